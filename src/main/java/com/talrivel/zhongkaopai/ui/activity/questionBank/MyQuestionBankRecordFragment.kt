/*
 * Builds a row of ten subject tabs over a pager of record lists, with one list fragment per
 * subject label. The type field chooses which list fragment class fills every page, so it must be
 * assigned before initView runs. Each list receives its label under the "subjectString" argument,
 * and the same labels supply the tab titles, keeping tab i and page i on one subject.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment

class MyQuestionBankRecordFragment : BaseAppFragment() {
    override fun lazyLoad() {

    }

    /**
     * Only 1 selects practise-record lists; null or any other value selects test-paper lists.
     */
    var type:Int? = null
    override fun getLayoutId(): Int = R.layout.layout_tab_pager;

    override fun initView() {
        requireView().findViewById<TabLayout>(R.id.tabLayout).setBackgroundColor(Color.parseColor("#ffffff"))
        val list = ArrayList<Fragment>()
        val list1 = listOf("全部", "语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理")
        list1.forEach {
            if (type == null || type != 1) {
                val fragment = MyQuestionBankTestPaperRecordListFragment()
                val bundle = Bundle()
                bundle.putString("subjectString", it)
                fragment.arguments = bundle
                list.add(fragment)
            } else {
                val fragment = MyQuestionBankPractiseRecordListFragment()
                val bundle = Bundle()
                bundle.putString("subjectString", it)
                fragment.arguments = bundle
                list.add(fragment)
            }
        }
        // childFragmentManager is used because these pages live inside this fragment, which is
        // itself a pager page.
        val adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return list[position]
            }

            override fun getCount(): Int {
                return list.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return list1[position]
            }
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // This runs after the adapter is set, so the tabs are created from getPageTitle, one per
        // page.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
    }
}
