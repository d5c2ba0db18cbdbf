/*
 * Shows a paged list of psychological tests in a RecyclerView, fed by HeartTestPresenter through
 * the HeartTestContract.View callbacks. start() asks for the first page, pull-to-refresh asks
 * again, and stopping a scroll at the bottom asks for the next page. The flags loadingMore and
 * isRefresh record which kind of request is in flight, so setHeartTest, showLoading and showError
 * can append, replace or report accordingly. The presenter is attached in initData and detached in
 * onDestroy. Tapping an item opens the test player with that test's id.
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
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.contract.HeartTestContract
import com.talrivel.zhongkaopai.mvp.model.bean.HeartTestBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestDetailsBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestQuestionBean
import com.talrivel.zhongkaopai.mvp.presenter.HeartTestPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.adapter.HeartTestAdapter
import kotlinx.android.synthetic.main.activity_heart_test_list.*

class HeartTestListActivity : BaseActivity(), HeartTestContract.View {

    private val mPresenter: HeartTestPresenter by lazy { HeartTestPresenter() }
    private var mAdatper: HeartTestAdapter? = null
    // Set true just before loadMoreData and cleared when that page arrives or fails. While it is
    // true, further bottom hits send no request.
    private var loadingMore = false// 判断是否正在加载下一页
    // Set by pull-to-refresh. It stops showLoading from covering the list with the loading view
    // and lets showError end the refresh animation.
    private var isRefresh = false //判断是否是下拉刷新操作
    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this@HeartTestListActivity, LinearLayoutManager.VERTICAL, false) }
    private var mHeader: RefreshHeader? = null //刷新头

    override fun layoutId(): Int {
        return R.layout.activity_heart_test_list
    }

    override fun initData() {
        // Attached before any request, since the presenter's results are delivered back to this
        // view.
        mPresenter.attachView(this)
        // showLoading, showError and dismissLoading use this to switch between the loading, error,
        // no-network and content states.
        mLayoutStatusView = multipleStatusView
        nav_title.setText("心理测试")
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
    }

    override fun initView() {
        refreshLayout.setEnableHeaderTranslationContent(false)//显示下拉露出的背景
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Clearing loadingMore sends the result to the replace branch of setHeartTest
                // rather than the append branch.
                isRefresh = true
                loadingMore = false
                mPresenter.request()
            }
        })

        mHeader = refreshLayout.getRefreshHeader()
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断滑动到底部 停止滑动
                    val lastVisibleItem: Int = mRecyclerView.getChildCount()
                    val totalItemCount: Int? = mRecyclerView.getLayoutManager()?.getItemCount()
                    val firstVisibleItem: Int = (mRecyclerView.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
                    // 判断是否滑动到底部
                    if (totalItemCount != null && (lastVisibleItem + firstVisibleItem) == totalItemCount) {
                        // 还在加载中，不处理滑动监听
                        if (loadingMore) {
                            return
                        }
                        // Must be set before loadMoreData so that setHeartTest and showError know
                        // the result belongs to a next-page request.
                        loadingMore = true //设置为正在刷新数据 防止重复刷新
                        mPresenter.loadMoreData()
                    }
                }
            }
        })
        //点击返回按钮
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener {
            finish()
        })
    }

    override fun start() {
        mPresenter.request()
    }

    /**
     * 心理测试列表设置
     */
    override fun setHeartTest(heartTestBean: HeartTestBean) {
        // Null records means nothing came back, which is handled below as the end of the list.
        var mlist= heartTestBean.result?.records
         if(mlist != null){
             //根据加载的mAdapter 为空，判断是否是第一次加载，还是上拉加载
             if (mAdatper == null) {
                 mAdatper = mlist?.let { HeartTestAdapter(this, it as ArrayList<HeartTestBean.mResult.mTestBean>) }
                 with(mRecyclerView) {
                     adapter = mAdatper
                     layoutManager = linearLayoutManager
                     // The fall-down animation applies only to this first population of the list.
                     layoutAnimation = AnimationUtils.loadLayoutAnimation(this@HeartTestListActivity, R.anim.layout_animation_fall_down)
                     itemAnimator = DefaultItemAnimator()
                 }

                 mAdatper?.setOnItemClickListener(object : OnItemClickListener {
                     override fun onItemClick(model: Any?, position: Int) {
                         var  mData=model  as HeartTestBean.mResult.mTestBean
                         var bundle:Bundle  = Bundle()
                         // testId is put in the bundle only when the item has an id.
                         mData.id?.let { bundle.putInt("testId", it) }
                         UserLogic?.startTestPalyer(mContext,bundle)
                     }
                 })
             } else if (loadingMore) {//上拉加载
                 loadingMore = false
                 mAdatper?.addItemData(mlist)
             } else {//下拉刷新
                 isRefresh = false
                 loadingMore = false
                 mAdatper?.updateItemData(mlist)
             }
         }else{
             // During a next-page request, loadingMore stays true, so later bottom hits send
             // nothing until a pull-to-refresh clears it.
             if(loadingMore){
                 loadingMore = true //设置为正在刷新数据 防止重复刷新
                  "已经到底了".show()
             }
         }
    }

    override fun setMessage(messageBean: MessageBean) {
    }

    override fun setQuestionList(testQuestionBean: TestQuestionBean) {
    }

    override fun showError(msg: String, errorCode: Int) {
        msg.showToast()
        if (isRefresh) {
            refreshLayout.finishRefresh()
        }
        // A failed next-page request clears the flag so that the next bottom hit retries.
        // Returning keeps the loaded list visible instead of the error view.
        if (loadingMore) {
            loadingMore = false
            return
        }
        // A network error gets its own no-network view. Every other failure shows the generic
        // error view.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        // Only a plain request, such as the first page, shows the full-page loading view.
        if (!isRefresh && !loadingMore) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()//页面显示内容
        // Also stops the pull-to-refresh animation, whichever request ended.
        refreshLayout.finishRefresh()//关闭刷新动画
    }
    /**
     * 测试详情
     */
    override fun setTestInfo(testDetailsBean: TestDetailsBean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached so the presenter no longer calls back into this destroyed activity.
        mPresenter.detachView()
    }
}
