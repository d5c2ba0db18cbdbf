/*
 * Shows a "学习记录" list for an id and a date passed in the intent extras, reusing the collection
 * screen layout. When extras are present but either value is empty, initData closes the screen
 * before any setup. Otherwise it attaches the presenter, sets up pull-to-refresh and binds the
 * adapter to the shared record list. initView adds the back button and an edit toggle. The refresh
 * flags decide whether showLoading covers the screen. The presenter is detached in onDestroy.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.statistics

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.StatisticsContract
import com.talrivel.zhongkaopai.mvp.model.bean.PanelBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsListBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRecordBean
import com.talrivel.zhongkaopai.mvp.presenter.StatisticsPresenter
import com.talrivel.zhongkaopai.ui.adapter.StatisticsRecordAdapter
import kotlinx.android.synthetic.main.activity_collection.*

class StatisticsRecordActivity : BaseAppActivity(), StatisticsContract.View {

    // Read from the "mDate" extra. The "" default turns a missing key into an empty string, which
    // closes the screen.
    private var mDate: String? = null
    private var mId: String? = null
    private var mAdatper: StatisticsRecordAdapter? = null
    private var isSelect: Boolean = false
    // Set by the refresh listener. showLoading reads this and loadingMore to tell a pull refresh
    // from a first load.
    private var isRefresh = false
    private var loadingMore = false
    private val mPresenter by lazy { StatisticsPresenter() }
    private var mHeader: RefreshHeader? = null
    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this@StatisticsRecordActivity, LinearLayoutManager.VERTICAL, false) }
    // The adapter is built on this list, so both work on the same records.
    private val list by lazy { ArrayList<StatisticsRecordBean.Record>() }

    override fun layoutId(): Int {
        return R.layout.activity_collection

    }


    override fun initData() {
        nav_title.text = "学习记录"
        tv_tips.text = "暂无数据~"
        // With no extras at all, the checks below are skipped and setup goes on with null id and
        // date.
        if (intent.extras != null) {
            mId = intent.extras!!.getString("mId", "")
            mDate = intent.extras!!.getString("mDate", "")

            if (mId.isNullOrEmpty()) {
                // The return stops the rest of initData from running on a finishing activity.
                finish()
                return
            }
            if (mDate.isNullOrEmpty()) {
                finish()
                return
            }
        }

        // Attached here and detached in onDestroy, so the view reference lasts only while the
        // activity does.
        mPresenter.attachView(this)
        // After this assignment, showLoading and dismissLoading drive multipleStatusView.
        mLayoutStatusView = multipleStatusView
        refreshLayout.setEnableHeaderTranslationContent(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            // Only marks the load as a pull refresh, so the next showLoading keeps the list
            // visible under the header.
            override fun onRefresh(it: RefreshLayout) {
                isRefresh = true
                loadingMore = false
            }

        })

        mHeader = refreshLayout.refreshHeader
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        mAdatper = StatisticsRecordAdapter(this, list)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdatper

    }

    override fun start() {


    }

    override fun initView() {
        nav_back.onCommonClick {
            finish()
        }

        // Each tap flips edit mode. The first tap sets the label to "取消", shows ly_bottom and
        // tells the adapter. The next tap goes back to "编辑" and hides the bar.
        nav_right.onCommonClick {
            if (!isSelect) {
                isSelect = true
                nav_right.text = "取消"
                ly_bottom.visibility = View.VISIBLE
                mAdatper?.setSelect(isSelect)

            } else {
                isSelect = false
                nav_right.text = "编辑"
                ly_bottom.visibility = View.GONE
                mAdatper?.setSelect(isSelect)
            }
        }


    }

    override fun onResume() {
        super.onResume()

    }


    override fun setList(list: PanelBean) {
        TODO("Not yet implemented")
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


    /**
     * 显示加载中
     */
    override fun showLoading() {
        // The full-screen loader appears only when neither flag is set. After a pull refresh,
        // isRefresh is true and this is skipped.
        if (!isRefresh && !loadingMore) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }

    }

    /**
     * 隐藏加载中
     */
    override fun dismissLoading() {
        // Runs whether or not a refresh was in progress, so both the status view and the refresh
        // header are reset.
        mLayoutStatusView?.showContent()
        refreshLayout.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
