/*
 * Shows a two-pane screen: a left subject list that filters a right list of course records, plus a
 * banner image. start() asks the presenter for the first page and a banner. setCourseList receives
 * each page and either appends or replaces records, depending on loadingMore. Whenever filter data
 * is present, it also rebuilds the subject list with a leading "全部" entry. Scrolling the right
 * list to its end triggers loadMoreData, tapping a subject calls request with its id, and tapping
 * a record opens the player; the isRefresh and loadingMore flags are shared between these handlers
 * and the presenter callbacks.
 */
package com.talrivel.zhongkaopai.ui.activity.vip

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.contract.CourseChapterListContract
import com.talrivel.zhongkaopai.mvp.contract.RealQuestionListContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean.mResult.mFilterDetails.mSubject
import com.talrivel.zhongkaopai.mvp.presenter.RealQuestionListPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.adapter.LeftAdapter
import com.talrivel.zhongkaopai.ui.adapter.RightAdapter
import kotlinx.android.synthetic.main.activity_realquestion.*

/**
 * 真题列表页面
 */
class RealQuestionActivity : BaseActivity(), RealQuestionListContract.View, CourseChapterListContract.View {

    // Attached in initData and detached in onDestroy, so presenter callbacks only reach this
    // screen between those two calls.
    private val mPresenter by lazy { RealQuestionListPresenter() }

    /**
     * 左侧科目
     */
    private val leftlinearLayoutManager by lazy { LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false) }
    // Created in initData; every later call goes through ?. and does nothing while the adapter is
    // still null.
    private var leftAdapter: LeftAdapter? = null
    /**
     * 右侧列表
     */
    private val rightlinearLayoutManager by lazy { LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false) }
    private var rightAdapter: RightAdapter? = null

    /**
     * 科目滤条件
     */
    private val mSubjectList by lazy { arrayListOf<mSubject>() }

    /**
     * 数据
     */
    private val contentList by lazy { arrayListOf<CourseChapterListBean.mResult.mRecordsDetails>() }
    // Set on a subject tap so showLoading skips the full-screen loading state for that request;
    // cleared when a replacing page arrives.
    private var isRefresh = false
    // Guards against repeated loadMoreData calls and tells setCourseList to append the page
    // instead of replacing the list.
    private var loadingMore = false

    override fun layoutId(): Int {
        return R.layout.activity_realquestion
    }

    override fun initData() {
        mPresenter.attachView(this)
        nav_title.text = "中考真题"
        //科目初始化
        leftAdapter = LeftAdapter(MyApplication.context, mSubjectList)
        left_list.layoutManager = leftlinearLayoutManager
        left_list.adapter = leftAdapter
        leftAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(obj: Any?, position: Int) {
                //刷新课程开关
                isRefresh = true
                loadingMore = false
                // The position indexes mSubjectList, whose first element is the entry inserted in
                // setCourseList; a subject with a null subjectId sends no request.
                leftAdapter?.updateItemBg(position)
                //获取课程列表
                mSubjectList[position].subjectId?.let { mPresenter.request(it) }
            }
        })
        //列表初始化
        rightAdapter = RightAdapter(MyApplication.context,contentList)
        right_list.layoutManager = rightlinearLayoutManager
        right_list.adapter = rightAdapter
        rightAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(obj: Any?, position: Int) {
                // These two bundle keys are what UserLogic.startCoursePalyer receives for the
                // tapped record.
                var mCourseChapter = obj as CourseChapterListBean.mResult.mRecordsDetails
                val bundle = Bundle()
                bundle.putString("mChapterId",mCourseChapter?.id)
                bundle.putString("mCoverUrl",mCourseChapter.appCoverUrl)
                UserLogic.startCoursePalyer(mContext,bundle)
            }
        })
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init()
    }

    override fun initView() {
        nav_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
        right_list?.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only checks once scrolling stops, so one fling to the end produces a single
                // check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //在这个位置的时候才能加载数据，不然会加载很多次数据
                    val childCount = right_list!!.childCount
                    val itemCount = right_list!!.layoutManager?.itemCount
                    val linearManager = right_list?.layoutManager as LinearLayoutManager
                    // Example: first visible position 8 with 5 attached children gives 13; if the
                    // list holds 13 items, the end is reached and the next page is requested.
                    val lastItemPosition = linearManager.findFirstVisibleItemPosition() + childCount
                    // If the layout manager is null, itemCount is null and never equals the
                    // position, so nothing loads.
                    if (lastItemPosition == itemCount && !loadingMore) {
                        loadingMore = true
                        //加载更多的操作，如网络请求更多数据等等
                        mPresenter.loadMoreData()
                    }
                }

            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun start() {
        // The first page and the banner are requested independently; each response arrives through
        // its own callback.
        mPresenter.refreshData()
        mPresenter.requestBanner(14)
    }

    override fun setCourseList(courseChapterListBean: CourseChapterListBean) {
        var subject : List<mSubject>? = null
        val records = courseChapterListBean.result?.records
        // Four cases: records while loading more are appended; records otherwise replace the list
        // and clear both flags; no records while loading more shows an end toast; no records
        // otherwise empties the list.
        if (records != null) {
            //判断刷新加载更多
            if (loadingMore){
                loadingMore = false
                rightAdapter?.addItemData(records)
            }else{
                loadingMore = false
                isRefresh = false
                rightAdapter?.updateItemData(records)
            }
        } else if (loadingMore) {
            // Stays true, so further scrolls to the end send no request until a subject tap or an
            // error resets it.
            loadingMore = true
            show("已经到底了")
        } else {
            //清空数据
            rightAdapter?.clearItemData()
        }
        subject = courseChapterListBean.result?.filter?.subjectList
        //判断科目是否存在
        if (subject != null && leftAdapter != null){
            mSubjectList.clear()
            //筛选出全部
            mSubjectList.add(CourseChapterListBean.mResult.mFilterDetails.mSubject(0,"全部"))
            mSubjectList.addAll(subject)
            leftAdapter?.updateItemData(mSubjectList)
        }
    }

    override fun setBanner(bannerBean: BannerBean) {
        // Only the first banner's image is used; a null or empty result leaves the image
        // unchanged.
        bannerBean.result?.getOrNull(0)?.appImg?.let {
            iv_banner.loadUrl(it)
        }

    }

    // Behaves exactly like the single-argument overload; the type is ignored.
    override fun setBanner(bannerBean: BannerBean, type: Int?) {
        bannerBean.result?.getOrNull(0)?.appImg?.let {
            iv_banner.loadUrl(it)
        }
    }

    override fun showError(msg: String, errorCode: Int) {
        // Resetting the flag lets the user retry loading more by scrolling to the end again.
        loadingMore = false
        show(msg)
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        // While isRefresh is true the loading view is skipped, so a subject switch keeps the
        // current content on screen.
        if (!isRefresh) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops presenter results from reaching this destroyed screen.
        mPresenter.detachView()
    }
}
