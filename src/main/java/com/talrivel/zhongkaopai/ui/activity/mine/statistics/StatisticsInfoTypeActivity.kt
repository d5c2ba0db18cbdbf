/*
 * Shows a ranked list of per-class statistics for one metric over a chosen period. initData reads
 * the metric title, class id and period from the intent extras, builds the screen title, and sets
 * up the RecyclerView. It then picks one of three presenter list calls by title; for seven or
 * thirty days it passes a "start,end" range built by the date helpers, and for a year it passes
 * only the class id. Results come back through setList, which replaces the adapter's rows. The
 * adapter formats each row by the same title. The presenter is attached in initData and detached
 * in onDestroy.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.statistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.StatisticsTypeContract
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean
import com.talrivel.zhongkaopai.mvp.presenter.StatisticsTypePresenter
import java.util.Calendar

/**
 * 个人统计图表点击，详情
 */
class StatisticsInfoTypeActivity : BaseAppActivity(), StatisticsTypeContract.View {
    private val mPresenter: StatisticsTypePresenter by lazy { StatisticsTypePresenter() }
    private val adapter = Adapter()
    private var mTitle: String = ""
    private var chartTitle: String = ""
    private var classId: Int = 0
    /**
     * The default of 1 is overwritten from the extras whenever extras exist.
     */
    private var type: Int = 1   //1七天、2三十天、3一年

    override fun layoutId() = R.layout.activity_statistics_info_type

    override fun start() {
    }

    override fun initView() {
    }

    override fun initData() {
        mPresenter.attachView(this)
        intent?.extras?.let {
            chartTitle = it.getString("chartTitle", "")
            mTitle = it.getString("mTitle", "")
            // Bundle.getInt returns 0 for a missing key, so classId and type become 0 when the
            // extras lack them.
            classId = it.getInt("classId")
            type = it.getInt("type")  //1七天、2三十天、3一年
        }
        // Turns the period code into a suffix on the title, e.g. type 2 gives "<title>(近三十天)"; any
        // other code adds nothing.
        val tp = if (type == 1) {
            "(近七天)"
        } else if (type == 2) {
            "(近三十天)"
        } else if (type == 3) {
            "(近一年)"
        } else {
            ""
        }
        findViewById<TextView>(R.id.nav_title).text = "$mTitle$tp"
        findViewById<LinearLayout>(R.id.nav_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter keys its row formatting on the same title string used below to pick the
        // request, so both must match exactly.
        adapter.type = mTitle

        //看课时长
        if (mTitle == "看课时长") {
            // A type outside 1 to 3, including 0 from missing extras, matches no branch, so no
            // request is made and the list stays empty.
            when (type) {
                1 -> {
                    // The range has the form yyyy-MM-dd,yyyy-MM-dd: the start is today minus 7
                    // days, the end is today, and month and day are zero-padded by the helpers.
                    mPresenter.getList2(
                        classId.toString(),
                        getYear(-7) + "-" + getMonth(-7) + "-" + getDay(-7) + "," +
                                getYear() + "-" + getMonth() + "-" + getDay()
                    )
                }
                2 -> {
                    mPresenter.getList2(
                        classId.toString(),
                        getYear(-30) + "-" + getMonth(-30) + "-" + getDay(-30) + "," +
                                getYear() + "-" + getMonth() + "-" + getDay()
                    )
                }
                3 -> {
                    // For the one-year period no date range is passed, only the class id.
                    mPresenter.getList2(classId.toString())
                }
            }
        }
        //学习时长
        else if (mTitle == "学习时长") {
            when (type) {
                1 -> {
                    mPresenter.getList1(
                        classId.toString(),
                        getYear(-7) + "-" + getMonth(-7) + "-" + getDay(-7) + "," +
                                getYear() + "-" + getMonth() + "-" + getDay()
                    )
                }
                2 -> {
                    mPresenter.getList1(
                        classId.toString(),
                        getYear(-30) + "-" + getMonth(-30) + "-" + getDay(-30) + "," +
                                getYear() + "-" + getMonth() + "-" + getDay()
                    )
                }
                3 -> {
                    mPresenter.getList1(classId.toString())
                }
            }
        }
        //做题统计
        else if (mTitle == "做题统计") {
            when (type) {
                1 -> {
                    mPresenter.getList3(
                        classId.toString(),
                        getYear(-7) + "-" + getMonth(-7) + "-" + getDay(-7) + "," +
                                getYear() + "-" + getMonth() + "-" + getDay()
                    )
                }
                2 -> {
                    mPresenter.getList3(
                        classId.toString(),
                        getYear(-30) + "-" + getMonth(-30) + "-" + getDay(-30) + "," +
                                getYear() + "-" + getMonth() + "-" + getDay()
                    )
                }
                3 -> {
                    mPresenter.getList3(classId.toString())
                }
            }
        }
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so later results are not delivered to a destroyed view.
        mPresenter.detachView()
    }

    override fun setList(bean: StatisticsRankBean) {
        // Replaces the whole list rather than merging, then redraws every row.
        adapter.list = bean.result as MutableList<StatisticsRankBean.ResultDTO>
        adapter.notifyDataSetChanged()
    }

    /**
     * Holds the rows for the current request; `type` carries the metric title that selects the
     * text format.
     */
    private class Adapter : RecyclerView.Adapter<Holder>() {
        var type = ""
        var list: MutableList<StatisticsRankBean.ResultDTO> = mutableListOf()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_statistics_rank, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val data = list[position]
            // Rank is the 1-based position, so position 0 shows "1".
            holder.tv_position.text = "${position + 1}"
            holder.tv_Name.text = data.name
            // Title "看课时长" shows durationHours through a string template, "做题统计" shows counts, and
            // every other title, including "学习时长", assigns durationHours directly.
            when (type) {
                "看课时长" -> {
                    holder.tv_Time.text = "${data.durationHours}"
                }
                "做题统计" -> {
                    // For example, exerciseNum 3 and num 20 show "练习3次，共20道题".
                    holder.tv_Time.text = "练习${data.exerciseNum}次，共${data.num}道题"
                }
                else -> {
                    holder.tv_Time.text = data.durationHours
                }
            }
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets text.
     */
    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_position = itemView.findViewById<TextView>(R.id.tv_position)
        val iv_avatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
        val tv_Name = itemView.findViewById<TextView>(R.id.tv_Name)
        val tv_Time = itemView.findViewById<TextView>(R.id.tv_Time)
    }

    /**
     * * @param _day 其他天,当天传Null、7或30、到7天前，30天前可以传负数
     */
    private fun getYear(_day: Int? = null): String {
        // Shifts a fresh calendar by _day days before reading the year, so a seven-day range that
        // crosses the new year gets the previous year as its start.
        val calendar = Calendar.getInstance()
        if (_day != null) {
            calendar.add(Calendar.DATE, _day) //整数往后推,负数往前移动
        }
        return "${calendar.get(Calendar.YEAR)}"
    }

    /**
     * * @param _day 其他天,当天传Null、7或30、到7天前，30天前可以传负数
     */
    private fun getMonth(_day: Int? = null): String {
        val calendar = Calendar.getInstance()
        if (_day != null) {
            calendar.add(Calendar.DATE, _day) //整数往后推,负数往前移动
        }
        // Calendar.MONTH is zero-based, so 1 is added; one-digit months are padded, e.g. 3 becomes
        // "03".
        val month = calendar.get(Calendar.MONTH) + 1
        return if (month < 10) "0$month" else "$month"
    }

    /**
     * * @param _day 其他天,当天传Null、7或30、到7天前，30天前可以传负数
     */
    private fun getDay(_day: Int? = null): String {
        val calendar = Calendar.getInstance()
        if (_day != null) {
            calendar.add(Calendar.DATE, _day) //整数往后推,负数往前移动
        }
        // One-digit days are padded the same way, e.g. 5 becomes "05".
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return if (day < 10) "0$day" else "$day"
    }
}
