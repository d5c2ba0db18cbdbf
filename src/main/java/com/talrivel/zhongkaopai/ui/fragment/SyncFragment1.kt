/*
 * Shows a course-chapter list for one of two course types, chosen by the title, with banner and
 * filter header rows inside a RecyclerView that a drop-down menu of grade, subject and a fourth
 * filter wraps. initView runs setType before setDropDownMenu, because the fourth header label must
 * be in headers before the menu and the adapter receive it. Picking a filter, pulling to refresh
 * or scrolling to the bottom calls the presenter. The presenter answers through setCourseList,
 * setBanner, showError, showLoading and dismissLoading. The flags isRefresh and loadingMore record
 * which request is in flight, so a response or error is handled as a fresh list, a refresh or an
 * appended page.
 */
package com.talrivel.zhongkaopai.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.mvp.contract.CourseChapterListContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.mvp.model.bean.FilterBean
import com.talrivel.zhongkaopai.mvp.presenter.CourseChapterListPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.SyncAdapter
import com.talrivel.zhongkaopai.view.adapter.ConstellationAdapter1
import com.talrivel.zhongkaopai.widget.XLinearLayoutManager
import kotlinx.android.synthetic.main.custom_layout.view.*
import kotlinx.android.synthetic.main.fragment_sync.*

/**
 * @Describe 同步课程
 */
class SyncFragment1 : BaseAppFragment(), CourseChapterListContract.View {

    // The presenter is attached in initView and detached in onDestroy, so view callbacks only
    // arrive between those two points.
    private val mPresenter by lazy { CourseChapterListPresenter() }
    // The same manager drives the list and is queried by the scroll listener, so the load-more
    // check and the scroll-to-filter jump use the list's real positions.
    private val linearLayoutManager by lazy { XLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) }
    /**-------------------数据请求相关字段-------------------------*/
    private val list by lazy { arrayListOf<CourseChapterListBean.mResult.mRecordsDetails>() }
    private var num = 1
    private var curPosition = 0
    private var isRefresh: Boolean = false
    private var isShowBar = true
    private val headers = arrayListOf("全部", "年级", "科目")//条件筛选数据
    private val popupViews = ArrayList<View>()
    private var mListView: RecyclerView? = null
    private var mGradeAdapter: ConstellationAdapter1? = null
    private var mSubjectAdapter: ConstellationAdapter1? = null
    private var mVersionAdapter: ConstellationAdapter1? = null
    private var mSyncAdapter: SyncAdapter? = null
    // Each filter list keeps an "all" entry with id 0 at index 0, and the server's entries follow
    // it; setCourseList rebuilds all three lists on every response.
    private var gradeList = mutableListOf<FilterBean>()
    private var subjectList = mutableListOf<FilterBean>()
    private var versionList = mutableListOf<FilterBean>()
    private var gradeId = 0//年级Id
    private var subjectId = 0//学科id
    private var versionId = 0//版本ID
    private var loadingMore = false//是否滑动加载
    private var mTitle: String? = null//标题
    private var mHeader: RefreshHeader? = null

    companion object {
        /**
         * The title is kept in the field and in the arguments bundle.
         * initView reads mTitle to pick the course type.
         */
        fun getInstance(title: String): SyncFragment1 {
            val bd = SyncFragment1()
            val bundle = Bundle()
            bundle.putString("title", title)
            bd.arguments = bundle
            bd.mTitle = title
            return bd
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sync
    }

    override fun initView() {
        mPresenter.attachView(this)
        // A fragment that the system recreates loses mTitle, because only the arguments bundle
        // survives, so the title is read back from it here.
        if (mTitle == null) mTitle = arguments?.getString("title")
        mTitle?.apply {
            when (mTitle) {
                "同步课程" -> setType(1)
                "衔接课程" -> setType(2)
            }
        }
        nav_title.text = "同步课程"
        nav_back.visibility = View.GONE
        tv_tips.text = "课程正在加紧录制中，敬请期待哦~"
        // With this set, the list stays in place while the refresh header is pulled down.
        refreshLayout.setEnableHeaderTranslationContent(false)
        // A pull-to-refresh marks isRefresh so that showLoading skips the full-screen loading view
        // and showError can finish the refresh animation.
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            loadingMore = false
            mPresenter.refreshData()
        }
        mHeader = refreshLayout.refreshHeader
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        // This must run before the scroll listener is added, since it creates mListView; on a null
        // view the listener call would do nothing.
        setDropDownMenu()
        mListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            /**
             * 滑动停止且到达底部时加载更多
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only checks when scrolling stops, so a single fling triggers at most one
                // load-more request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = linearLayoutManager.findFirstVisibleItemPosition()
                    Log.i("onScrolled", "position: $position")
                    // The list is at its end when the visible children reach the last item; with
                    // 10 items, 4 children and the first visible at 6, 4 + 6 >= 10 loads more.
                    if (((mListView!!.childCount + position) >= linearLayoutManager.itemCount)) {
                        // The flag blocks a second request until setCourseList or showError clears
                        // it.
                        if (!loadingMore) {
                            loadingMore = true
                            mPresenter.loadMoreData()

                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, i: Int, i1: Int) {
                super.onScrolled(recyclerView, i, i1)
                val layoutManager = mListView?.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstVisibleItemPosition()
                Log.i("onScrolled", "position: $position")
                // Positions 0 and 1 are the adapter's banner and filter-header rows; while they
                // show, the pinned tab menu is hidden, and it appears once they scroll away.
                if (position <= 1) {
                    dropDownMenu.hideTabMenu(true)
                    if (isShowBar) {
                        topbar.visibility = View.GONE
                    }
                } else {
                    if (isShowBar) {
                        topbar.visibility = View.VISIBLE
                    }
                    dropDownMenu.hideTabMenu(false)
                }
            }
        })


        // The adapter is only created while the fragment has an activity; otherwise every
        // mSyncAdapter call below does nothing.
        mSyncAdapter = activity?.let { SyncAdapter(it, list) }
        mSyncAdapter?.headerType = headers
        mSyncAdapter?.itemClickListener = View.OnClickListener { v ->
            val tag = v?.tag as Int
            // The header tag is the tab index; tag 0 is the "all" tab and clears every filter
            // instead of opening a menu.
            if (tag == 0) {
                resetData()
            } else {
                if (isShowBar) {
                    topbar.visibility = View.VISIBLE
                }
                // Scrolls the filter header to the top first so the pinned tab bar shows before
                // the chosen tab's popup opens.
                linearLayoutManager.scrollToPositionWithOffset(1, 0)
                linearLayoutManager.stackFromEnd = false
                dropDownMenu.showMenu(tag)
            }
        }
        mListView?.apply {
            adapter = mSyncAdapter
            layoutManager = linearLayoutManager
            layoutAnimation = AnimationUtils.loadLayoutAnimation(this@SyncFragment1.context, R.anim.layout_animation_fall_down)
        }
    }


    /**
     * 初始化DropDownMenu
     */
    private fun setDropDownMenu() {
        // Popup index 0 is an empty transparent view for the "all" tab, so indexes 1 to 3 line up
        // with the header tabs and the tags set below.
        popupViews.clear()
        val contentView = LinearLayout(context)
        contentView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentView.orientation = LinearLayout.VERTICAL
        contentView.setBackgroundResource(R.color.transparent)
        popupViews.add(contentView)

        for (i in 1..3) {
            val view = layoutInflater.inflate(R.layout.custom_layout, null)
            if (i == 1) {
                mGradeAdapter = ConstellationAdapter1(context, gradeList)
                view.constellation.adapter = mGradeAdapter
                view.constellation.layoutManager = GridLayoutManager(MyApplication.context, 3)
            } else if (i == 2) {
                mSubjectAdapter = ConstellationAdapter1(context, subjectList)
                view.constellation.adapter = mSubjectAdapter
                view.constellation.layoutManager = GridLayoutManager(MyApplication.context, 3)
            } else {
                mVersionAdapter = ConstellationAdapter1(context, versionList)
                view.constellation.adapter = mVersionAdapter
                view.constellation.layoutManager = GridLayoutManager(MyApplication.context, 3)
            }
            view.constellation.tag = i
            // Index 0 of a filter list is "all", so the tab text falls back to the header label;
            // the item id becomes the filter id sent to the server.
            mGradeAdapter?.setOnItemClickListener { `object`, p1 ->
                mGradeAdapter?.setCheckItem(p1)
                mSyncAdapter?.setHeaderItem(gradeList[p1].name, 1)
                gradeId = mGradeAdapter?.getItemId(p1)?.toInt() ?: 0
                dropDownMenu.setTabText(if (p1 == 0) headers[1] else gradeList[p1].name)
                // request(1) is called after gradeId is updated, because it reads the ids when it
                // builds the query.
                request(1)
            }
            mSubjectAdapter?.setOnItemClickListener { `object`, p1 ->
                mSubjectAdapter?.setCheckItem(p1)
                mSyncAdapter?.setHeaderItem(subjectList[p1].name, 2)
                subjectId = mSubjectAdapter?.getItemId(p1)?.toInt() ?: 0
                dropDownMenu.setTabText(if (p1 == 0) headers[2] else subjectList[p1].name)
                request(2)
            }
            mVersionAdapter?.setOnItemClickListener { `object`, p1 ->
                mVersionAdapter?.setCheckItem(p1)
                mSyncAdapter?.setHeaderItem(versionList[p1].name, 3)
                versionId = mVersionAdapter?.getItemId(p1)?.toInt() ?: 0
                dropDownMenu.setTabText(if (p1 == 0) headers[3] else versionList[p1].name)
                request(3)
            }
            popupViews.add(view)
        }
        dropDownMenu.hideTabMenu(true)
        // The list is created here, not in the layout, because the drop-down menu takes it as its
        // content view.
        mListView = activity?.let { RecyclerView(it) }
        mListView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mListView?.let {
            it.clipToPadding = false
            it.overScrollMode = View.OVER_SCROLL_NEVER
            dropDownMenu.setDropDownMenu(headers.toList(), popupViews, it)
        }
        dropDownMenu.setReset(View.OnClickListener { resetData() })
    }

    /**
     * 重置选择条件
     */
    private fun resetData() {
        // The fourth label follows the course type, the same choice setType made for headers.
        dropDownMenu.resetData(arrayOf("全部", "年级", "科目", if (isShowBar) "版本" else "寒暑假"))
        gradeId = 0
        subjectId = 0
        versionId = 0
        // Zeroing the ids and calling resetRequestData puts both the view and the presenter back
        // to an unfiltered query.
        mPresenter.resetRequestData()
        mGradeAdapter?.resetCheckItem()
        mSubjectAdapter?.resetCheckItem()
        mVersionAdapter?.resetCheckItem()
        mSyncAdapter?.resetHeaderItem()
    }

    /**
     * 请求数据
     */
    private fun request(what: Int) {
        // Filters cascade downward: a new grade clears subject and version, a new subject clears
        // only version, and a new version clears nothing.
        if (what == 1) {
            subjectId = 0
            versionId = 0
            mSubjectAdapter?.resetCheckItem()
            mVersionAdapter?.resetCheckItem()
            mSyncAdapter?.setHeaderItem("科目", 2)
            mSyncAdapter?.setHeaderItem(if (isShowBar) "版本" else "寒暑假", 3)
            dropDownMenu.setTabText("科目", 4)
            dropDownMenu.setTabText(if (isShowBar) "版本" else "寒暑假", 6)
        } else if (what == 2) {
            versionId = 0
            mVersionAdapter?.resetCheckItem()
            mSyncAdapter?.setHeaderItem(if (isShowBar) "版本" else "寒暑假", 3)
            dropDownMenu.setTabText(if (isShowBar) "版本" else "寒暑假", 6)
        }
        // Both flags are cleared so that the response replaces the list and is not appended.
        isRefresh = false
        loadingMore = false
        mPresenter.request(gradeId, subjectId, versionId)
        dropDownMenu.closeMenu()
    }

    // The first load goes through refreshData with both flags cleared, so the full loading view is
    // shown.
    override fun lazyLoad() {
        isRefresh = false
        loadingMore = false
        mPresenter.refreshData()
    }

    override fun setCourseList(courseChapterListBean: CourseChapterListBean) {
        ly_tips.visibility = View.GONE
        val records = courseChapterListBean.result?.records
        if (records != null && records.size > 0) {
            // A page during load-more is appended; any other response replaces the list rows.
            if (loadingMore) {
                loadingMore = false
                mSyncAdapter?.addItemData(records)
            } else {
                isRefresh = false
                loadingMore = false
                mSyncAdapter?.updateItemData(records, 2)
            }
        } else {
            if (loadingMore) {
                isRefresh = false
                // loadingMore is left true after an empty page, so further scrolling to the bottom
                // sends no more requests until a refresh or a filter change clears it.
                loadingMore = true
                "已经到底了".show()
            } else {
                // An empty result outside load-more shows the tips layout and empties the list.
                ly_tips.visibility = View.VISIBLE
                mSyncAdapter?.clearItemData()
            }
        }
        // The filter lists are rebuilt from each response that has a filter block; an adapter is
        // only notified when the server sent that particular list.
        courseChapterListBean.result?.filter?.let { details ->
            gradeList.clear()
            gradeList.add(FilterBean(0, "全部"))
            details.gradeList?.let { grades ->
                for (i in grades) {
                    val gradeBean = FilterBean(i.greatId, i.gradeName)
                    gradeList.add(gradeBean)
                }
                mGradeAdapter?.updateItemData(gradeList)
            }
            subjectList.clear()
            subjectList.add(FilterBean(0, "全部"))
            details.subjectList?.let { subjects ->
                for (i in subjects) {
                    val gradeBean = FilterBean(i.subjectId, i.subjectName)
                    subjectList.add(gradeBean)
                }
                mSubjectAdapter?.updateItemData(subjectList)
            }
            versionList.clear()
            versionList.add(FilterBean(0, "全部"))
            details.versionList?.let { versions ->
                for (i in versions) {
                    val gradeBean = FilterBean(i.versionId, i.versionName)
                    versionList.add(gradeBean)
                }
                mVersionAdapter?.updateItemData(versionList)
            }
        }
    }

    override fun setBanner(bannerBean: BannerBean) {
        mSyncAdapter?.updateItemData(bannerBean, 0)
    }

    override fun showError(msg: String,errorCode:Int) {
        showToast(msg)
        // The refresh animation has to be ended here, because dismissLoading may not follow an
        // error.
        if (isRefresh) refreshLayout.finishRefresh()
        // A failed load-more returns early and keeps the current list instead of replacing the
        // screen with an error view.
        if (loadingMore) {
            loadingMore = false
            return
        }
        // A network error shows the no-network view, and any other code shows the general error
        // view.
        if (errorCode == ErrorStatus.NETWORK_ERROR) mLayoutStatusView?.showNoNetwork() else mLayoutStatusView?.showError()
    }

    override fun showLoading() {
        // During pull-to-refresh the refresh header already shows progress, so the full-screen
        // loading view is skipped.
        if (!isRefresh) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    // Type 1 requests type id 1 with banner type 2 and keeps the top bar; type 2 requests type id
    // 2 with banner type 3 and hides the top bar. The fourth header is added here, so this must
    // run only once per view before setDropDownMenu.
    private fun setType(type: Int) {
        if (type == 1) {
            mPresenter.setTypeId(1)
            mPresenter.setBannerType(2)
            isShowBar = true
            headers.add("版本")
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .init()
        } else if (type == 2) {
            mPresenter.setTypeId(2)
            mPresenter.setBannerType(3)
            isShowBar = false
            headers.add("寒暑假")
            topbar.visibility = View.GONE
        }
    }

    override fun dismissLoading() {
        // Both the status view and the refresh header are ended here, so one call covers a first
        // load and a pull-to-refresh.
        mLayoutStatusView?.showContent()
        refreshLayout.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached so that late presenter callbacks do not reach the destroyed
        // fragment.
        mPresenter.detachView()
    }
}
