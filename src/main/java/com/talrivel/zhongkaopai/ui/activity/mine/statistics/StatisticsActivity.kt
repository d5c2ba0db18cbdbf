/*
 * Shows a learning-statistics summary for the user's class and opens detail screens from three
 * panels. A StatisticsPresenter is attached in initData and detached in onDestroy. initView calls
 * getList, and setList takes a PanelBean, fills three numeric labels and stores the class id. Each
 * panel click needs that stored classId: without it a toast is shown, and with it
 * StatisticsInfoActivity opens with a title, a chart title and the id as extras.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.statistics

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.StatisticsContract
import com.talrivel.zhongkaopai.mvp.model.bean.PanelBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsListBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean
import com.talrivel.zhongkaopai.mvp.presenter.StatisticsPresenter
import kotlinx.android.synthetic.main.activity_statistivs.*

class StatisticsActivity : BaseAppActivity(), StatisticsContract.View {
    override fun dismissLoading() {


    }

    override fun initData() {
        // Registers this screen as the presenter's view, so the presenter has a view to report
        // results to.
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached after super.onDestroy so the presenter keeps no reference to a finished
        // activity.
        mPresenter.detachView()
    }

    override fun initView() {
        nav_title.text = "学习统计"
        nav_back.setOnClickListener {
            finish()
        }
        // Asks for the summary panel data, and classId stays null until setList stores a value
        // from that data.
        mPresenter.getList()
        // The three panel listeners differ only in the two title strings they pass, and all of
        // them depend on classId having been set.
        linearLayout_1.setOnClickListener {
            if (classId==null){
                Toast.makeText(this,"您还没有加入班级！",Toast.LENGTH_SHORT).show()
            }else{

                // The let block gives a non-null Int to put in the bundle, because Kotlin does not
                // smart-cast the mutable classId property after the null check.
                classId?.let {
                    val intent = Intent(this, StatisticsInfoActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("mTitle", "学习时长")
                    bundle.putString("chartTitle", "学习时长对比(单位:分钟)")
                    bundle.putInt("classId", it)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }

            }

        }
        linearLayout_2.setOnClickListener {
            if (classId==null){
                Toast.makeText(this,"您还没有加入班级！",Toast.LENGTH_SHORT).show()
            }else{

                classId?.let {
                val intent = Intent(this, StatisticsInfoActivity::class.java)
                val bundle = Bundle()
                bundle.putString("mTitle", "看课时长")
                bundle.putString("chartTitle", "看课时长对比(单位:分钟)")
                    bundle.putInt("classId", it)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            }

        }
        linearLayout_3.setOnClickListener {
            if (classId==null){
                Toast.makeText(this,"您还没有加入班级！",Toast.LENGTH_SHORT).show()
            }else{
                classId?.let {
                    val intent = Intent(this, StatisticsInfoActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("mTitle", "做题统计")
                    bundle.putString("chartTitle", "做题量对比")
                    bundle.putInt("classId", it)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }


            }

        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_statistivs
    }


    override fun showLoading() {


    }

    override fun start() {

    }

    // Created lazily on first access, which here is the attachView call in initData.
    private val mPresenter by lazy { StatisticsPresenter() }
    // Null means no class has arrived from setList yet, so every panel click shows the
    // not-in-a-class toast.
    private var classId: Int? = null
    override fun setList(bean: PanelBean) {
        // The labels and classId are filled only when code equals "0000" and result is non-null;
        // otherwise the screen keeps its previous values.
        if (bean.code=="0000"){
            bean.result?.let {
                // The code reads index 1 and index 0, so result needs at least two entries. Index
                // 1 supplies the class id, class name and both durations.
                classId = it[1].classId
                textView.text = it[1].className
                // Both null and an empty string show the placeholder "小于1". For example, an
                // onlineDuration of "35" is shown as 35, and "" shows the placeholder.
                if (it[1].onlineDuration==null){
                    textView_1.text = "小于1"
                }else{
                    if (it[1].onlineDuration==""){
                        textView_1.text = "小于1"
                    }else{
                        textView_1.text = it[1].onlineDuration.toString()
                    }
                }
                if (it[1].learnDuration==null){
                    textView_2.text = "小于1"
                }else{
                    if (it[1].learnDuration==""){
                        textView_2.text = "小于1"
                    }else{
                        textView_2.text = it[1].learnDuration.toString()
                    }
                }
                // The third figure comes from the first entry's num, with the same null and empty
                // check as the durations.
                if (it[0].num==null){
                    textView_3.text = "小于1"
                }else{
                    if (it[0].num==""){
                        textView_3.text = "小于1"
                    }else{
                        textView_3.text = it[0].num.toString()
                    }
                }

            }
        }



    }

    override fun setList1(bean: StatisticsListBean) {
        TODO("Not yet implemented")
    }

    override fun setList2(bean: StatisticsRankBean) {
        TODO("Not yet implemented")
    }

    override fun setList3(bean: StatisticsListBean) {
        TODO("Not yet implemented")
    }

    override fun setList4(bean: StatisticsRankBean) {
        TODO("Not yet implemented")
    }

    override fun setList5(bean: StatisticsListBean) {
        TODO("Not yet implemented")
    }

    override fun setList6(bean: StatisticsRankBean) {
        TODO("Not yet implemented")
    }



}
