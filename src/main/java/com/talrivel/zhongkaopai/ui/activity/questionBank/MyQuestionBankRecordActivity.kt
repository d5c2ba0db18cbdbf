/*
 * Shows a horizontal two-item tab strip above a pager holding two record fragments. Tapping a
 * strip item passes its position to the activity, which moves the pager to the same index, and
 * then marks that item as selected and redraws the strip. Before both fragments go into the pager,
 * the first gets type 1 and the second type 2, so strip index 0 matches page 0.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.widget.NoScrollViewPager

class MyQuestionBankRecordActivity : BaseAppActivity() {
    /**
     * These are created with the activity, so initView can set their type before the pager first
     * builds them.
     */
    val fragment1 = MyQuestionBankRecordFragment()
    val fragment2 = MyQuestionBankRecordFragment()
    private class Holder(itemView: android.view.View) :
        RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.textView)
    }

    private class Adapter : RecyclerView.Adapter<Holder>() {
        var list = listOf("练习记录", "试卷记录");
        var checkPosition = 0
        var onClickListener: OnClickListener? = null

        interface OnClickListener {
            fun onClick(position: Int)
        }

        override fun onCreateViewHolder(
            parent: android.view.ViewGroup,
            viewType: Int
        ): Holder {
            val itemView = android.view.LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tab_question_bank, parent, false)
            return Holder(itemView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = list[position]
            holder.textView.setBackgroundResource(R.drawable.shape_bg)
            // Every row is reset to shape_bg first, and only the row equal to checkPosition turns
            // white, so rebinding clears the previous row's highlight.
            when (checkPosition) {
                position -> {
                    holder.textView.setBackgroundResource(R.drawable.shape_bg_white)
                }
            }
            // The listener runs before checkPosition changes, and notifyDataSetChanged then
            // rebinds both rows; for example, tapping row 1 while row 0 is selected turns row 0
            // back to shape_bg and row 1 white.
            holder.itemView.setOnClickListener {
                onClickListener?.onClick(position)
                checkPosition = position
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = list.size
    }

    override fun setStatusBar() {
    }

    override fun layoutId(): Int = R.layout.activity_my_question_bank_record

    override fun start() {
    }


    override fun initView() {
        findViewById<ImageButton>(R.id.imageButtonBack).setOnClickListener {
            onBackPressed()
        }
        val adapter = Adapter()
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        adapter.onClickListener = object : Adapter.OnClickListener {
            override fun onClick(position: Int) {
                // Strip index maps directly to page index, and passing false jumps to the page
                // without a scroll animation.
                findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(position, false)
            }
        }
        // Type 1 makes fragment1 build practise-record lists and type 2 makes fragment2 build
        // test-paper lists, in the same order as the two strip labels.
        fragment1.type = 1
        fragment2.type = 2
        val list = listOf(fragment1, fragment2)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the
        // other page is held at the started state.
        val adapter1 = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return list[position]
            }

            override fun getCount(): Int {
                return list.size
            }
        }
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter1
    }

    override fun initData() {
    }
}
