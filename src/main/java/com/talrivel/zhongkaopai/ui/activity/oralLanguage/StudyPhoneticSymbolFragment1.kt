/*
 * Builds a two-page pager under a tab strip, where each page is a StudyPhoneticSymbolVideoFragment
 * given a URL and a description list read from the host StudyPhoneticSymbolActivity's bean. A
 * header then shows the activity's title_2 and phonetic_symbols joined by a colon. All data comes
 * from the host activity, so the fragment must be attached to that activity type.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.widget.NoScrollViewPager

class StudyPhoneticSymbolFragment1 : BaseAppFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_phonetic_symbol_fragment_1
    }

    override fun lazyLoad() {

    }

    override fun initView() {
        val list: ArrayList<Fragment> = arrayListOf()
        val titles: ArrayList<String> = arrayListOf()
        // The cast throws ClassCastException under any other host activity, and initView needs
        // this activity for bean, title_2 and phonetic_symbols.
        val activity: StudyPhoneticSymbolActivity = activity as StudyPhoneticSymbolActivity
        val fragment1 = StudyPhoneticSymbolVideoFragment("发音动画")
        val bundle1 = Bundle()
        // If bean or result is null, the safe-call chain stores null under "url", and the page
        // receives no URL.
        bundle1.putString("url", (activity.bean?.result?.speechUrl))
        // Casting to a nullable ArrayList lets a null desc pass through, but a desc list of
        // another runtime list type would throw here.
        bundle1.putStringArrayList("desc", (activity.bean?.result?.desc) as java.util.ArrayList<String>?)
        fragment1.arguments = bundle1
        list.add(fragment1)
        val fragment2 = StudyPhoneticSymbolVideoFragment("真人发音")
        val bundle2 = Bundle()
        bundle2.putString("url", (activity.bean?.result?.pronunciationUrl))
        bundle2.putStringArrayList("desc", (activity.bean?.result?.desc) as java.util.ArrayList<String>?)
        fragment2.arguments = bundle2
        list.add(fragment2)
        // Titles are added in the same order as the fragments, so each position's title matches
        // its page.
        titles.add("发音动画")
        titles.add("真人发音")
        val viewPager = requireView().findViewById<NoScrollViewPager>(R.id.viewPager)
        // The child fragment manager ties the pages to this fragment's lifecycle, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        viewPager.adapter =
            object : FragmentStatePagerAdapter(
                childFragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            ) {
                override fun getCount(): Int {
                    return list.size
                }

                override fun getItem(position: Int): Fragment {
                    return list[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return titles[position]
                }
            }
        // setupWithViewPager builds its tabs from the adapter's getPageTitle, so it must run after
        // the adapter is set.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
        val builder: StringBuilder = StringBuilder()
        // With title_2 "A" and phonetic_symbols "x", the header reads "A:x"; a null value is
        // appended as the text "null".
        builder.append(activity.title_2).append(":").append(activity.phonetic_symbols)
        requireView().findViewById<TextView>(R.id.textView_1).text = builder
    }
}
