/*
 * Walks the user through a five-page introduction to phonetic symbols, with one fragment per page
 * in a ViewPager. initView builds the fragments and passes each its title and body text in an
 * arguments Bundle. It also wires the back button and two cards, which drive page changes.
 * onPageSelected then refreshes the progress bar, the counter text, the step label and the restart
 * card. The nested fragment reads its arguments when its view is built and hides two layouts on
 * all but the first page.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.widget.NoScrollViewPager

import java.util.ArrayList

/**
 * Registers itself as the pager's page-change listener, so every page turn refreshes the footer
 * state.
 */
class UnderstandingPhoneticSymbolActivity : BaseAppActivity(), ViewPager.OnPageChangeListener {

    override fun layoutId(): Int {
        return R.layout.activity_understanding_phonetic_symbol
    }

    override fun initView() {
        findViewById<ImageButton>(R.id.imageButton_back).setOnClickListener { finish() }

        val fragments = ArrayList<Fragment>()
        // Pages are numbered 1 to 5 here, so page i sits at pager position i - 1; the else branch
        // is never reached and would leave both strings empty.
        for (i in 1..5) {
            val fragment = UnderstandingPhoneticSymbolFragment()
            val bundle = Bundle()
            var title = ""
            var content = ""
            when (i) {
                1 -> {
                    title = "音标是什么"
                    content =
                        "音标是用来标注单词读音的，它帮助我们正确的读出英文单词。就像中文的拼音是由声母和韵母组成的一样，英文中的音标是由元音和辅音构成。\n" +
                                "音标类似于汉语拼音，是记录音素的符号，是音素的标写符号。一个音素只用一个音标表示，而一个音标并不只表示一个音素（例如[ti:]是由[t]和[i:]两个音素构成）"
                }
                2 -> {
                    title = "音标的分类"
                    content =
                        "音标分为元音和辅音。\n" +
                                "元音就想汉语拼音中的韵母，辅音就像汉语拼音中的声母，他们一起组合就可以读出任何一个英文单词。音素的个数：共48个；元音音素20个，辅音音素28个。"
                }
                3 -> {
                    title = "音标的重要性"
                    content =
                        "所有语种的话语都是由声音组成的，英语也不能例外。一个人可能不知道一个单词的写法，但只要教会他发音，他也能说出这个单词并让我们听懂。我们学习英语不能学哑巴英语， 而要学会“说”英语。\n" +
                                "英语音标就是让你专门用来学习如何“说”英语的符号体系，教你从单个字母的发音到整个单词的发音。这样你就可以让别人听懂你的英语了，同时也让你更容易听懂其他人说的英语。"
                }
                4 -> {
                    title = "音标学习适用人群"
                    content =
                        "零基础、初学者及发音方面比较薄弱的同学。"
                }
                5 -> {
                    title = "小结"
                    content =
                        "音标就想汉语拼音字母，用来帮助我们正确读出英语单词。\n" +
                                "音标只是学习工具，并不在英语实际应用中出现。\n" +
                                "音标共有48个，包含20个元音，28个辅音。"
                }
                else -> {}
            }
            // These keys must match the ones the fragment reads in its initView.
            bundle.putString("title", title)
            bundle.putString("content", content)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        // getItem returns the prebuilt instances rather than creating new ones, and only the
        // visible page is resumed.
        val fragmentPagerAdapter = object :
            FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

        }
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = fragmentPagerAdapter
        findViewById<NoScrollViewPager>(R.id.viewPager).addOnPageChangeListener(this)

        // The restart card starts hidden; only onPageSelected shows it, on the last page.
        findViewById<CardView>(R.id.cardView_1).visibility = View.GONE
        findViewById<CardView>(R.id.cardView_1).setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(0, true)
        }
        findViewById<CardView>(R.id.cardView_2).setOnClickListener {
            // On the last position (4 with five pages) the card closes the activity; otherwise it
            // smooth-scrolls forward one page, for example from position 2 to 3.
            if (findViewById<NoScrollViewPager>(R.id.viewPager).currentItem == fragments.size - 1) {
                finish()
            } else {
                findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(
                    findViewById<NoScrollViewPager>(R.id.viewPager).currentItem + 1,
                    true
                )
            }
        }
    }

    override fun initData() {

    }

    override fun start() {

    }

    override fun setStatusBar() {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * Turns the zero-based position into a 1-based count: position 4 gives progress 5, the text
     * "5/5", the finish label and a visible restart card, while any earlier position shows the
     * next-step label and hides the card.
     */
    override fun onPageSelected(position: Int) {
        val currentIndex = position + 1
        findViewById<ProgressBar>(R.id.progressBar).progress = currentIndex
        findViewById<TextView>(R.id.textView).text = "$currentIndex/5"
        if (currentIndex == 5) {
            findViewById<TextView>(R.id.textViewNextStep).text = "完成"
            findViewById<CardView>(R.id.cardView_1).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.textViewNextStep).text = "下一步"
            findViewById<CardView>(R.id.cardView_1).visibility = View.GONE
        }
    }

    class UnderstandingPhoneticSymbolFragment : BaseAppFragment() {

        override fun getLayoutId(): Int {
            return R.layout.fragment_understanding_phonetic_symbol
        }

        override fun lazyLoad() {

        }

        /**
         * The view and arguments are read as nullable, so a missing view or Bundle leaves the text
         * unset instead of throwing; the hiding step below uses requireView, which throws if there
         * is no view.
         */
        override fun initView() {
            val textViewTitle = view?.findViewById<TextView>(R.id.textViewTitle)
            val textViewContent = view?.findViewById<TextView>(R.id.textViewContent)

            val title = arguments?.getString("title")
            val content = arguments?.getString("content")

            textViewTitle?.text = title
            textViewContent?.text = content

            // Only the page whose title equals the first page's title keeps linearLayout_1 and
            // linearLayout_2; every other page, and a null title, hides both.
            if (title != "音标是什么") {
                requireView().findViewById<LinearLayout>(R.id.linearLayout_1).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.GONE
            }
        }
    }
}
