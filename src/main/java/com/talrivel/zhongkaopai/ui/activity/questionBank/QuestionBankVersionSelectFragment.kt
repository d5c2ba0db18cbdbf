/*
 * Shows a bottom dialog where the user picks a version in the left list and then a grade in the
 * right list, and passes both indices to a caller. The caller must call setBean and
 * setOnClickListener before showing it. onStart sizes the window, and onActivityCreated wires the
 * two lists. A tap in the left list clears the grade and loads that version's children into the
 * right list. The position and positionChild fields hold the pending choice until confirm hands it
 * on.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBankVersionBean

class QuestionBankVersionSelectFragment : DialogFragment() {
    private var bean: QuestionBankVersionBean? = null
    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    fun setBean(bean: QuestionBankVersionBean?) {
        this.bean = bean
    }
    /**
     * position starts at 0 to match LeftAdapter's default highlight and the right list loaded from
     * result[0], so the first version counts as chosen without a tap. positionChild starts null,
     * so confirm asks for a grade tap.
     */
    private var position: Int? = 0
    private var positionChild: Int? = null
    private val leftAdapter = LeftAdapter()
    private val rightAdapter = RightAdapter()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_question_bank_version_select, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {

            val params = attributes

            // A transparent background and zero decor padding let the layout's own background
            // reach the screen edges.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            decorView?.setPadding(0, 0, 0, 0);


            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // For example, a display 2000 pixels tall gives a dialog 1200 pixels tall.
            params.height = (resources.displayMetrics.heightPixels * 0.6).toInt()

            // Assigning attributes back is what applies the edited params to the window.
            attributes = params
        }


    }

    /**
     * bean must be set before the dialog is shown. A dialog the system restores has no bean and
     * closes at once; the user opens it again. A null result fails the cast below, and an empty
     * result fails the [0] lookup.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (bean == null) { dismiss(); return }
        view?.findViewById<TextView>(R.id.textView_cancel)?.setOnClickListener {
            dismiss()
        }
        view?.findViewById<TextView>(R.id.textView_confirm)?.setOnClickListener {
            if (position == null) {
                Toast.makeText(context, "请选择版本", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // positionChild is null until a grade is tapped, and it returns to null on every
            // version tap, so a new version always needs a new grade.
            if (positionChild == null) {
                Toast.makeText(context, "请选择年级", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Both values are set here. The first indexes bean.result and the second indexes that
            // item's child list.
            onClickListener?.onClick(position, positionChild)
            dismiss()
        }
        val recyclerView1 = view?.findViewById<RecyclerView>(R.id.recyclerView_1)
        val recyclerView2 = view?.findViewById<RecyclerView>(R.id.recyclerView_2)
        recyclerView1?.layoutManager = LinearLayoutManager(context)
        recyclerView2?.layoutManager = LinearLayoutManager(context)
        recyclerView1?.adapter = leftAdapter
        recyclerView2?.adapter = rightAdapter
        leftAdapter.list = bean?.result as MutableList<QuestionBankVersionBean.ResultDTO>
        // Starts with the first version's children so the right list matches the left adapter's
        // checkPosition of 0.
        rightAdapter.list = (bean?.result as MutableList<QuestionBankVersionBean.ResultDTO>)[0].child as MutableList<QuestionBankVersionBean.ResultDTO>
        leftAdapter.onClickListener = object : OnAdapterClickListener {
            override fun onClick(position: Int) {
                this@QuestionBankVersionSelectFragment.position = position
                // Clearing the grade index and the right highlight together stops an index from
                // the old child list being confirmed or highlighted against the new one.
                this@QuestionBankVersionSelectFragment.positionChild = null
                rightAdapter.checkPosition = -1
                rightAdapter.list = (bean?.result as MutableList<QuestionBankVersionBean.ResultDTO>)[position].child as MutableList<QuestionBankVersionBean.ResultDTO>
                // Replacing the list alone does not tell the RecyclerView, so a full refresh is
                // needed to redraw the new children.
                rightAdapter.notifyDataSetChanged()
            }
        }
        rightAdapter.onClickListener = object : OnAdapterClickListener {
            override fun onClick(position: Int) {
                this@QuestionBankVersionSelectFragment.positionChild = position
            }
        }

    }

    /**
     * Public callback for the confirmed choice. Both parameters are nullable in type, but confirm
     * only calls it once both are non-null.
     */
    fun interface OnClickListener {
        fun onClick(position: Int?, positionChild: Int?)
    }

    /**
     * Version list: the checked row gets a white background and blue text, and the others are gray
     * on light gray.
     */
    private class LeftAdapter : RecyclerView.Adapter<Holder>() {
        var list: MutableList<QuestionBankVersionBean.ResultDTO> = mutableListOf()
        var checkPosition: Int = 0
        var onClickListener: OnAdapterClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_question_bank_version_select, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position].nodeName
            holder.textView.gravity = Gravity.START
            // Colors are reset on every bind because recycled holders may still carry the
            // highlight from another row.
            holder.textView.setBackgroundColor(Color.parseColor("#F7F7F7"))
            holder.textView.setTextColor(Color.parseColor("#666666"))
            if (checkPosition == position) {
                holder.textView.setBackgroundColor(Color.parseColor("#ffffff"))
                holder.textView.setTextColor(Color.parseColor("#2164E0"))
            }
            // The listener gets the position captured at bind time. Each tap then rebinds every
            // row, so the captured positions stay current.
            holder.itemView.setOnClickListener {
                onClickListener?.onClick(position)
                checkPosition = position
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = list.size
    }


    /**
     * Grade list: only the text color marks the checked row, and -1 means no row is checked.
     */
    private class RightAdapter : RecyclerView.Adapter<Holder>() {
        var list: MutableList<QuestionBankVersionBean.ResultDTO> = mutableListOf()
        var checkPosition = -1
        var onClickListener: OnAdapterClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_question_bank_version_select, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position].nodeName
            holder.textView.gravity = Gravity.START
            holder.textView.setTextColor(Color.parseColor("#666666"))
            if (checkPosition == position) {
                holder.textView.setTextColor(Color.parseColor("#2164E0"))
            }
            holder.itemView.setOnClickListener {
                onClickListener?.onClick(position)
                checkPosition = position
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = list.size
    }

    /**
     * Both adapters share one item layout and its single TextView.
     */
    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.textView)
    }

    /**
     * Internal callback from a row tap to the fragment, kept apart from the public
     * OnClickListener.
     */
    private interface OnAdapterClickListener {
        fun onClick(position: Int)
    }
}
