/*
 * Shows a two-pane course browser: subjects on the left filter the chapter list on the right, and
 * a banner image sits above them. The presenter feeds every response through setCourseList, which
 * either replaces or appends chapter records depending on the loadingMore flag, and rebuilds the
 * subject list whenever one is returned. Tapping a subject starts a fresh request for that
 * subject; scrolling the right list to its end asks the presenter for the next page. isRefresh and
 * loadingMore are shared between the click and scroll listeners and the view callbacks, so each
 * response is handled according to how its request was started.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.os.Bundle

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
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.mvp.presenter.CourseChapterListPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.adapter.LeftAdapter
import com.talrivel.zhongkaopai.ui.adapter.RightAdapter

import kotlinx.android.synthetic.main.activity_bridging.*

class SpecialActivity : BaseActivity(), CourseChapterListContract.View {

    // TYPE_COURSE is the intent extra key for the course type; the three numbers are the values
    // start() maps to banner types.
    companion object {
        const val TYPE_COURSE = "TYPE_COURSE"
        const val TYPE_COURSE_XJKC = 2
        const val TYPE_COURSE_ZTKC = 3
        const val TYPE_COURSE_ZGYKC = 4
    }

    private val mPresenter by lazy { CourseChapterListPresenter() }
    private val leftlinearLayoutManager by lazy { LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false) }
    private val rightlinearLayoutManager by lazy { LinearLayoutManager(MyApplication.context, LinearLayoutManager.VERTICAL, false) }
    private var leftAdapter: LeftAdapter? = null
    private var rightAdapter: RightAdapter? = null
    // The same list object is handed to LeftAdapter and then rebuilt in setCourseList.
    private val mSubjectList by lazy { ArrayList<CourseChapterListBean.mResult.mFilterDetails.mSubject>() }
    private val contentList by lazy { ArrayList<CourseChapterListBean.mResult.mRecordsDetails>() }
    // isRefresh is set when a subject is tapped and cleared once a replacing response arrives;
    // loadingMore marks a pending next-page request.
    private var isRefresh = false
    private var loadingMore = false
    private var mTypeId = 0
    override fun layoutId(): Int {
        return R.layout.activity_bridging
    }

    override fun initData() {
        mPresenter.attachView(this)
        // The intent must carry extras with this int and a "title" string, because the !! throws
        // otherwise.
        mTypeId = intent.extras!!.getInt(TYPE_COURSE)
        mPresenter.setTypeId(mTypeId)
        nav_title.text = intent.extras!!.getString("title")
        leftAdapter = LeftAdapter(MyApplication.context, mSubjectList)
        left_list.layoutManager = leftlinearLayoutManager
        left_list.adapter = leftAdapter
        leftAdapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(`object`: Any?, position: Int) {
                isRefresh = true
                loadingMore = false
                leftAdapter?.updateItemBg(position)
                val mSubject = `object` as CourseChapterListBean.mResult.mFilterDetails.mSubject
                // A subject without an id sends no request; the leading entry added in
                // setCourseList has id 0 and is requested with 0.
                mSubject.subjectId?.let { mPresenter.request(null, it.toInt(),null)  }
            }
        })
        rightAdapter = RightAdapter(MyApplication.context, contentList)
        right_list.layoutManager = rightlinearLayoutManager
        right_list.adapter = rightAdapter
        rightAdapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(`object`: Any?, position: Int) {
                val mRecordsDetails = `object` as CourseChapterListBean.mResult.mRecordsDetails
                val bundle = Bundle()
                bundle.putString("mChapterId", mRecordsDetails.id)
                bundle.putString("mCoverUrl", mRecordsDetails.appCoverUrl)
                UserLogic.startCoursePalyer(mContext, bundle)
            }
        })
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init()
    }

    override fun initView() {
        nav_back.setOnClickListener {
            finish()
        }
        right_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val childCount = right_list!!.childCount
                    val itemCount = right_list!!.layoutManager?.itemCount
                    // Visible range reaching the last item means the list is scrolled to the bottom
                    val lastVisibleItem = (right_list?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + childCount
                    // Example: the first visible position is 10 and 5 children are laid out,
                    // giving 15, which matches an itemCount of 15. If the layout manager is null,
                    // itemCount is null and never matches.
                    if (lastVisibleItem == itemCount) {
                        // The flag keeps repeated idle events at the bottom from stacking page
                        // requests until a response or error clears it.
                        if (!loadingMore) {
                            loadingMore = true
                            mPresenter.loadMoreData()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun start() {
        // Maps the course type to a banner type: 2 gives 2, 3 gives 4, 4 gives 5, and any other
        // value keeps the default of 3.
        var typeId = 3
        when (mTypeId) {
            TYPE_COURSE_XJKC -> {
                typeId = 2
            }
            TYPE_COURSE_ZTKC -> {
                typeId = 4
            }
            TYPE_COURSE_ZGYKC -> {
                typeId = 5
            }
        }
        mPresenter.setBannerType(typeId)
        mPresenter.refreshData()
    }

    override fun setCourseList(courseChapterListBean: CourseChapterListBean) {
        val records = courseChapterListBean.result?.records
        if (records != null) {
            // When a next-page request is pending the records are appended; otherwise they replace
            // the list, such as after a subject tap or the first load.
            if (loadingMore) {
                loadingMore = false
                rightAdapter?.addItemData(records)
            } else {
                isRefresh = false
                loadingMore = false
                rightAdapter?.updateItemData(records)
            }
        } else if (loadingMore) {
            loadingMore = true
            "已经到底了".show()
        } else {
            rightAdapter?.clearItemData()
        }
        val subjectList = courseChapterListBean.result?.filter?.subjectList
        // The subject list is rebuilt from scratch with a fixed entry at position 0, so the
        // positions passed to updateItemBg follow the server order shifted by one.
        if (subjectList != null && leftAdapter != null) {
            mSubjectList.clear()
            mSubjectList.add(CourseChapterListBean.mResult.mFilterDetails.mSubject(0, "全部"))
            mSubjectList.addAll(subjectList)
            leftAdapter?.updateItemData(mSubjectList)
        }
    }

    override fun setBanner(bannerBean: BannerBean, type: Int?) {
        // Only the first banner's image is used; an empty or missing result leaves the banner
        // unchanged.
        bannerBean.result?.firstOrNull()?.appImg?.let { iv_banner.loadUrl(it) }
    }

    override fun showError(msg: String, errorCode: Int) {
        // Clearing the flag lets the next scroll to the bottom retry the failed page.
        loadingMore = false
        msg.show()
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        // A subject-tap refresh skips the full-screen loading state, so the lists stay visible
        // while new records load.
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
        // Pairs with attachView in initData.
        mPresenter.detachView()
    }
}
