/*
 * Shows a VIP page as one vertical RecyclerView whose sections are filled one by one from
 * presenter callbacks, with pull-to-refresh and a multi-state status view. initView attaches the
 * presenter and wires the refresh layout, scroll listener and status bar, and lazyLoad builds the
 * adapter and starts the request. Each set callback passes its payload to the adapter's
 * updateItemData with a fixed section index. The isRefresh flag is shared by the refresh listener,
 * showLoading, showError and dismissLoading, so a pull-to-refresh does not bring up the
 * full-screen loading view.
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
import com.talrivel.zhongkaopai.mvp.contract.VipContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.RealCourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipMajorBean
import com.talrivel.zhongkaopai.mvp.presenter.VipPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.VipAdapter
import kotlinx.android.synthetic.main.fragment_vip.*

class VipFragment : BaseAppFragment(), VipContract.View {

    // Created on first access; attached in initView and detached in onDestroy.
    private val mPresenter by lazy { VipPresenter() }
    // The same instance is installed in lazyLoad and queried in onScrolled, so the first-visible
    // position read there matches the list on screen.
    private val linearLayoutManager by lazy {
        LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }
    // Backing list handed to the adapter; it is cleared on each lazyLoad before a new adapter is
    // built.
    private val list by lazy {
        ArrayList<String>()
    }
    private var mVipAdapter: VipAdapter? = null
    private var mTitle: String? = null
    // True only while a pull-to-refresh request is running; set by the refresh listener and
    // cleared by showError and dismissLoading.
    private var isRefresh = false
    private var mHeader: PhoenixHeader? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip
    }

    override fun initView() {
        mPresenter.attachView(this)
        mLayoutStatusView = multipleStatusView
        refreshLayout.apply {
            setEnableHeaderTranslationContent(true)
            setOnRefreshListener {
                // The flag is set before the request so that showLoading sees it and leaves the
                // list visible under the refresh header.
                isRefresh = true
                mPresenter.request()
            }
            setOnLoadMoreListener {
                // There is no paging, so load-more only shows a notice and closes the footer after
                // 800 ms.
                show("已经到底了")
                it.finishLoadMore(800)
            }

            // The cast requires the header declared in the layout to be a PhoenixHeader, or it
            // throws ClassCastException.
            mHeader = refreshHeader as PhoenixHeader
            setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)//设置主题颜色

        }

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//状态是手指拖动
                    val mLastVisiblePosition =
                        (mRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The top bar is hidden while item 0 is visible and shown after scrolling past it,
                // but only when the adapter holds more than one item.
                val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                if (firstPosition == 0) {
                    topbar.visibility = View.GONE
                } else {
                    if (mVipAdapter?.mData!!.size > 1) {
                        topbar.visibility = View.VISIBLE
                    }
                }
            }
        })

        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).init()

    }

    override fun lazyLoad() {
        list.clear()
        // With no activity the adapter stays null, and every later updateItemData call is skipped
        // by the safe call.
        mVipAdapter = activity?.let { VipAdapter(it, list) }
        mRecyclerView.adapter = mVipAdapter
        mRecyclerView.layoutManager = linearLayoutManager
        //item动画从上到下进入
        mRecyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        //请求所有接口
        mPresenter.request()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    companion object {
        fun getInstance(title: String): VipFragment {

            val fragment = VipFragment()
            val args = Bundle()
            // The arguments bundle stays empty, so the title is held only in the field.
            fragment.arguments = args
            fragment.mTitle = title
            return fragment
        }
    }

    override fun setRealCourse(realCourseBean: RealCourseBean) {
        // The result is applied to section 3 only when the code equals "0000" and the result is
        // non-null, and any other response is ignored without a message.
        if ("0000" == realCourseBean.code) {
            val result = realCourseBean.result
            if (null != result) {
                mVipAdapter?.updateItemData(result, 3)
            }
        }
    }

    override fun setRecommendList(vipMajorBean: VipMajorBean) {
        if ("0000" == vipMajorBean.code) {
            val result = vipMajorBean.result
            if (null != result) {
                mVipAdapter?.updateItemData(result, 4)
            }
        } else {
            vipMajorBean.message?.let { show(it) }
        }
    }

    override fun setBanner(bannerBean: BannerBean, type: Int) {
        // Type 12 goes to section 0 and type 13 to section 2, and any other type is dropped.
        if (12 == type) {
            mVipAdapter?.updateItemData(bannerBean, 0)
        } else if (13 == type) {
            mVipAdapter?.updateItemData(bannerBean, 2)

        }
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        // The refresh header is closed only when a pull-to-refresh started this request. Both
        // branches mark the adapter false, and errorCode decides between the no-network and the
        // generic error view.
        if (isRefresh) {
            refreshLayout.finishRefresh()
            isRefresh = false
        }
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mVipAdapter?.updateItemData(false)
            mLayoutStatusView?.showNoNetwork()
        } else {
            mVipAdapter?.updateItemData(false)
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        // During a pull-to-refresh the header already shows progress, so the full-screen loading
        // view is skipped.
        if (!isRefresh) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        // This ends both the first load and a refresh by showing content, marking the adapter
        // true, closing the header and resetting the flag.
        mLayoutStatusView?.showContent()
        mVipAdapter?.updateItemData(true)
        refreshLayout.finishRefresh()
        isRefresh = false
    }
}
