/*
 * Presents a bottom-sheet dialog where the user picks a grade from the left list and a book
 * version from the right list, then passes both to a registered listener. The fragment acts as the
 * presenter's view. Tapping a grade clears the right list and asks the presenter for that grade's
 * versions, and the answer arrives in setHearTypeBean, which fills the right adapter. Selection is
 * tracked twice: the fragment fields grade and bookClass hold the values, and each adapter's
 * checkPosition holds the highlighted row. The presenter is attached in onActivityCreated and
 * detached in onDestroyView, and the first grade's versions are requested as soon as the dialog
 * opens.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfo
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfoContent
import com.talrivel.zhongkaopai.mvp.model.bean.HearList
import com.talrivel.zhongkaopai.mvp.model.bean.HearTypeBean
import com.talrivel.zhongkaopai.mvp.presenter.HearPresenter

class BookVersionSelectFragment : DialogFragment(), HearPresenter.View {

    /**
     * Called only from the confirm button, and only once both grade and bookClass are non-null.
     */
    interface OnClickListener {
        fun onClick(grade: String?, bookClass: String?)
    }

    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    /**
     * Entry 0 matches the initial value of grade and is the grade whose versions are loaded on
     * open.
     */
    private val gradeList = listOf("六年级","七年级","八年级","九年级")
    private val leftAdapter = LeftAdapter()
    private val rightAdapter = RightAdapter()
    private val presenter = HearPresenter()

    /**
     * Starting at the first grade lets confirm pass the grade check without a tap on the left
     * list. bookClass starts null, so a version must always be tapped.
     */
    private var grade:String? = "六年级"
    private var bookClass:String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_question_bank_version_select,container,false)
    }

    override fun onStart() {
        super.onStart()
        var params = dialog?.window?.attributes
        var window = dialog?.window

        // Shown as a full-width sheet at the bottom, 60% of the screen height
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0,0,0,0)
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // For a 2000 px tall display, 2000 * 0.6 = 1200.0, which toInt truncates to 1200 px.
        params?.height = (resources.displayMetrics.heightPixels * 0.6).toInt()
        // Assigning the attributes back applies the changed gravity, width and height to the
        // window.
        window?.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<TextView>(R.id.textView_cancel)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })

        view?.findViewById<TextView>(R.id.textView_confirm)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Grade is checked before the version. Each failed check shows a toast and
                // returns, so the dialog stays open.
                if (grade == null){
                    Toast.makeText(context,"请选择年级",Toast.LENGTH_SHORT).show()
                    return
                }
                if ( bookClass == null){
                    Toast.makeText(context,"请选择科目版本",Toast.LENGTH_SHORT).show()
                    return
                }
                onClickListener?.onClick(grade,bookClass)
                dismiss()
            }
        })

        var recyclerView_1 = view?.findViewById<RecyclerView>(R.id.recyclerView_1)
        var recyclerView_2 = view?.findViewById<RecyclerView>(R.id.recyclerView_2)
        recyclerView_1?.layoutManager = LinearLayoutManager(context)
        recyclerView_2?.layoutManager = LinearLayoutManager(context)
        recyclerView_1?.adapter = leftAdapter
        recyclerView_2?.adapter = rightAdapter
        leftAdapter.list = gradeList as MutableList<String>
        leftAdapter.notifyDataSetChanged()

        leftAdapter.onClickListener = object : LeftAdapter.OnClickListener{
            override fun onClick(string: String) {
                grade = string
                // The right list, bookClass and the right highlight are all reset before the new
                // request. This way a version from the previous grade can be neither shown nor
                // confirmed while the new list loads.
                rightAdapter.list.clear()
                rightAdapter.notifyDataSetChanged()

                bookClass = null
                rightAdapter.checkPosition = -1
                presenter.getHearTypeBean(string)
            }
        }
        rightAdapter.onClickListener = object : RightAdapter.OnClickListener{
            override fun onClick(string: String) {
                bookClass = string
            }

        }
        // Attaching comes before the first request so the presenter has a view to deliver
        // setHearTypeBean to.
        presenter.attachView(this)
        presenter.getHearTypeBean(gradeList[0])
    }

    /**
     * Any code other than "0000" only shows the response message, leaving the right list as it
     * was, which is empty after a grade tap. Otherwise the list is replaced wholesale by
     * queryBookVersionList.
     */
    override fun setHearTypeBean(bean: HearTypeBean) {
        if (bean.code != "0000"){
            Toast.makeText(context,bean.message,Toast.LENGTH_SHORT).show()
            return
        }else{
            rightAdapter.list = bean.result?.queryBookVersionList as MutableList<String>
            rightAdapter.notifyDataSetChanged()
        }
    }

    override fun setHearList(bean: HearList) = TODO("Not yet implemented")

    override fun setHearInfo(bean: HearInfo) = TODO("Not yet implemented")

    override fun setHearInfoContent(bean: HearInfoContent, type: String?) = TODO("Not yet implemented")

    /**
     * Both loading callbacks do nothing, so the dialog shows no progress indicator while a request
     * runs.
     */
    override fun showLoading()  = Unit

    override fun dismissLoading() = Unit

    /**
     * checkPosition starts at 0, so the first grade is highlighted on open, in step with the
     * initial grade value.
     */
    private class LeftAdapter : RecyclerView.Adapter<Holder>(){

        interface OnClickListener{
            fun onClick(string: String)
        }

        var list = mutableListOf<String>()
        var onClickListener:OnClickListener? = null

        var checkPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_version_select,parent,false)
            return Holder(view)
        }
        override fun getItemCount(): Int {
            return list.size
        }
        /**
         * Each bound row is first reset to the unselected background and text color, because a
         * recycled holder may still carry the selected style. Only then is the row at
         * checkPosition restyled.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position]
            holder.textView.gravity = Gravity.START
            holder.textView.setBackgroundColor(Color.parseColor("#F7F7F7"))
            holder.textView.setTextColor(Color.parseColor("#666666"))
            if (checkPosition == position){
                holder.textView.setBackgroundColor(Color.parseColor("#ffffff"))
                holder.textView.setTextColor(Color.parseColor("#2164E0"))
            }
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The listener gets the row's text before the highlight moves.
                    // notifyDataSetChanged then rebinds every row, which clears the old highlight
                    // and applies the new one.
                    onClickListener?.onClick(list[position])
                    checkPosition = position
                    notifyDataSetChanged()
                }
            })
        }

    }
    /**
     * checkPosition starts at -1, which no row position can equal, so nothing is highlighted until
     * a version is tapped.
     */
    private class RightAdapter : RecyclerView.Adapter<Holder>(){

        interface OnClickListener{
            fun onClick(string: String)
        }

        var list = mutableListOf<String>()
        var onClickListener:OnClickListener? = null

        var checkPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_question_bank_version_select,parent,false)
            return Holder(view)
        }
        override fun getItemCount(): Int {
            return list.size
        }
        /**
         * Unlike the grade list, only the text color changes here to mark the selected row. The
         * background is left as the item layout sets it.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position]
            holder.textView.gravity = Gravity.START
            holder.textView.setTextColor(Color.parseColor("#666666"))
            if (checkPosition == position){
                holder.textView.setTextColor(Color.parseColor("#2164E0"))
            }
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onClickListener?.onClick(list[position])
                    checkPosition = position
                    notifyDataSetChanged()
                }
            })
        }

    }


    /**
     * Both adapters share this holder and the same item layout. Each holder looks up its TextView
     * once, when the holder is created.
     */
    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.textView)
    }

    /**
     * Pairs with the attachView call in onActivityCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }


}
