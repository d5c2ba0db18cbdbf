/*
 * Shows the home screen as one RecyclerView whose rows are filled section by section. lazyLoad
 * builds the HomeAdapter and calls HomePresenter.request, and the presenter answers through the
 * HomeContract.View setters, each of which hands its bean to the adapter by item type or row
 * position. Pull-to-refresh and dragging to the list end both run request again, tracked by the
 * isRefresh and loadingMore flags. showLoading, dismissLoading and showError switch the status
 * view and end the refresh animation. The presenter is attached in initView and detached in
 * onDestroy.
 */
package com.talrivel.zhongkaopai.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.HomeContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.presenter.HomePresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.view.activity.SearchActivity
import com.talrivel.zhongkaopai.ui.activity.login.PerfectInfomationActivity
import com.talrivel.zhongkaopai.ui.adapter.HomeAdapter
import kotlinx.android.synthetic.main.fragment_home.*

/*
 * 首页展示
 */
class HomeFragment : BaseAppFragment(), HomeContract.View {

    private val mPresenter: HomePresenter by lazy { HomePresenter() }
    private var mHomeAdapter: HomeAdapter? = null
    private var mTitle: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    // True only while a pull-to-refresh is running; it keeps showLoading from covering the page
    // and tells showError to end the refresh.
    private var isRefresh = false
    // Set when a drag reaches the list end and cleared only by a pull-to-refresh, so the
    // scroll-driven request fires at most once between refreshes.
    private var loadingMore = false
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }


    companion object {
        //HomeFragment的实例记录
        fun getInstance(title: String): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            // The title is kept in a field; the bundle set as arguments stays empty.
            fragment.mTitle = title
            return fragment
        }
    }

    // Backing list handed to HomeAdapter; it is cleared before each adapter is built, so rows come
    // only from the setters below.
    private val list: ArrayList<String> by lazy { ArrayList<String>() }


    override fun initView() {

        mPresenter.attachView(this)
        // Binds the status view that showLoading, dismissLoading and showError switch between
        // loading, content, error and no-network states.
        mLayoutStatusView = multipleStatusView

        mSearchView.setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
        }

        refreshLayout.apply {
            setEnableHeaderTranslationContent(true)
            setOnRefreshListener {
                isRefresh = true
                loadingMore = false
                mPresenter.request()
            }
            setOnLoadMoreListener {
                show("已经到底了")
                it.finishLoadMore(800)
            }
            setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        }
        // Load-more is switched off, so the listener above stays idle, and paging happens through
        // the scroll listener below.
        refreshLayout.setEnableLoadMore(false)
        //添加滚动监听
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val visibleItemCount = mRecyclerView.childCount
                    val totalItemCount = mRecyclerView.layoutManager?.itemCount
                    val firstItemPosition = (mRecyclerView.layoutManager as LinearLayoutManager)
                            .findFirstVisibleItemPosition()

                    // Counts from the first visible row through every attached child. For example,
                    // first row 5 with 4 children gives 9, which matches an item count of 9 and
                    // triggers one request.
                    val lastVisible = firstItemPosition + visibleItemCount
                    if (totalItemCount != null) {
                        if (lastVisible == totalItemCount && !loadingMore) {
                            loadingMore = true
                            mPresenter.request()

                        }
                    }

                }
            }

            // The top bar is hidden while row 0 is visible and shown once it scrolls away, but
            // only when the adapter holds more than one item.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //获取第一条可见Item的position
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    //隐藏悬浮条
                    topbar.visibility = View.GONE
                } else if (mHomeAdapter?.mData!!.size > 1) {
                    //显示悬浮条
                    topbar.visibility = View.VISIBLE
                }

            }


        })


        // Sets dark status-bar icons without fitting the layout to the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init()
    }

    /*
     * 加载所要展示的数据
     * */
    override fun lazyLoad() {
        mPresenter.request()

        list.clear()

        // If the fragment has no activity, the adapter stays null and every later updateItemData
        // call made through ?. is skipped.
        mHomeAdapter = activity?.let { HomeAdapter(it, list) }
        mRecyclerView.apply {
            adapter = mHomeAdapter
            layoutManager = linearLayoutManager
            // Plays the fall-down animation when the rows are first laid out.
            layoutAnimation = AnimationUtils
                    .loadLayoutAnimation(this@HomeFragment.context, R.anim.layout_animation_fall_down)
            itemAnimator = DefaultItemAnimator()
        }

    }

    /**
     * 设置轮播图广告
     */
    override fun setBanner(bannerBean: BannerBean, type: Int) {
        // Maps the banner type to a row: type 1 goes to row 0, type 11 to row 4, and any other
        // type, such as 5, to row 1.
        val position = when (type) {
            1 -> 0
            11 -> 4
            else -> 1
        }
        mHomeAdapter?.updateItemData(bannerBean, position)
    }

    override fun setCourseRec(courseBean: CourseBean) {
        // Only code "0000" fills the course rows; any other code clears the token and asks for the
        // courses once more without it.
        if (courseBean.code == "0000") {
            //同步课程
            courseBean.result?.tongBu?.let {
                mHomeAdapter?.updateItemData(it, HomeAdapter.ITEM_TYPE_TBKC)
            }
            //专题学习
            courseBean.result?.zhuanTi?.let {
                mHomeAdapter?.updateItemData(it, HomeAdapter.ITEM_TYPE_ZTKC)
            }
            courseBean.result?.zhungaoyi?.let {
                mHomeAdapter?.updateItemData(it, HomeAdapter.ITEM_TYPE_ZGYKC)
            }
            courseBean.result?.xianJie?.let {
                mHomeAdapter?.updateItemData(it, HomeAdapter.ITEM_TYPE_XJKC)
            }
            courseBean.result?.shengYa?.let {
                mHomeAdapter?.updateItemData(it, HomeAdapter.ITEM_TYPE_SYGH1)
            }
        } else if (TokenManager.getToken().isNotEmpty()) {
            TokenManager.clearToken()
            mPresenter.requestCourse()
        }


    }

    override fun setHeart(heartBean: HeartBean) {
        mHomeAdapter?.updateItemData(heartBean, HomeAdapter.ITEM_TYPE_XLCZ)
    }

    /**
     * 设置资讯数据
     */
    override fun setInformationRec(informationBean: InformationBean) {
        mHomeAdapter?.updateItemData(informationBean, HomeAdapter.ITEM_TYPE_ZXZX)
    }

    override fun setUserInfo(messageBean: RegisteredBean) {
        // A non-null result means success: the account is saved, and an isPerfect value of "0"
        // opens the screen for completing the profile.
        if (messageBean.result != null) {
            //保存用户信息
            AccountSharedPreferences.getInstance().updateAccountData(messageBean.result)
            //如果用户未完善信息跳至完善信息界面
            if (messageBean.result.isPerfect == "0") {
                startActivity(Intent(context, PerfectInfomationActivity::class.java))
            }
        } else {
            // Every failure branch clears the token. Code "1002" is the only one that shows no
            // toast, and a null message also shows none.
            if (messageBean.code == "1003") {
                TokenManager.clearToken()
                messageBean.message?.let {
                    showToast(this, it)

                }
            } else if (messageBean.code == "1001") {
                TokenManager.clearToken()
                messageBean.message?.let {
                    showToast(this, it)

                }
            } else if (messageBean.code == "1002") {
                TokenManager.clearToken()
            } else {
                TokenManager.clearToken()
                messageBean.message?.let {
                    showToast(this, it)

                }
            }
        }

    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(this, msg)
        // Ends the refresh animation only when a pull-to-refresh started this load.
        if (isRefresh) {
            refreshLayout.finishRefresh()
            isRefresh = false
        }
        // Both branches pass false to the adapter; they differ only in showing the no-network view
        // or the general error view.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mHomeAdapter?.updateItemData(false)
            mLayoutStatusView?.showNoNetwork()
        } else {
            mHomeAdapter?.updateItemData(false)
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        // The full-page loading view is shown for every load except a pull-to-refresh; isRefresh is
        // cleared once the refresh ends.
        if (!isRefresh) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    // Runs after any load, so it calls finishRefresh even when no refresh is active and passes
    // true to the adapter.
    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        mHomeAdapter?.updateItemData(true)
        refreshLayout.finishRefresh()
        isRefresh = false
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initView.
        mPresenter.detachView()
    }
}
