/*
 * Shows a course chapter list, either the synced-course or the bridging-course variant as chosen
 * by the "title" argument, under a collapsing banner and a four-tab filter menu. initView picks
 * the variant, builds the menu (which also creates the list view) and wires the pull-to-refresh,
 * the scroll-to-end and the app-bar listeners. The presenter requests data, and the responses come
 * back through setCourseList, setBanner and the loading and error callbacks. loadingMore and
 * isRefresh are the shared flags that tell those callbacks whether a response should append to the
 * list or replace it, and which progress indicator to clear.
 */
package com.talrivel.zhongkaopai.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.sss.simpleDropMenu.SimpleDropMenu
import com.sss.simpleDropMenu.bean.TabMenuBean
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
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
import com.talrivel.zhongkaopai.widget.AppBarStateChangeListener
import com.talrivel.zhongkaopai.widget.XLinearLayoutManager
import kotlinx.android.synthetic.main.custom_layout.view.*
import kotlinx.android.synthetic.main.fragment_sync.*

class SyncFragment : BaseAppFragment(), CourseChapterListContract.View {
    private var mGradeAdapter: ConstellationAdapter1? = null
    private var mSubjectAdapter: ConstellationAdapter1? = null
    // True while a load-more request is in flight, or after a load-more returned nothing; in both
    // cases a scroll to the end sends no further request until a refresh, a filter change or an
    // error clears it.
    private var loadingMore = false
    private var subjectId = 0
    private var mSyncAdapter: SyncAdapter? = null
    private var mHeader: RefreshHeader? = null

    private var num = 1
    private var mListView: RecyclerView? = null
    private val mTitle: String? get() = arguments?.getString("title")
    // Grade, subject and version ids start at 0, which is the id of each filter's "全部" entry and
    // so means no filter on that level.
    private var gradeId = 0
    private var isShowBar = true

    private var versionId = 0
    // True only for a pull-to-refresh, so that showLoading leaves the status view alone and
    // showError knows to close the refresh header.
    private var isRefresh = false
    private var curPosition: Int = 0
    // Tab labels in menu order; index 0 is the reset tab, and setType rewrites index 3 before the
    // menu is built.
    private val headers = arrayListOf("全部", "年级", "科目", "版本")
    private val popupViews = mutableListOf<View>()
    private var gradeList: MutableList<FilterBean>? = mutableListOf()
    private var subjectList: MutableList<FilterBean>? = mutableListOf()
    private var versionList: MutableList<FilterBean>? = mutableListOf()
    private var mVersionAdapter: ConstellationAdapter1? = null


    // Type 1 sets isShowBar true and shows iv_banner, type 2 sets it false and shows iv_banner1;
    // any other value changes nothing.
    private fun setType(type: Int) {
        when (type) {
            1 -> {//同步课程
                mPresenter.setTypeId(1)
                mPresenter.setBannerType(2)
                isShowBar = true
                headers[3] = "版本"
                iv_banner.visibility = View.VISIBLE
                iv_banner1.visibility = View.GONE
            }
            2 -> {//衔接课程
                mPresenter.setTypeId(2)
                mPresenter.setBannerType(3)
                isShowBar = false
                headers[3] = "寒暑假"
                iv_banner.visibility = View.GONE
                iv_banner1.visibility = View.VISIBLE
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sync
    }

    override fun initView() {
        // The view is attached before setType, because setType already calls the presenter.
        mPresenter.attachView(this)
        // A title matching neither string skips setType, so isShowBar stays true and headers keep
        // "版本".
        when (mTitle) {
            "同步课程" -> setType(1)
            "衔接课程" -> setType(2)
        }
        tv_tips.text = "课程正在加紧录制中，敬请期待哦~"

        refreshLayout.setEnableHeaderTranslationContent(false)
        refreshLayout.setOnRefreshListener {
            //刷新
            isRefresh = true
            loadingMore = false
            mPresenter.refreshData()
        }
        mHeader = refreshLayout.refreshHeader
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        // This must run before the scroll listener below, because mListView is only created inside
        // setDropDownMenu; before it the safe call would skip adding the listener.
        setDropDownMenu()//初始化筛选器

        mListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val childCount = mListView!!.childCount
                    val itemCount = linearLayoutManager.itemCount
                    val position = linearLayoutManager.findFirstVisibleItemPosition()
                    Log.i("onScrolled", "position: $position")
                    // Loads more once the visible rows reach the end, e.g. first visible 14 plus 6
                    // children with 20 items gives 20 >= 20.
                    if (position + childCount >= itemCount) {
                        // The flag stops repeated idle events at the bottom from sending duplicate
                        // load-more requests.
                        if (!loadingMore) {
                            loadingMore = true
                            mPresenter.loadMoreData()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val position = (mListView?.layoutManager) as LinearLayoutManager
                Log.i("onScrolled", "position: ${position.findFirstCompletelyVisibleItemPosition()}")
            }


        })


        // The adapter shares the lazily created list, and getting it here is what first creates
        // it.
        mSyncAdapter = activity?.let { SyncAdapter(it, list) }
        mSyncAdapter?.setHeaderType(headers)
        mListView?.adapter = mSyncAdapter
        mListView?.layoutManager = linearLayoutManager


        abLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                when (state) {
                    State.EXPANDED -> {
                        // The top bar appears only when the banner is fully collapsed, and only
                        // for the synced variant.
                        if (isShowBar) {
                            topbar.visibility = View.GONE
                        }
                        //展开状态
                    }
                    State.COLLAPSED -> {
                        if (isShowBar) {
                            topbar.visibility = View.VISIBLE
                        }
                        //折叠状态
                    }
                    else -> {
                        // Any state between expanded and collapsed hides the bar in both variants.
                        topbar.visibility = View.GONE
                        //中间状态
                    }
                }
            }
        })
    }

    /**
     * 初始化筛选区数据
     */
    private fun setDropDownMenu() {
        // Cleared so that the pages do not pile up if the menu is built again.
        popupViews.clear()
        val view = LinearLayout(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.orientation = LinearLayout.VERTICAL
        view.setBackgroundResource(R.color.transparent)
        // The first page is a placeholder for the "全部" tab, which opens no menu; pages 1 to 3
        // follow in tab order.
        popupViews.add(dropDownMenu.createHolderView())
        for (i in 1..3) {
            val v = layoutInflater.inflate(R.layout.custom_layout, null)
            when (i) {
                1 -> {
                    mGradeAdapter = ConstellationAdapter1(context, gradeList)
                    v.constellation.adapter = mGradeAdapter
                    // Each filter shows a three-column grid of its options.
                    v.constellation.layoutManager = GridLayoutManager(MyApplication.context, 3)
                }
                2 -> {
                    mSubjectAdapter = ConstellationAdapter1(context, subjectList)
                    v.constellation.adapter = mSubjectAdapter
                    v.constellation.layoutManager = GridLayoutManager(MyApplication.context, 3)
                }
                else -> {
                    mVersionAdapter = ConstellationAdapter1(context, versionList)
                    v.constellation.adapter = mVersionAdapter
                    v.constellation.layoutManager = GridLayoutManager(MyApplication.context, 3)
                }
            }
            v.constellation.tag = i
            // These registrations run on every pass, but a listener only attaches once its adapter
            // exists; after the third pass all three adapters have one.
            mGradeAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(obj: Any?, position: Int) {
                    mGradeAdapter?.let { it.setCheckItem(position) }
                    // Falls back to 0, meaning no grade filter, when the adapter is null. Position
                    // 0 is the "全部" entry that setCourseList always puts first.
                    gradeId = mGradeAdapter?.getItemId(position)?.toInt() ?: 0
                    // Choosing "全部" restores the tab's header label, and any other choice shows
                    // the option's name.
                    dropDownMenu.setMenuTabText(1, if (position == 0) headers[1] else gradeList?.get(position)?.Name)
                    request(1)
                }

            })
            mSubjectAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(obj: Any?, position: Int) {
                    mSubjectAdapter?.let { it.setCheckItem(position) }
                    subjectId = mSubjectAdapter?.getItemId(position)?.toInt() ?: 0
                    dropDownMenu.setMenuTabText(2, if (position == 0) headers[2] else subjectList?.get(position)?.Name)
                    request(2)
                }

            })

            mVersionAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(obj: Any?, position: Int) {
                    mVersionAdapter?.let { it.setCheckItem(position) }
                    versionId = mVersionAdapter?.getItemId(position)?.toInt() ?: 0
                    dropDownMenu.setMenuTabText(3, if (position == 0) headers[3] else versionList?.get(position)?.Name)
                    request(3)
                }

            })
            popupViews.add(v)

        }
        val datas = mutableListOf<TabMenuBean>()
        headers.forEach {
            if (it == "全部") {
                // "全部" gets false and the three filter tabs get true, matching the placeholder
                // page added first.
                datas.add(TabMenuBean(it, false))
            } else {
                datas.add(TabMenuBean(it, true))

            }
        }
        // The list view is created here rather than in the layout, so that the menu can host it as
        // its content.
        mListView = activity?.let { RecyclerView(it) }
        mListView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        mListView?.clipToPadding = false
        mListView?.overScrollMode = View.OVER_SCROLL_NEVER

        dropDownMenu.setDropDownMenu(datas, popupViews, mListView)
        dropDownMenu.setOnDropDownMenuCallBack(object : SimpleDropMenu.OnDropDownMenuCallBack {
            override fun onTabClick(position: Int, title: String?) {

                // Tapping the first tab clears every filter.
                if (position == 0) {
                    resetData()
                }
            }

            override fun onTabMenuStatusChanged(position: Int, isMenuOpen: Boolean) {

            }

        })

    }

    // Puts all tab labels back to the headers, zeroes the three ids, clears the selections in the
    // grids and resets the presenter's request data.
    private fun resetData() {
        for ((i, item) in headers.withIndex()) {
            dropDownMenu.setMenuTabText(i, item)
        }
        gradeId = 0
        subjectId = 0
        versionId = 0
        mPresenter.resetRequestData()
        mGradeAdapter?.let { it.resetCheckItem() }
        mSubjectAdapter?.let { it.resetCheckItem() }
        mVersionAdapter?.let { it.resetCheckItem() }


    }

    // Filters cascade: a new grade clears subject and version, a new subject clears only version,
    // and a new version (type 3) clears nothing.
    private fun request(type: Int) {
        when (type) {
            1 -> {//年级
                subjectId = 0
                versionId = 0
                mSubjectAdapter?.let { it.resetCheckItem() }
                mVersionAdapter?.let { it.resetCheckItem() }
                dropDownMenu.setMenuTabText(2, "科目")
                // The label follows the same isShowBar rule that setType used for headers[3].
                dropDownMenu.setMenuTabText(3, if (isShowBar) "版本" else "寒暑假")
            }
            2 -> {//科目
                versionId = 0
                mVersionAdapter?.let { it.resetCheckItem() }

            }
        }
        // Both flags are cleared, so the filtered result replaces the list and showLoading uses
        // the status view.
        isRefresh = false
        loadingMore = false
        mPresenter.request(gradeId, subjectId, versionId)
        dropDownMenu.closeAllMenu()
    }


    // Lazy delegates create these objects on first use; mPresenter is first touched in initView.
    private val linearLayoutManager  by lazy { XLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) }
    private val list by lazy { arrayListOf<CourseChapterListBean.mResult.mRecordsDetails>() }
    private val mPresenter by lazy { CourseChapterListPresenter() }

    // The first load runs with both flags false, so the status view shows loading and the result
    // replaces the list.
    override fun lazyLoad() {
        isRefresh = false
        loadingMore = false
        mPresenter.refreshData()
    }


    override fun setCourseList(courseChapterListBean: CourseChapterListBean) {
        ly_tips.visibility = View.GONE
        val records = courseChapterListBean.result?.records
        if (records != null && records.size > 0) {
            // Non-empty records are appended after a load-more and replace the list otherwise.
            if (loadingMore) { // 如果是加载更多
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
                // The flag is left true after an empty page, so further scrolls to the end request
                // nothing more.
                loadingMore = true
                show("已经到底了")

            } else {
                // An empty first page or filter result shows the tips layout and empties the list.
                ly_tips.visibility = View.VISIBLE

                mSyncAdapter?.clearItemData()
            }


        }
        /**
         * 初始化筛选器数据
         */
        courseChapterListBean.result?.filter?.let { filter ->
            gradeList?.clear()
            // Each response rebuilds the options with a "全部" entry of id 0 at index 0, so a grid
            // position equals a list index and position 0 means no filter.
            gradeList?.add(FilterBean(0, "全部"))
            filter.gradeList?.let { grades ->
                grades.forEach {
                    val filterBean = FilterBean(it.greatId, it.gradeName)
                    gradeList?.add(filterBean)
                }
                // The grade adapter is only notified when the response carries grades; the same
                // holds for subjects and versions below.
                mGradeAdapter?.updateItemData(gradeList)
            }

            //初始化科目数据
            subjectList?.clear()
            subjectList?.add(FilterBean(0, "全部"))
            filter.subjectList?.let { subjects ->
                subjects.forEach {
                    val filterBean = FilterBean(it.subjectId, it.subjectName)
                    subjectList?.add(filterBean)
                }
                mSubjectAdapter?.updateItemData(subjectList)
            }

            //初始化版本数据
            versionList?.clear()
            versionList?.add(FilterBean(0, "全部"))
            filter.versionList?.let { versions ->
                versions.forEach {
                    val filterBean = FilterBean(it.versionId, it.versionName)
                    versionList?.add(filterBean)
                }
                mVersionAdapter?.updateItemData(versionList)
            }


        }

    }

    override fun setBanner(bannerBean: BannerBean, type: Int?) {
        if (isShowBar) {
            // Loads the first banner's image into whichever banner view setType made visible;
            // getOrNull gives null for an empty or missing result instead of throwing.
            Glide.with(this)
                    .load(bannerBean.result?.getOrNull(0)?.appImg)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(iv_banner)

        } else {
            Glide.with(this)
                    .load(bannerBean.result?.getOrNull(0)?.appImg)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(iv_banner1)
        }


    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        // The flag is cleared so that the next scroll to the end can retry.
        loadingMore = false
        if (isRefresh) refreshLayout.finishRefresh()
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            // A network error shows the no-network state, and any other error shows the general
            // error state.
            mLayoutStatusView?.showNoNetwork()
        } else mLayoutStatusView?.showError()
    }

    override fun showLoading() {
        // A pull-to-refresh already shows its own header spinner, so the status view shows loading
        // only for other requests.
        if (!isRefresh) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        // Called on every completed request, so the refresh header closes whether or not a pull
        // started it.
        refreshLayout.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view from the presenter when the fragment is destroyed.
        mPresenter.detachView()
    }

    companion object {

        /**
         * Callers must pass exactly "同步课程" or "衔接课程" for initView to pick a type.
         */
        fun getInstance(title: String): SyncFragment {
            val sf = SyncFragment()
            sf.arguments = Bundle()
            // The title is stored in the arguments, so a fragment the system recreates still has it,
            // and is read in initView to pick the course type.
            sf.requireArguments().putString("title", title)
            return sf
        }
    }
}
