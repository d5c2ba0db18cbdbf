/*
 * Shows a paged list of information records in a pull-to-refresh screen, driven by a presenter
 * that calls back into this view. initData attaches the presenter and start sends the first
 * request. Pull-down sets isRefresh and calls request; reaching the list bottom sets loadingMore
 * and calls loadMoreData. setHeartHarbor, showError and showLoading read these two flags to decide
 * whether to create, append to or replace the list, and how to show loading and errors.
 */
package com.talrivel.zhongkaopai.ui.activity.heart

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.mvp.contract.HeartHarborContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationListBean
import com.talrivel.zhongkaopai.mvp.presenter.HeartHarborPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.adapter.HeartHarborAdapter
import kotlinx.android.synthetic.main.activity_heart_harbor.*

import java.util.ArrayList

class HeartHarborActivity : BaseActivity(), HeartHarborContract.View {
    private val mPresenter by lazy {
        HeartHarborPresenter()
    }
    /**
     * Set by pull-down and cleared when a replacing response arrives; while true, showLoading
     * leaves the status view alone.
     */
    private var isRefresh: Boolean = false
    /**
     * Stops duplicate page requests: set by the scroll listener and cleared when a page is
     * appended or a page request fails.
     */
    private var loadingMore: Boolean = false
    private var mHeader: RefreshHeader? = null
    private var mAdatper: HeartHarborAdapter? = null
    /**
     * Attached only when the adapter is first created; the scroll listener casts the layout
     * manager to LinearLayoutManager.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this@HeartHarborActivity, LinearLayoutManager.VERTICAL, false)
    }


    override fun layoutId(): Int {
        return R.layout.activity_heart_harbor
    }

    override fun initData() {
        mPresenter.attachView(this)
        // The status view stored here is what showLoading, showError and dismissLoading switch
        // between states.
        mLayoutStatusView = multipleStatusView

        val nav_title = findViewById<TextView>(R.id.nav_title)
        nav_title.text = "心灵港湾"
        ImmersionBar.with(this).statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true).init()
    }

    override fun initView() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setEnableHeaderTranslationContent(false)
        // Clearing loadingMore here makes the response take the replace branch in setHeartHarbor.
        refreshLayout.setOnRefreshListener { refreshLayout ->
//  下拉刷新
            isRefresh = true
            loadingMore = false
            mPresenter.request()
        }
        this.mHeader = refreshLayout.getRefreshHeader()
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Checked only when scrolling stops. Example: first visible position 12 plus 8
                // attached children gives 20; with 20 items in total, the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val visibleItemCount = mRecyclerView.getChildCount()
                    val totalItemCount = mRecyclerView.getLayoutManager()?.getItemCount()
                    val pastVisiblesItems =
                        (mRecyclerView.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
                    val lastItem = visibleItemCount + pastVisiblesItems

                    // The item count is null while no layout manager is set, which is before the
                    // first data arrives.
                    if (totalItemCount != null) {
                        if (lastItem == totalItemCount && !loadingMore) {
//  上拉加载更多
                            loadingMore = true
                            mPresenter.loadMoreData()
                        }
                    }
                }
            }
        })

        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener {
            finish()
        })
    }

    /**
     * Callbacks reach this screen only once the presenter has been attached in initData.
     */
    override fun start() {
        mPresenter.request()
    }


    override fun setHeartHarbor(informationListBean: InformationListBean) {
        // Null records are treated as no more data.
        var mResult = informationListBean.result?.records

        if (mResult != null) {
            // The first non-null response builds the adapter and sets up the list. Later responses
            // either append, when paging, or replace the list.
            if (mAdatper == null) {
                mAdatper = HeartHarborAdapter(
                    this@HeartHarborActivity,
                    mResult as ArrayList<InformationListBean.mResult.InfoListDetailsBean>
                )
                mRecyclerView?.apply {
                    adapter = mAdatper
                    layoutManager = linearLayoutManager
                    layoutAnimation = AnimationUtils.loadLayoutAnimation(
                        this@HeartHarborActivity,
                        R.anim.layout_animation_fall_down
                    )
                    itemAnimator = DefaultItemAnimator()
                }
                mAdatper?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(obj: Any?, position: Int) {
                        var id: Int? = (obj as InformationListBean.mResult.InfoListDetailsBean).id
                        var bundle = Bundle()
                        // A record without an id is passed as 0 under the "mId" key.
                        bundle.putInt("mId", id ?: 0)
                        startActivity(InformationDetailsActivity::class.java, bundle)
                    }
                })
            } else if (loadingMore) {
                loadingMore = false
                mAdatper!!.addItemData(mResult)
            } else {
                isRefresh = false
                loadingMore = false
                mAdatper!!.updateItemData(mResult)
            }
        } else {
            // Null records during paging show the end-of-list message, and loadingMore stays true,
            // so further scrolls to the bottom send no more requests.
            if (loadingMore) {
                loadingMore = true
                "已经到底了".show()
            }
        }
    }

    override fun showError(msg: String, errorCode: Int) {
        msg.showToast()
        // A failed page request keeps the list already shown and allows scrolling to retry.
        if (loadingMore) {
            loadingMore = false
            return
        }
        // Only a pull-down refresh has a running header animation to finish; isRefresh itself
        // stays set.
        if (isRefresh) {
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            refreshLayout.finishRefresh()
        }
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        // The full-screen loading state appears only for requests not started by pull-down or
        // paging, such as the first load.
        if (!isRefresh && !loadingMore) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }


    /**
     * Runs whichever request ended, so the refresh header is closed even after a page load.
     */
    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.finishRefresh()
    }

    override fun setBanner(bannerBean: BannerBean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching releases this screen from the presenter once the activity is destroyed.
        mPresenter.detachView()
    }
}
