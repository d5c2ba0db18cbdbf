/*
 * Shows a two-column grid of heart FM entries fetched through HeartFmPresenter, with
 * pull-to-refresh, scroll-to-end paging, and a tap that opens the FM player. initData attaches the
 * presenter and wires the adapter before start issues the first request, and onDestroy detaches
 * it. The flags isRefresh and loadingMore are shared by the refresh listener, the scroll listener
 * and the View callbacks. They decide whether results replace or extend the list, and whether
 * loading and error feedback go to the whole-page status view or stay quiet.
 */
package com.talrivel.zhongkaopai.ui.activity.heart

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.contract.HeartFmContract
import com.talrivel.zhongkaopai.mvp.model.bean.HeartFmBean
import com.talrivel.zhongkaopai.mvp.presenter.HeartFmPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.adapter.HeartFmAdapter
import kotlinx.android.synthetic.main.activity_heart_fm.*

class HeartFmActivity : BaseActivity(), HeartFmContract.View {
    // Two spans per row; the scroll listener casts this to LinearLayoutManager, which
    // GridLayoutManager extends.
    private val linearLayoutManager by lazy {
        androidx.recyclerview.widget.GridLayoutManager(MyApplication.context, 2)
    }
    private var mAdatper: HeartFmAdapter? = null
    private val mPresenter by lazy { HeartFmPresenter() }
    // True while a next-page request is pending; it makes setHeartFm append instead of replace,
    // and it blocks further paging requests.
    private var loadingMore = false
    // Set by pull-to-refresh so that showLoading skips the full-page spinner and showError ends
    // the refresh animation.
    private var isRefresh = false
    private var mHeader: RefreshHeader? = null
    override fun initData() {
        mPresenter.attachView(this)
        // Hands over the status view so that the callbacks below can switch between loading, error
        // and content states through mLayoutStatusView.
        mLayoutStatusView = multipleStatusView

        nav_title.text = "心灵FM"

        mAdatper = HeartFmAdapter(this@HeartFmActivity, arrayListOf())
        mRecyclerView?.apply {
            adapter = mAdatper
            layoutManager = linearLayoutManager
            layoutAnimation = AnimationUtils.loadLayoutAnimation(this@HeartFmActivity, R.anim.layout_animation_fall_down)
            itemAnimator = DefaultItemAnimator()
        }
        mAdatper?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(item: Any?, position: Int) {
                val fmBean = item as HeartFmBean.mResult.mFmBean
                if (fmBean != null) {
                    val bundle = Bundle()
                    // The id goes under the key "mId" as an Int; if it is null, the player
                    // receives an empty bundle.
                    fmBean.id?.toInt()?.let { bundle.putInt("mId", it) }
                    UserLogic.startFmPalyer(mContext, bundle)
                }
            }
        })

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
    }

    override fun initView() {
        refreshLayout.apply {
            setEnableHeaderTranslationContent(false) //下拉头部是否悬浮在内容上
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Clears any paging state so that the reply replaces the list.
                    isRefresh = true
                    loadingMore = false
                    mPresenter.request()
                }

            })
            mHeader = getRefreshHeader()
            setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        }
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = mRecyclerView?.childCount
                    // 计算全部的条目数量
                    val itemCount = mRecyclerView?.layoutManager?.itemCount
                    // childCount counts attached rows, so adding the first visible position gives
                    // one past the last visible row; e.g. 6 rows from position 14 with 20 items
                    // gives 20 == 20, and the next page is requested once.
                    if (lastVisibleItem!! + (mRecyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == itemCount && !loadingMore) {
                        loadingMore = true
                        mPresenter.loadMoreData()
                    }
                }
            }
        })

        CommandOnClick.onClickCommand(nav_back, false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_heart_fm
    }

    override fun start() {
        mPresenter.request()
    }

    override fun setHeartFm(heartFmBean: HeartFmBean) {
        val records = heartFmBean.result?.records
        if (records != null) {
            if (loadingMore) {
                loadingMore = false
                mAdatper?.addItemData(records)
            } else {
                isRefresh = false
                loadingMore = false
                mAdatper?.updateItemData(records)
            }
        } else {
            if (loadingMore) {
                // Leaving the flag set means the scroll listener requests no further pages until a
                // pull-to-refresh clears it.
                loadingMore = true
                show("已经到底了")
                return
            }
        }
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        if (isRefresh) {
            refreshLayout.finishRefresh()
        }
        // A failed page load only clears its flag and keeps the list visible instead of showing
        // the full-page error.
        if (loadingMore) {
            loadingMore = false
            return
        }
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        // Only plain loads show the full-page spinner; refresh and paging keep their own
        // indicators.
        if (!isRefresh && !loadingMore) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        refreshLayout.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
