/*
 * Shows a news-style screen with an image banner on top and a paged list of items below, driven by
 * HeartHarborPresenter through the HeartHarborContract.View callbacks. initData attaches the
 * presenter, start asks for the banner and the first page, and pull-to-refresh and scrolling to
 * the bottom ask for more. The presenter answers through setBanner, setHeartHarbor, showError,
 * showLoading and dismissLoading. The isRefresh and loadingMore flags are set by the listeners
 * before each request and read by those callbacks, so they decide whether new records replace or
 * extend the list and whether a full-screen loading view appears.
 */
package com.talrivel.zhongkaopai.ui.activity.heart

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.contract.HeartHarborContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationListBean
import com.talrivel.zhongkaopai.mvp.presenter.HeartHarborPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.HeartHarborAdapter
import kotlinx.android.synthetic.main.activity_information.*

class InformationActivity : BaseActivity(), HeartHarborContract.View {
    private var isRefresh = false//是否在刷新
    private var loadingMore = false//是否在加载更多
    private var mHeader: RefreshHeader? = null
    private var mAdatper: HeartHarborAdapter? = null
    private val mPresenter by lazy { HeartHarborPresenter() }
    private val linearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    // Handed to the adapter at creation, so the adapter starts from this same empty list.
    private val list by lazy { java.util.ArrayList<InformationListBean.mResult.InfoListDetailsBean>() }

    override fun initData() {
        // The view must be attached before setTypeId or any request, because results come back
        // through this activity.
        mPresenter.attachView(this)
        mPresenter.setTypeId(0)
        nav_title.text = "资讯中心"
        mLayoutStatusView = multipleStatusView
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true).init()
    }

    override fun initView() {
        refreshLayout.setEnableHeaderTranslationContent(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isRefresh = true
                loadingMore = false
                mPresenter.request()
            }
        })
        mHeader = refreshLayout.refreshHeader
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        mAdatper = HeartHarborAdapter(this, list)
        mRecyclerView?.apply {
            adapter = mAdatper
            layoutManager = linearLayoutManager
            layoutAnimation = AnimationUtils.loadLayoutAnimation(this@InformationActivity, R.anim.layout_animation_fall_down)
            itemAnimator = DefaultItemAnimator()
        }
        mAdatper?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                val bundle = Bundle()
                (obj as InformationListBean.mResult.InfoListDetailsBean).id?.let { bundle.putInt("mId", it.toInt()) }
                startActivity(InformationDetailsActivity::class.java, bundle)
            }
        })

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val itemCount = mRecyclerView.layoutManager?.itemCount
                    // childCount plus the first visible position equals the adapter's item count
                    // only when the last item is laid out; for example, with 20 items, first
                    // visible 15 and 5 children on screen, 5 + 15 = 20 matches itemCount.
                    val lastVisibleItem = mRecyclerView.childCount + (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // 判断是否滚动到底部
                    if (lastVisibleItem == itemCount) {
                        // This guard stops repeated idle events at the bottom from sending a
                        // second load-more while one is still pending.
                        if (!loadingMore) {
                            loadingMore = true
                            //加载更多功能的代码
                            mPresenter.loadMoreData()
                        }
                    }
                }
            }
        })

        nav_back.onCommonClick(View.OnClickListener {
            finish()
        })
    }

    override fun start() {
        mPresenter.requestBanner(7)
        mPresenter.request()
    }

    override fun setBanner(bannerBean: BannerBean) {
        val bannerContents = bannerBean.result
        val list = java.util.ArrayList<String>()
        val titleList = java.util.ArrayList<String>()
        bannerContents?.forEach {
            // Entries without appImg or title are skipped, so the two lists can differ in length.
            it.appImg?.let { it1 -> list.add(it1) }
            it.title?.let { title -> titleList.add(title) }
        }
        // Auto-play is on only with four or more images; three or fewer stay still.
        banner.setAutoPlayAble(list.size > 3)


        //设置数据
        banner.setData(list, null)
        //Adapter
        banner.setAdapter(object : BGABanner.Adapter<View, Any> {
            override fun fillBannerItem(banner: BGABanner, itemView: View, model: Any?, position: Int) {
                // The model is one of the appImg strings passed to setData above.
                Glide.with(mContext).load(model)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(banner.getItemImageView(position))
            }
        })
        //设置Delegate 
        banner.setDelegate { _, _, _, _ -> }
    }

    override fun setHeartHarbor(informationListBean: InformationListBean) {
        val reslutRecords = informationListBean.result?.records

        // Records from a load-more are passed to addItemData; otherwise updateItemData gets them
        // and both flags are cleared. With null records and no load-more pending, nothing changes.
        when {
            reslutRecords != null -> when {
                loadingMore -> {
                    loadingMore = false
                    mAdatper?.addItemData(reslutRecords)
                }
                else -> {
                    isRefresh = false
                    loadingMore = false
                    mAdatper?.updateItemData(reslutRecords)
                }
            }
            loadingMore -> {
                // Leaving loadingMore true blocks further load-more calls from the scroll listener
                // until onRefresh sets it back to false.
                loadingMore = true
                "已经到底了".show()
            }
        }
    }

    override fun showError(msg: String, errorCode: Int) {
        msg.showToast()
        // Clearing the flag lets the next scroll to the bottom try loading again after a failure.
        loadingMore = false
        if (isRefresh) {
            refreshLayout.finishRefresh()
        }

        // A network failure gets its own status view; every other error code shows the generic
        // error view.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        // The full-screen loading view is shown only on the first load, not during pull-to-refresh
        // or load-more.
        if (!(isRefresh || loadingMore)) {
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        // This ends the refresh animation on every successful load, whether or not a
        // pull-to-refresh started it.
        refreshLayout.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the view here stops the presenter from calling back into this activity after
        // it is destroyed.
        mPresenter.detachView()
    }

    override fun layoutId(): Int {
        return R.layout.activity_information
    }
}
