/*
 * Screen listing the user's study records, which RecordPresenter loads into a RecordAdapter backed
 * by the local list, with pull-to-refresh, paging when the list is scrolled to its end, and an
 * edit mode for multi-select. Two flags, isRefresh and loadingMore, are set by the listeners and
 * read by the presenter callbacks, which use them to pick between replacing and appending rows and
 * between full-screen status views and a toast. The presenter is attached in initData and detached
 * in onDestroy, and onResume reloads the first page every time the screen returns.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.study

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.RecordContract
import com.talrivel.zhongkaopai.mvp.model.bean.RecordBean
import com.talrivel.zhongkaopai.mvp.presenter.RecordPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.RecordAdapter
import kotlinx.android.synthetic.main.activity_collection.*

class MyRecordActivity : BaseAppActivity(), RecordContract.View {


    // Built in initData over the shared list; it stays nullable, so the click handlers and
    // callbacks reach it through safe calls.
    private var mAdatper: RecordAdapter? = null

    private val mPresenter by lazy { RecordPresenter() }
    private val linearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }

    // Backing list handed to the adapter; rows change only through the adapter's update, add and
    // clear methods.
    private val list by lazy {  arrayListOf<RecordBean.mResult.Record>() }
    // Set only by pull-to-refresh and cleared by onResume; while set, showLoading shows no
    // full-screen loader and showError ends the refresh animation.
    private var isRefresh = false
    // True while a next-page request is pending; setRecordList then appends rows instead of
    // replacing them.
    private var loadingMore = false
    private var mHeader: RefreshHeader? = null

    override fun initData() {
        nav_title.text = "学习记录"
        nav_right.text = "编辑"
        tv_tips.text = "您还没有学习记录哦，赶紧学起来吧~"
        mPresenter.attachView(this)
        mLayoutStatusView = multipleStatusView
        refreshLayout.setEnableHeaderTranslationContent(false)
        // A pull clears loadingMore, so the response replaces the list rather than appending to
        // it.
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            loadingMore = false
            mPresenter.request()
        }
        mHeader = refreshLayout.refreshHeader
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        mAdatper = RecordAdapter(this, list)
        mRecyclerView.layoutManager = linearLayoutManager

        mRecyclerView.adapter = mAdatper

    }

    override fun initView() {
        nav_back.onCommonClick {
            finish()
        }

        nav_right.onCommonClick {
            // Toggles edit mode: the right label switches text, the bottom bar shows or hides, and
            // the adapter gets the new state.
            if (!isSelect) {
                isSelect = true
                nav_right.text = "取消"
                ly_bottom.visibility = View.VISIBLE
                this.mAdatper?.setSelect(isSelect)
            } else {
                isSelect = false
                nav_right.text = "编辑"
                ly_bottom.visibility = View.GONE
                this.mAdatper?.setSelect(isSelect)
            }
        }

        tv_all_select.onCommonClick {
            mAdatper?.setAllSelelct()
        }

        tv_delete.onCommonClick {
            val selectList=mAdatper?.getSelectList()
            var selectIds=""
            if (selectList != null && selectList.isNotEmpty()) {
                // Joins the selected ids with commas, e.g. [3, 7] gives "3,7," and then "3,7"
                // after the trim below.
                selectList.forEach { selectIds += "${it}," }
                if (selectIds.isNotEmpty()) {
                    // drop the trailing comma
                    selectIds = selectIds.substring(0,selectIds.length-1)
                    Log.i("selectIds",selectIds)
                    mPresenter.loadMoreData()
                }
            }
        }

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is the idle scroll state, so the end check runs only once scrolling stops.
                if (newState == 0) {
                    val visibleItemCount = mRecyclerView.childCount
                    val totalItemCount = mRecyclerView.layoutManager?.itemCount
                    val pastVisibleItems = (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                    // Example: 20 items, first visible 12, 8 attached children: 12 + 8 = 20, so
                    // the next page is requested; a first visible position of 0 skips the check.
                    if (pastVisibleItems != 0)
                        if (totalItemCount != null && pastVisibleItems + visibleItemCount == totalItemCount)
                            // loadingMore blocks a second page request until setRecordList handles
                            // the first or it fails.
                            if (!loadingMore) {
                                loadingMore = true
                                mPresenter.loadMoreData()
                            }
                }
            }
        })
    }

    override fun layoutId(): Int = R.layout.activity_collection

    // Each return to the screen clears both flags and reloads the first page.
    override fun onResume() {
        super.onResume()
        isRefresh = false
        loadingMore = false
        mPresenter.request()
    }


    // Non-empty records replace the rows on a normal load and are appended while paging; an empty
    // page while paging shows an end-of-list toast and leaves loadingMore set, so scrolling asks
    // for no more pages until a refresh or onResume.
    override fun setRecordList(recordBean: RecordBean) {
        ly_tips.visibility = View.GONE
        if (recordBean.result != null) {
            if (recordBean.result?.records != null && recordBean.result!!.records!!.isNotEmpty()) {
                if (!loadingMore) {
                    mAdatper?.updateItemData(recordBean.result!!.records!!)
                } else {
                    loadingMore = false
                    mAdatper?.addItemData(recordBean.result!!.records!!)
                }
            }else if (loadingMore) {
                loadingMore = true
                show("已经到底了")
            } else {
                ly_tips.visibility = View.VISIBLE
                mAdatper?.clearItemData()
            }
        } else
            ly_tips.visibility = View.VISIBLE
    }


    // A paging failure only shows the toast and clears loadingMore, keeping the current rows
    // instead of switching to an error view.
    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        if (isRefresh) {
            refreshLayout.finishRefresh()
        }
        if (loadingMore) {
            loadingMore = false
            return
        }
        if (errorCode == ErrorStatus.NETWORK_ERROR)
            mLayoutStatusView?.showNoNetwork()
        else
            mLayoutStatusView?.showError()
    }

    // The full-screen loader appears only for loads started by onResume, not by a pull or by
    // paging.
    override fun showLoading() {
        if (!isRefresh && !loadingMore) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        refreshLayout.finishRefresh()
    }

    override fun start() {

    }

    // Edit-mode state toggled by nav_right and passed to the adapter.
    private var isSelect=false

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
