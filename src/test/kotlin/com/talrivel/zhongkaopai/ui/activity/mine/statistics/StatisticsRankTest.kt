/*
 * Opens the practice ranking for class 1 and checks that it counts only the last seven days. The
 * title gets a 近七天 suffix, three rows load, and their order and the first row's summary must match
 * the week's totals noted below. The list is measured and laid out by hand so its three children
 * exist before they are read.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.statistics

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticsRankTest {

    @Test
    fun practiceRankCoversTheLastSevenDays() {
        ServerRule.reset()
        signIn("13800000002")
        val intent = Intent(RuntimeEnvironment.getApplication(), StatisticsInfoTypeActivity::class.java)
                .putExtra("mTitle", "做题统计").putExtra("classId", 1).putExtra("type", 1)
        val a = Robolectric.buildActivity(StatisticsInfoTypeActivity::class.java, intent).setup().get()
        // The title is built from the mTitle extra with the seven-day suffix appended.
        assertEquals("做题统计(近七天)", a.findViewById<TextView>(R.id.nav_title)!!.text.toString())
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)!!
        ServerRule.await { rv.adapter!!.itemCount == 3 }
        // A RecyclerView has no child views until it is measured and laid out. A height of 3000 px
        // fits all three rows.
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 3000)
        // over the week 李明 did 69 questions, 赵雪 62, 张华 61 (over the year 张华 is second)
        val rows = (0 until 3).map { rv.getChildAt(it) }
        assertEquals(listOf("李明", "赵雪", "张华"), rows.map { it.findViewById<TextView>(R.id.tv_Name)!!.text.toString() })
        // The top row sums the week: 14 practices covering 69 questions.
        assertEquals("练习14次，共69道题", rows[0].findViewById<TextView>(R.id.tv_Time)!!.text.toString())
    }
}
