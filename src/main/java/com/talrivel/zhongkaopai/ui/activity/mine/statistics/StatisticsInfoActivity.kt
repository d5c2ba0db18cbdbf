/*
 * Shows one class's statistics for a single day as a bar chart plus a ranking list, with the kind
 * of statistic chosen by the mTitle extra. initData reads the extras and puts yesterday's date
 * into textView. initView sets up the list and chart and calls getData, which sends two presenter
 * requests for the chosen kind using classId and that date text. The presenter answers through
 * setList1 to setList6: setList1, 3 and 5 draw the chart via setData, and setList2, 4 and 6
 * replace the adapter's rows. Picking a date rewrites textView and requests again, and the
 * presenter stays attached from initData until onDestroy.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.statistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.StatisticsContract
import com.talrivel.zhongkaopai.mvp.model.bean.PanelBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsListBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean
import com.talrivel.zhongkaopai.mvp.presenter.StatisticsPresenter

import kotlinx.android.synthetic.main.activity_statistics_info.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

//学习详情
class StatisticsInfoActivity : BaseAppActivity(), StatisticsContract.View {
    /**
     * Stays 0 when the intent has no extras, and is sent as a string with every request.
     */
    private var classId: Int =0
    /**
     * Selects both the request pair in getData and the row format in Adapter; any value other than
     * the three labels makes getData send nothing.
     */
    private var mTitle = ""
    /**
     * Becomes the label of the bar data set, but only when the chart data is first built.
     */
    private var chartTitle = ""
    private val mPresenter: StatisticsPresenter by lazy {
        StatisticsPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.activity_statistics_info
    }

    override fun initData() {
        mPresenter.attachView(this)
        val bundle = this.intent
        if (bundle.extras != null) {
            // The default argument makes a missing key give an empty string instead of null.
            chartTitle = bundle.extras!!.getString("chartTitle","")
            mTitle = bundle.extras!!.getString("mTitle","")
            classId = bundle.extras!!.getInt("classId")
        }
        nav_back.setOnClickListener { finish() }
        nav_title.text = mTitle

        val cal = Calendar.getInstance()
        // Calendar is lenient by default, so DATE - 1 rolls back across month and year ends, e.g.
        // on March 1 it gives the last day of February.
        cal.set(cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DATE] - 1)

        val sdfs = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // textView is the only place the chosen day is kept: getData reads this text back, so the
        // server receives it in yyyy-MM-dd form.
        textView.text = sdfs.format(cal.time)
        textView.setOnClickListener {
            showTimePicker()
        }
    }

    private fun showTimePicker() {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        val selectedDate = Calendar.getInstance()
        // The picker always opens on yesterday, even after another day was picked earlier.
        selectedDate.set(selectedDate[Calendar.YEAR], selectedDate[Calendar.MONTH], selectedDate[Calendar.DATE] - 1)

        // The selectable range runs from this day one year ago to yesterday, so today and later
        // days cannot be chosen.
        startDate.set(startDate[Calendar.YEAR] - 1, startDate[Calendar.MONTH], startDate[Calendar.DATE])
        endDate.set(endDate[Calendar.YEAR], endDate[Calendar.MONTH], endDate[Calendar.DATE] - 1)
        //时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            textView.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)
            // getData reads textView, so the text must be updated before this call.
            getData()
        })
            .setRangDate(startDate, endDate)
            .setType(booleanArrayOf(true,true,true,false,false,false))
            .setLineSpacingMultiplier(2.5f)
            .setDate(selectedDate)
            .setItemVisibleCount(5)
            .build()
        pvTime.show()
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Copies mTitle into the adapter, so the extras must already have been read when this
        // runs.
        adapter.type = mTitle
        recyclerView.adapter = adapter

        // The chart is display-only: touch, scaling and pinch zoom are all off.
        barChart.setPinchZoom(false)
        // 是否可以缩放
        barChart.setScaleEnabled(false)
        //是否显示柱状阴影
        barChart.setDrawBarShadow(false)
        //是否可以触摸
        barChart.setTouchEnabled(false)
        getData()
    }


    private fun getData(){
        // The date shown in textView, sent as the day parameter of both requests.
        val string = textView.text.toString()
        when(mTitle){
            "学习时长"->{
                mPresenter.getList1(classId.toString(),string)
                mPresenter.getList2(classId.toString(),string)
            }
            "做题统计"->{
                mPresenter.getList5(classId.toString(),string)
                mPresenter.getList6(classId.toString(),string)
            }
            "看课时长"->{
                mPresenter.getList3(classId.toString(),string)
                mPresenter.getList4(classId.toString(),string)
            }
        }
    }
    /**
     * Property initializers run when the activity is constructed, so the adapter exists before any
     * lifecycle method uses it.
     */
    private val adapter = Adapter()

    override fun setList1(bean: StatisticsListBean) {
        bean.result?.let {
            // A null result skips the whole block, so the chart keeps its previous bars.
            setData(it.list as MutableList<StatisticsListBean.StatisticsBean>)
            barChart.invalidate()
        }
    }

    override fun setList2(bean: StatisticsRankBean) {
        // The new list replaces the old one wholesale, and notifyDataSetChanged rebinds every row.
        adapter.list = bean.result as MutableList<StatisticsRankBean.ResultDTO>
        adapter.notifyDataSetChanged()
    }

    override fun setList3(bean: StatisticsListBean) {
        bean.result?.let {
            setData(it.list as MutableList<StatisticsListBean.StatisticsBean>)
            barChart.invalidate()
        }
    }

    override fun setList4(bean: StatisticsRankBean) {
        adapter.list = bean.result as MutableList<StatisticsRankBean.ResultDTO>
        adapter.notifyDataSetChanged()
    }

    override fun setList5(bean: StatisticsListBean) {
        bean.result?.let {
            setData(it.list as MutableList<StatisticsListBean.StatisticsBean>)
            barChart.invalidate()
        }
    }

    override fun setList6(bean: StatisticsRankBean) {
        adapter.list = bean.result as MutableList<StatisticsRankBean.ResultDTO>
        adapter.notifyDataSetChanged()
    }

    override fun setList(bean: PanelBean) {

    }

    /**
     * Builds one bar per item, with x as the item's index and y as its duration, or 0 when
     * duration is null. For example, durations 30, null and 45 give bars (0,30), (1,0) and (2,45).
     * The first call creates the data set; later calls swap the values into data set 0 and keep
     * its original label and colour.
     */
    private fun setData(statisticsBean: MutableList<StatisticsListBean.StatisticsBean>) {
        val count: Int = statisticsBean.count()
        // 设置X轴
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // 设置X轴不显示网格
        xAxis.setDrawGridLines(false)
        // 设置X轴显示标签
        xAxis.setDrawLabels(true)
        // A new formatter is made on each call, so the axis labels follow the current list.
        xAxis.valueFormatter = YearXAxisFormatter(statisticsBean)
        // 设置左边Y轴
        val leftAxis = barChart.axisLeft
        // 设置右边Y轴
        val rightAxis = barChart.axisRight

        // Both Y axes are hidden; only the bars and their value text, size 10, show the numbers.
        leftAxis.isEnabled = false
        rightAxis.isEnabled = false
        val yVals = ArrayList<BarEntry>()

        for ((index,value) in statisticsBean.withIndex()) {
            yVals.add(BarEntry(index.toFloat(), (value.duration?:0).toFloat()))
        }
        // Reuses the existing data set, and the two notify calls make the chart recompute its
        // bounds for the new values.
        if (barChart.data != null && barChart.data.dataSetCount > 0) {
            val set1 = barChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = yVals
            (barChart.data as BarData).notifyDataChanged()
            barChart.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            // y轴的数据集合
            val set = BarDataSet(yVals, chartTitle)
            set.setColors(*intArrayOf(ColorTemplate.rgb("#4D8AFA")))
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // Width is in x units, so each bar fills half of the one-unit gap between indices.
            data.barWidth = 0.5f
            barChart.data = data
        }
    }

    /**
     * Maps an x-axis value to the date of the item at that truncated index, e.g. 2.0 gives
     * data[2].date; indices at or past the list size get an empty label.
     */
    class YearXAxisFormatter(val data: MutableList<StatisticsListBean.StatisticsBean>) : ValueFormatter() {
        /**
         * Only returned by getDecimalDigits; getFormattedValue does not read it.
         */
        var digits = 0// 保留小数
        override fun getFormattedValue(value: Float): String {
            val index = value.toInt()
            return if(index < data.size) "${data[index].date}" else ""
        }

        fun getDecimalDigits(): Int {
            return digits
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching ends the presenter's link to this view when the activity is destroyed.
        mPresenter.detachView()
    }

    override fun dismissLoading() {

    }

    override fun showLoading() {
    }

    override fun start() {}


    /**
     * Shows one ranking row per entry, with the rank taken as position + 1, so the server's order
     * is the displayed ranking.
     */
    private class Adapter : RecyclerView.Adapter<Holder>() {
        var list: MutableList<StatisticsRankBean.ResultDTO> = mutableListOf()
        var type = ""
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_statistics_rank, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val resultBean = list[position]
            holder.tv_position.text = (position + 1).toString()
            holder.tv_Name.text = resultBean.name
            // The third column depends on type: 看课时长 and every other label show durationHours,
            // while 做题统计 shows counts.
            when (type) {
                "看课时长" -> {
                    holder.tv_Time.text = resultBean.durationHours + ""
                }
                "做题统计" -> {
                    // For example, exerciseNum 3 and num 20 give 练习3次，共20道题.
                    holder.tv_Time.text = "练习" + resultBean.exerciseNum + "次" + "，" + "共" + resultBean.num + "道题"
                }
                else -> {
                    holder.tv_Time.text = resultBean.durationHours
                }
            }

        }
    }

    /**
     * Looks up the row's views once per holder, so binding only sets their text.
     */
    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_position: TextView = itemView.findViewById(R.id.tv_position)!!
        val iv_avatar: ImageView = itemView.findViewById(R.id.iv_avatar)!!
        val tv_Name: TextView = itemView.findViewById(R.id.tv_Name)!!
        val tv_Time: TextView = itemView.findViewById(R.id.tv_Time)!!
    }
}
