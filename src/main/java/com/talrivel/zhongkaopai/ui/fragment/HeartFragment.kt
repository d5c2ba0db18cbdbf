/*
 * Shows a scrolling feed for this tab. In lazyLoad it builds an adapter over an empty list,
 * attaches it to the RecyclerView and asks the presenter for data. The presenter answers through
 * the contract callbacks: setBanner and setHeart push sections into the adapter by item type,
 * while showLoading, dismissLoading and showError switch the status view. The isRefresh flag is
 * shared between the pull-to-refresh listener and these callbacks, so a refresh shows its progress
 * in the header instead of the full-screen loader. The presenter is attached in initView and
 * detached in onDestroy.
 */
package com.talrivel.zhongkaopai.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.header.PhoenixHeader
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.mvp.contract.HeartContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartBean
import com.talrivel.zhongkaopai.mvp.presenter.HeartPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.HeartAdapter
import kotlinx.android.synthetic.main.fragment_heart.*

class HeartFragment : BaseAppFragment(), HeartContract.View {


    private val mPresenter by lazy { HeartPresenter() }
    // True only from the start of a pull-to-refresh until the next dismissLoading or showError;
    // showLoading reads it to decide whether to show the full-screen loader.
    private var isRefresh = false
    private var mTitle: String? = null
    private var mHeader: PhoenixHeader? = null
    private var mHeartAdapter: HeartAdapter? = null
    // onScrolled queries this instance rather than the RecyclerView's own manager, so it must
    // remain the manager installed in lazyLoad.
    private val linearLayoutManager by lazy { LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) }
    private val list by lazy { arrayListOf<String>() }
    override fun getLayoutId(): Int {
        return R.layout.fragment_heart
    }

    companion object {
        fun getInstance(title: String): HeartFragment {
            val fragment = HeartFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            // The title is kept only in this field; the arguments bundle stays empty.
            fragment.mTitle = title
            return fragment
        }
    }

    override fun initView() {
        mPresenter.attachView(this)
        mLayoutStatusView = multipleStatusView
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableHeaderTranslationContent(true)
        // The flag is set before the request so that showLoading sees it and leaves the current
        // content on screen.
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            mPresenter.request()
        }
        // Load-more is disabled above, but if it fires anyway it shows a toast and closes the
        // footer after 800 ms.
        refreshLayout.setOnLoadMoreListener {
            show("已经到底了")
            it.finishLoadMore(800)
        }
        // The cast requires the layout's refresh header to be a PhoenixHeader, and throws
        // otherwise.
        mHeader = refreshLayout.refreshHeader as PhoenixHeader
        refreshLayout.setPrimaryColorsId(R.color.color_light_black,R.color.color_title_bg)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                        layoutManager.findLastVisibleItemPosition()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The top bar is hidden while the first item is visible. It reappears after that
                // item scrolls away, but only if the adapter holds more than one entry.
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    topbar.visibility = View.GONE
                } else {
                    if (mHeartAdapter?.mData!!.size > 1) {
                        topbar.visibility = View.VISIBLE
                    }

                }
            }
        })
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init()
    }


    override fun lazyLoad() {
        list.clear()
        // If the fragment has no activity, the adapter stays null and every later adapter call is
        // skipped.
        mHeartAdapter = activity?.let { HeartAdapter(it, list) }
        mRecyclerView.adapter = mHeartAdapter
        mRecyclerView.layoutManager = linearLayoutManager
        // 设置item动画
        mRecyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mPresenter.request()
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        // Ends a pending pull-to-refresh and clears the flag, so the next load uses the
        // full-screen loader again.
        if (isRefresh) {
            refreshLayout.finishRefresh()
            isRefresh = false
        }
        // A network error shows the no-network view and any other code shows the generic error; in
        // both cases the adapter is passed false.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mHeartAdapter?.updateItemData(false)
            mLayoutStatusView?.showNoNetwork()
        } else {
            mHeartAdapter?.updateItemData(false)
            mLayoutStatusView?.showError()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun showLoading() {
        // The full-screen loading view is used for every load except a pull-to-refresh, which
        // already shows progress in the header.
        if (!isRefresh) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    // Passes true to the adapter, always finishes the refresh and resets the flag, whether or not
    // a refresh was running.
    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        mHeartAdapter?.updateItemData(true)
        refreshLayout.finishRefresh()
        isRefresh = false
    }

    override fun setHeart(heartBean: HeartBean) {
        // Each section is forwarded only when it is non-null, so a missing section makes no update
        // call for its item type.
        heartBean.result?.let {
            it.fm?.let { it1 -> mHeartAdapter?.updateItemData(it1, HeartAdapter.ITEM_TYPE_TJFM) }
            it.ceshi?.let { it2 -> mHeartAdapter?.updateItemData(it2, HeartAdapter.ITEM_TYPE_TEST) }
            it.zixun?.let { it3 -> mHeartAdapter?.updateItemData(it3, HeartAdapter.ITEM_TYPE_XLGW) }
        }

    }

    override fun setBanner(bannerBean: BannerBean) {
        mHeartAdapter?.updateItemData(bannerBean, HeartAdapter.ITEM_TYPE_BANNER)
    }

}
