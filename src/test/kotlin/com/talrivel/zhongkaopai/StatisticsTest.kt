/*
 * Checks the class statistics panel and its detail screen against totals summed from the server's
 * store, so the expected figures follow the data and are not written into the test. The panel test
 * waits for the class name and compares yesterday's online, learn and num totals, then follows a
 * click into the details. The details test waits until both the seven-bar chart and the three-row
 * ranking have loaded, then reads them.
 */
package com.talrivel.zhongkaopai

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.talrivel.zhongkaopai.ui.activity.mine.statistics.StatisticsActivity
import com.talrivel.zhongkaopai.ui.activity.mine.statistics.StatisticsInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    @Before
    fun setUp() {
        ServerRule.reset()
        // Signs in as the account whose class the panel shows; both tests expect that class to
        // have id 1.
        signIn("13800000002")
    }

    /** Yesterday's class total of a field in the stand-in's data. */
    private fun yesterday(field: String) = ServerRule.server().store().where("classStudyDays", "daysAgo", "1")
            .sumOf { it.get(field).asInt }

    @Test
    fun panelShowsTheClassAndOpensTheDetails() {
        val a = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
        // The view is filled when the network answer arrives, and reading it earlier would see
        // empty text.
        ServerRule.await { a.findViewById<TextView>(R.id.textView)!!.text.isNotEmpty() }
        assertEquals("初三(1)班", a.findViewById<TextView>(R.id.textView)!!.text.toString())
        assertEquals(yesterday("online").toString(), a.findViewById<TextView>(R.id.textView_1)!!.text.toString())
        assertEquals(yesterday("learn").toString(), a.findViewById<TextView>(R.id.textView_2)!!.text.toString())
        assertEquals(yesterday("num").toString(), a.findViewById<TextView>(R.id.textView_3)!!.text.toString())
        // Clicking the second block must start the details screen with the title 看课时长 and the
        // class id 1.
        a.findViewById<View>(R.id.linearLayout_2)!!.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals("看课时长", next.getStringExtra("mTitle"))
        assertEquals(1, next.getIntExtra("classId", 0))
    }

    @Test
    fun detailsChartAWeekAndRankTheStudents() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), StatisticsInfoActivity::class.java)
                .putExtra("mTitle", "学习时长").putExtra("chartTitle", "学习时长对比(单位:分钟)").putExtra("classId", 1)
        val a = Robolectric.buildActivity(StatisticsInfoActivity::class.java, intent).setup().get()
        val chart = a.findViewById<BarChart>(R.id.barChart)!!
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Waits for both the chart data and the three ranking rows, since either may be filled
        // first.
        ServerRule.await { chart.data != null && rv.adapter!!.itemCount == 3 }
        val bars = chart.data.getDataSetByIndex(0).values
        // One bar for each of seven days; the last bar must equal yesterday's summed online total.
        assertEquals(7, bars.size)
        assertEquals(yesterday("online").toFloat(), bars.last().y)
        rv.measure(0, 0)
        // A 3000-pixel height leaves room for all three ranking rows to be laid out and read.
        rv.layout(0, 0, 1000, 3000)
        val first = rv.getChildAt(0)
        // The top row must show rank 1 and the name expected first in the ranking.
        assertEquals("1", first.findViewById<TextView>(R.id.tv_position)!!.text.toString())
        assertEquals("赵雪", first.findViewById<TextView>(R.id.tv_Name)!!.text.toString())
    }
}
