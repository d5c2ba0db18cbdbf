/*
 * Shows a question bank screen with two pages, practice and test paper, and a grade picker above
 * them. A horizontal two-item tab strip (Adapter plus Holder) selects the page in a
 * NoScrollViewPager by index. Each page is a QuestionBankFragment: fragment1 gets type 1 and
 * fragment2 gets type 2. setGrade writes the grade name to the header and passes the grade id to
 * both fragments. It runs once during initView, using the saved account's grade, and again
 * whenever a grade is picked in QuestionBankGradeSelectFragment.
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
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.widget.NoScrollViewPager

class QuestionBankActivity : BaseAppActivity() {

    override fun setStatusBar() {
    }

    override fun initView() {
        findViewById<ImageButton>(R.id.imageButtonBack).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        findViewById<ImageButton>(R.id.imageButtonRight).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                UserLogic.startUserView(this@QuestionBankActivity,MyQuestionBankRecordActivity::class.java)
            }
        })
        findViewById<TextView>(R.id.textViewGrade).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A new picker dialog is built on every tap. The callback is attached right after
                // show, which is early enough because a grade can only come from a later user tap.
                QuestionBankGradeSelectFragment().apply {
                    show(supportFragmentManager,QuestionBankGradeSelectFragment::class.java.name)
                    setOnClickListener(object :
                        QuestionBankGradeSelectFragment.OnClickListener {
                        override fun onClick(gradeRealName: String, gradeId: Int) {
                            this@QuestionBankActivity.setGrade(gradeRealName, gradeId)
                        }
                    })
                }
            }

        })
        // The tab strip's positions 0 and 1 line up with the pager's list order, fragment1 then
        // fragment2.
        val adapter = Adapter()
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        adapter.setOnClickListener(object :Adapter.OnClickListener{
            override fun onClick(position: Int) {
                // Passing false skips the scroll animation, so a tab tap jumps straight to the
                // page.
                findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(position,false)
            }

        })
        // setType and setGrade only store values. A fragment reads them when it builds its subject
        // pages in its own initView, so both must be set before the pager creates the fragment's
        // view.
        fragment1.setType(1)
        fragment2.setType(2)
        val list = listOf(fragment1,fragment2)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; the other
        // page stays at most started.
        val adapter2 = object : FragmentStatePagerAdapter(supportFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getItem(position: Int): Fragment {
                return list.get(position)
            }

            override fun getCount(): Int {
                return list.size
            }
        }
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter2
        // With no saved account, the grade is sixth grade, id 6.
        val accountData = AccountSharedPreferences.getInstance().accountData
        //初始化年级
        //1、没有登录
        if (accountData==null){
            setGrade("六年级",6)
        }
        if (accountData!=null){
            //2、登陆了 根据用户的年级来初始化
            var realName = "六年级"
            var id = 6
            // Only the strings "6" to "9" are matched. Any other value, for example "5", keeps the
            // sixth-grade defaults set above.
            when(accountData.grade){
                "6"->{
                    realName = "六年级"
                    id = 6
                }
                "7"->{
                    realName = "七年级"
                    id = 7
                }
                "8"->{
                    realName = "八年级"
                    id = 8
                }
                "9"->{
                    realName = "九年级"
                    id = 9
                }
            }
            setGrade(realName, id)
        }
    }
    /**
     * These are initialized when the activity is constructed, so they exist before initView uses
     * them, even though they are declared below it.
     */
    val fragment1 = QuestionBankFragment()
    val fragment2 = QuestionBankFragment()
    /**
     * The id is stored in both fragments, even the one not on screen, so switching tabs shows the
     * same grade.
     */
    internal fun setGrade(realName: String, id: Int){
        findViewById<TextView>(R.id.textViewGrade).text = realName
        //调用子页面
        fragment1.setGrade(id)
        fragment2.setGrade(id)
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
       return R.layout.activity_question_bank
    }

    override fun start() {
    }
    /**
     * checkPosition is the highlighted tab and starts at 0, matching the pager's first page.
     */
    private class Adapter: RecyclerView.Adapter<Holder>(){
        var list:List<String> = listOf("练习","试卷")
        var checkPosition = 0
        private var onClickListener: OnClickListener? = null

        fun setOnClickListener(onClickListener: OnClickListener?) {
            this.onClickListener = onClickListener
        }
        interface OnClickListener{
            fun onClick(position:Int)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_tab_question_bank,parent,false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position]
            // The default background is set first on every bind because holders are reused.
            // Without this, a recycled view would keep the white highlight.
            holder.textView.setBackgroundResource(R.drawable.shape_bg)
            if (checkPosition==position){
                holder.textView.setBackgroundResource(R.drawable.shape_bg_white)
            }
            holder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (onClickListener!=null){
                        // The position is captured at bind time. That is stable here because the
                        // two-item list never changes.
                        onClickListener!!.onClick(position)
                    }
                    checkPosition = position
                    // Rebinding every item moves the white background from the old tab to the new
                    // one.
                    notifyDataSetChanged()
                }

            })
        }

        override fun getItemCount(): Int {
           return list.size
        }
    }
    private class Holder(itemView:View): RecyclerView.ViewHolder(itemView){
        val textView: TextView
        init {
            textView = itemView.findViewById<TextView>(R.id.textView)
        }

    }
}
