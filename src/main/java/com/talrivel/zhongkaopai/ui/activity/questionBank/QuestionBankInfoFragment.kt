/*
 * Builds a question bank screen with three controls. A two-tab strip switches a NoScrollViewPager
 * between two QuestionBankFragment pages of type 1 and type 2. A grade label opens
 * QuestionBankGradeSelectFragment, and a right button opens MyQuestionBankRecordActivity through
 * UserLogic. Every grade change goes through setGrade, which updates the label and passes the
 * grade number to both pages, so both pages always share one grade. The starting grade comes from
 * the stored account data, with 6 as the default.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.widget.NoScrollViewPager

class QuestionBankInfoFragment : BaseAppFragment() {
    companion object {
        fun getInstance():QuestionBankInfoFragment{
            return QuestionBankInfoFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_bank
    }

    override fun initView() {
        // INVISIBLE hides the back button but keeps its space in the layout.
        requireView().findViewById<ImageButton>(R.id.imageButtonBack).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.viewTop).visibility = View.VISIBLE
        requireView().findViewById<ImageButton>(R.id.imageButtonRight).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                context?.let { UserLogic.startUserView(it, MyQuestionBankRecordActivity::class.java) }
            }

        })
        val textView = requireView().findViewById<TextView>(R.id.textViewGrade)
        textView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val fragment = QuestionBankGradeSelectFragment()
                fragment.show(childFragmentManager, QuestionBankGradeSelectFragment::class.java.name)
                // A pick in the sheet comes back here and goes through setGrade, so the label and
                // both pages change together.
                fragment.onClickListener = object :QuestionBankGradeSelectFragment.OnClickListener{
                    override fun onClick(gradeString: String, gradeId: Int) {
                        setGrade(gradeString, gradeId)
                    }
                }
            }

        })
        val adapter = Adapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        // A tab tap jumps to the matching page without animation, and the adapter moves the tab
        // highlight itself.
        adapter.onClickListener = object :Adapter.OnClickListener{
            override fun onClick(position: Int) {
                requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(position, false)
            }

        }
        // Both pages are the same class and differ only by type. Tab 0 shows fragment1 and tab 1
        // shows fragment2.
        fragment1.setType(1)
        fragment2.setType(2)
        val list = listOf(fragment1, fragment2)
        // getItem hands back the pre-built instances instead of creating new ones. With this
        // behavior flag, only the visible page is resumed.
        val fragmentAdapter = object :FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getCount(): Int {
                return list.size
            }

            override fun getItem(position: Int): Fragment {
                return list[position]
            }
        }
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).adapter = fragmentAdapter
        // As a trace, an account grade of "8" sets the label for grade 8 and gradeId 8. Any value
        // other than "6" to "9" keeps the defaults, so the screen shows grade 6.
        val userBean = AccountSharedPreferences.getInstance().accountData
        var grade = "六年级"
        var gradeId = 6
        if (userBean == null){
            setGrade(grade, gradeId)
        }
        userBean?.let {
            when (it.grade){
                "6"->{
                    grade= "六年级"
                    gradeId = 6
                }
                "7"->{
                    grade= "七年级"
                    gradeId = 7
                }
                "8"->{
                    grade= "八年级"
                    gradeId = 8
                }
                "9"->{
                    grade= "九年级"
                    gradeId = 9
                }
            }
            setGrade(grade, gradeId)
        }
    }

    /**
     * The pages are created with this fragment so that setType and setGrade can reach them before
     * the pager attaches them.
     */
    val fragment1 = QuestionBankFragment()
    val fragment2 = QuestionBankFragment()

    /**
     * This method uses requireView, so it may only run while the view exists. It is called from
     * initView and from the grade sheet's callback.
     */
    private fun setGrade(gradeString: String, gradeId: Int) {
        requireView().findViewById<TextView>(R.id.textViewGrade).text = gradeString
        fragment1.setGrade( gradeId)
        fragment2.setGrade( gradeId)
    }

    override fun lazyLoad() {
    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val textView:TextView = itemView.findViewById(R.id.textView)
    }

    private class Adapter : RecyclerView.Adapter<Holder>(){

        interface OnClickListener{
            fun onClick(position: Int)
        }
        /**
         * Index of the highlighted tab; it starts on the first tab.
         */
        var checkPosition:Int = 0
        var onClickListener:OnClickListener? = null
        var list = listOf("练习", "试卷")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_question_bank,parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position]
            // Each bind resets the background first, because a recycled holder may still carry the
            // white background from another position.
            holder.textView.setBackgroundResource(R.drawable.shape_bg)
            if (checkPosition == position){
                holder.textView.setBackgroundResource(R.drawable.shape_bg_white)
            }
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // notifyDataSetChanged rebinds every tab, which moves the white background
                    // from the old tab to the newly tapped one.
                    onClickListener?.onClick(position)
                    checkPosition = position
                    notifyDataSetChanged()
                }
            })
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
