/*
 * Shows a filterable list of course chapters with a banner, pull-to-refresh and scroll-triggered
 * paging, backed by CourseChapterListPresenter. initView attaches the presenter, applies the
 * course type from the "title" argument, and builds a DropDownMenu whose content is a RecyclerView
 * created in code. The presenter reports back through setCourseList, setBanner, showLoading,
 * dismissLoading and showError. The flags loadingMore and isRefresh record which kind of request
 * is in flight, so a result is appended, replaces the list, or ends a refresh. Choosing a filter
 * in a popup rebuilds the request from gradeId, subjectId and versionId.
 */
package com.talrivel.zhongkaopai.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.expandtabview.DropDownMenu
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.mvp.contract.CourseChapterListContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.mvp.model.bean.FilterBean
import com.talrivel.zhongkaopai.mvp.presenter.CourseChapterListPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.adapter.SyncAdapter
import com.talrivel.zhongkaopai.view.adapter.ConstellationAdapter1
import com.talrivel.zhongkaopai.widget.XLinearLayoutManager

class SyncFragment_normal : BaseAppFragment(), CourseChapterListContract.View {
    /**
     * Read from the arguments on every access, so it stays null if getInstance was bypassed and no
     * arguments exist.
     */
    private val mTitle: String? get() = arguments?.getString("title")
    private var mHeader: RefreshHeader? = null
    private var curPosition = 0
    /**
     * Each id is 0 when no choice is made in that filter; resetData and the cascade in request put
     * them back to 0.
     */
    private var gradeId = 0
    private var subjectId = 0
    private var versionId = 0
    private val mPresenter by lazy{ CourseChapterListPresenter() }
    /**
     * True while a page request started by scrolling is pending, and left true after an empty
     * page, so the scroll listener asks for no further page until a refresh, filter request,
     * lazyLoad or error clears it.
     */
    private var loadingMore: Boolean = false
    /**
     * True only between a pull-to-refresh and its outcome; showError and showLoading read it to
     * decide how to react.
     */
    private var isRefresh: Boolean = false
    private var num = 1
    /**
     * False only for type 2, which hides the topbar; header clicks and the cascade in request read
     * it.
     */
    private var isShowBar = true;

    /**
     * Index i labels tab i and pairs with popupViews[i]; setType overwrites index 3 before
     * setDropDownMenu and setHeaderType read the list.
     */
    private val headers = arrayListOf(
            "全部",
            "年级",
            "科目",
            "版本"
    )
    /**
     * Filled by setDropDownMenu in the same order as headers, since the menu pairs headers and
     * views by position.
     */
    private val popupViews = mutableListOf<View>()

    /**
     * Rebuilt by setCourseList from the server's filter data, with a "全部" entry of id 0 always at
     * index 0, so adapter positions match list indices.
     */
    private var gradeList = mutableListOf<FilterBean>()
    private var subjectList = mutableListOf<FilterBean>()
    private var versionList = mutableListOf<FilterBean>()
    private var mGradeAdapter: ConstellationAdapter1? = null
    private var mSubjectAdapter: ConstellationAdapter1? = null
    private var mVersionAdapter:ConstellationAdapter1? = null
    /**
     * Shared by the chapter list, the load-more check and the header click handler, so all three
     * see the same positions.
     */
    private val linearLayoutManager: XLinearLayoutManager by lazy { XLinearLayoutManager(activity, RecyclerView.VERTICAL, false) }
    /**
     * Handed to SyncAdapter in initView; the adapter's add, update and clear calls work on this
     * data.
     */
    private val list by lazy { arrayListOf<CourseChapterListBean.mResult.mRecordsDetails>() }
    private var mSyncAdapter: SyncAdapter? = null  //适配器
    private var mListView: RecyclerView? = null

    companion object {
        /**
         * The title is kept in the arguments, so a fragment the system recreates still has it.
         * initView only chooses a type for "同步课程" or "衔接课程".
         */
        fun getInstance(title: String): SyncFragment_normal {
            val fragment = SyncFragment_normal()
            fragment.arguments = Bundle()
            fragment.requireArguments().putString("title", title)
            return fragment
        }
    }
    //设置类型
    private fun setType(type:Int){
        // Sets the presenter's type and banner fields before any request is made, and switches
        // which banner and header labels are used; any other value changes nothing.
        when(type){
            //同步课程
            1->{
                mPresenter.typeId = 1
                mPresenter.bannerType = 2
                requireView().findViewById<ImageView>(R.id.iv_banner).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_banner1).visibility = View.GONE
                isShowBar = true
                headers[3] = "版本"
                // Only type 1 sets up the status bar here; type 2 keeps whatever the host has set.
                val mImmersionBar = ImmersionBar.with(this)
                mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(false).init()
            }
            //衔接课程
            2->{
                mPresenter.typeId = 2
                mPresenter.bannerType = 3
                requireView().findViewById<ImageView>(R.id.iv_banner).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_banner1).visibility = View.VISIBLE
                isShowBar = false
                headers[3] = "寒暑假"
                // Hiding the topbar here is why header clicks only show it again when isShowBar is
                // true.
                requireView().findViewById<LinearLayout>(R.id.topbar).visibility = View.GONE
            }
        }
    }

    override fun initView() {
        // Attached before anything can trigger a request. A title other than the two matched below
        // skips setType, so the presenter keeps its default type fields and isShowBar stays true.
        mPresenter.attachView(this)
        //判断传过来的是什么类型
        when(mTitle){
            "同步课程"->{ setType(1)}
            "衔接课程"->{ setType(2)}
        }

        requireView().findViewById<TextView>(R.id.nav_title).setText("同步课程")
        requireView().findViewById<LinearLayout>(R.id.nav_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_tips).text = "课程正在加紧录制中，敬请期待哦~"
        //添加下拉刷新监听
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            //设置刷新时内容是否跟随头部下移
            setEnableHeaderTranslationContent(false)
            // Marks the request as a refresh so showError and dismissLoading end the refresh
            // animation, and clears loadingMore so the reloaded first page replaces the list.
            setOnRefreshListener {
                isRefresh = true
                loadingMore = false
                mPresenter.refreshData()
            }
            //获得刷新头部
            mHeader = refreshHeader
            //设置主题色
            setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        }
        // Must run before the block below, because it creates mListView; without it the scroll
        // listener and adapter would be skipped silently through the null-safe calls.
        setDropDownMenu()
        mListView?.apply {
            // 列表滑动监听
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Loads more only when scrolling stops with the last item in view; for
                    // example, with 20 items, the first visible at 14 and 6 children, 14 + 6 >= 20
                    // asks for the next page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val visibleItemCount = mListView!!.childCount
                        val totalItemCount = linearLayoutManager.itemCount
                        val pastVisiblesItem = linearLayoutManager.findFirstVisibleItemPosition()
                        Log.i("onScrolled", "position: $pastVisiblesItem")
                        if (pastVisiblesItem + visibleItemCount >= totalItemCount) {
                            // Guards against sending a second page request while one is pending;
                            // setCourseList or showError clears the flag.
                            if (!loadingMore) {
                                loadingMore = true
                                mPresenter.loadMoreData()
                            }
                        }
                    }
                }

                // Only logs the first visible position; it does not affect paging.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //打印第一个可见项的位置
                    val linearLayoutManager = (mListView?.layoutManager as LinearLayoutManager)
                    val position = linearLayoutManager.findFirstVisibleItemPosition()
                    Log.i("onScrolled", "position: $position")
                }
            })
        }
        // Stays null if the fragment is not attached to an activity, in which case the list gets
        // no adapter.
        mSyncAdapter = activity?.let { SyncAdapter(it, list) }
        mSyncAdapter?.setHeaderType(headers)
        // The clicked view's tag picks the action: 0 resets all filters, any other tag opens the
        // DropDownMenu tab with that index.
        mSyncAdapter?.setItemClickListener(View.OnClickListener { view->
            when (val intValue = view?.tag as Int) {
                0-> {
                   resetData()
                }
                else -> {
                    if(isShowBar){
                        requireView().findViewById<LinearLayout>(R.id.topbar).visibility = View.VISIBLE
                    }
                    // Scrolls item 1 to the top with zero offset before the menu opens.
                    linearLayoutManager.scrollToPositionWithOffset(1, 0)
                    linearLayoutManager.stackFromEnd = false
                    requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).showMenu(intValue)
                }
            }
        })
        mListView?.apply {
            adapter = mSyncAdapter
            layoutManager = linearLayoutManager
            layoutAnimation = AnimationUtils.loadLayoutAnimation(this@SyncFragment_normal.context, R.anim.layout_animation_fall_down)
        }
    }

    /**
     * Builds one popup per header: index 0 is an empty transparent layout for "全部", and 1 to 3 are
     * grids of three columns for grade, subject and version, each bound to its own FilterBean
     * list.
     */
    private fun setDropDownMenu(){
        // Cleared first because initView, and so this method, runs again for each new view, which
        // would otherwise keep the old popups.
        popupViews.clear()
        popupViews.add(LinearLayout(context).apply{
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.transparent)
        })
        (1..3).forEach {
            // Inflated without a parent, so the DropDownMenu decides its layout parameters when it
            // adds the view.
            val popup = layoutInflater.inflate(R.layout.custom_layout, null)
            when(it){
                1->{
                    mGradeAdapter = ConstellationAdapter1(context,gradeList)
                    popup.findViewById<RecyclerView>(R.id.constellation).apply {
                        adapter = mGradeAdapter
                        layoutManager = GridLayoutManager(MyApplication.context, 3)
                    }
                }
                2->{
                    mSubjectAdapter = ConstellationAdapter1(context,subjectList)
                    popup.findViewById<RecyclerView>(R.id.constellation).apply {
                        adapter = mSubjectAdapter
                        layoutManager = GridLayoutManager(MyApplication.context, 3)
                    }
                }
                else->{
                    mVersionAdapter = ConstellationAdapter1(context,versionList)
                    popup.findViewById<RecyclerView>(R.id.constellation).apply {
                        adapter = mVersionAdapter
                        layoutManager = GridLayoutManager(MyApplication.context, 3)
                    }
                }
            }
            // Tags each grid with its tab index from 1 to 3.
            popup.findViewById<RecyclerView>(R.id.constellation).tag = it
            // These three setters run on every pass; an adapter not yet created is skipped by ?.
            // and gets its listener on a later pass, so all three are set after the third.
            mGradeAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(item: Any?, position: Int) {
                    mGradeAdapter?.setCheckItem(position)
                    // Falls back to 0, the "no filter" id, when the adapter is missing.
                    gradeId = mGradeAdapter?.getItemId(position)?.toInt() ?: 0
                    // Position 0 restores the tab's own header label; any other position shows the
                    // chosen name from the same index of gradeList.
                    requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText(if (position == 0) headers[1] else gradeList[position].name)
                    request(1)
                }
            })
            mSubjectAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(item: Any?, position: Int) {
                    mSubjectAdapter?.setCheckItem(position)
                    subjectId = mSubjectAdapter?.getItemId(position)?.toInt() ?: 0
                    requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText(if (position == 0) headers[2] else subjectList[position].name)
                    request(2)
                }
            })
            mVersionAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(item: Any?, position: Int) {
                    mVersionAdapter?.setCheckItem(position)
                    versionId = mVersionAdapter?.getItemId(position)?.toInt() ?: 0
                    requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText(if (position == 0) headers[3] else versionList[position].name)
                    request(3)
                }
            })
            popupViews.add(popup)
        }
        // The chapter list is created here, not inflated, and is placed inside the DropDownMenu as
        // its content below.
        mListView = activity?.let { RecyclerView(it) }
        mListView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        mListView?.let {
            it.clipToPadding = false
            it.overScrollMode = View.OVER_SCROLL_NEVER
            // The headers, the popups and this list are handed over together, so headers and
            // popupViews must have the same order.
            requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).setDropDownMenu(headers.toList(), popupViews, it)
        }
        requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).setReset(View.OnClickListener {
            //重置
            resetData()
        })
    }

    /**
     * Clears all three filter ids and their checked items, and lets the presenter reset its own
     * request data.
     */
    private fun resetData(){
        requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).resetData(arrayOf("全部", "年级", "科目", "版本"))
            //选项重置的时候重置数据
        gradeId = 0
        subjectId = 0
        versionId = 0
        mPresenter.resetRequestData()
        mGradeAdapter?.resetCheckItem() //清空选中项
        mSubjectAdapter?.resetCheckItem() //清空选中项
        mVersionAdapter?.resetCheckItem() //清空选中项
    }

    /**
     * Choices cascade: a new grade clears subject and version, a new subject clears version, and a
     * version clears nothing. Afterwards the list is reloaded with all three ids and the menu
     * closes.
     */
    private fun request(tag:Int){
        when(tag){
            1->{ //年级
                subjectId = 0
                versionId = 0
                mSubjectAdapter?.resetCheckItem() //清空选中项
                mVersionAdapter?.resetCheckItem() //清空选中项
                requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText("科目",4)
                requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText(if(isShowBar) "版本" else "寒暑假",6)
            }
            2->{ //科目
                versionId = 0
                mVersionAdapter?.resetCheckItem() //清空选中项
                requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText(if(isShowBar) "版本" else "寒暑假",6)
            }
        }
        // Both flags are cleared so the result replaces the list rather than being appended.
        isRefresh = false
        loadingMore = false
        mPresenter.request(gradeId,subjectId,versionId)
        requireView().findViewById<DropDownMenu>(R.id.dropDownMenu).closeMenu()  //关闭筛选菜单
    }
    /**
     * The first load goes through refreshData with both flags cleared, so its result replaces the
     * list.
     */
    override fun lazyLoad() {
        isRefresh = false
        loadingMore = false
        mPresenter.refreshData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sync_normal
    }
    override fun setCourseList(courseChapterListBean: CourseChapterListBean) {
        // Hidden first and shown again below only when a non-paging request returns no records.
        requireView().findViewById<LinearLayout>(R.id.ly_tips).visibility = View.GONE
        val records = courseChapterListBean?.result?.records
        if (records != null && records.size > 0) {
            // A page asked for by scrolling is appended; any other result replaces the list.
            if(loadingMore){
                loadingMore = false
                mSyncAdapter?.addItemData(records)
            }else{
                isRefresh = false
                loadingMore = false
                mSyncAdapter?.updateItemData(records, 2)
            }
        } else if (loadingMore) {
            // An empty page while paging leaves loadingMore true, which stops the scroll listener
            // from asking again.
            isRefresh = false
            loadingMore = true
            show("已经到底了")
        } else {
            // An empty first page or filter result shows the "coming soon" tips and empties the
            // list.
            requireView().findViewById<LinearLayout>(R.id.ly_tips).visibility = View.VISIBLE
            mSyncAdapter?.clearItemData()
        }
        val filter = courseChapterListBean?.result?.filter
        //处理筛选
        if(filter != null){
            // Each list is cleared and seeded with "全部" when filter data arrives, even if the
            // server sends no entries for that list.
            gradeList?.clear()
            gradeList?.add(FilterBean(0,"全部"))
            if(filter?.gradeList != null){
                filter?.gradeList?.forEach {
                    val gradeBean = FilterBean(it.greatId,it.gradeName)
                    gradeList?.add(gradeBean)
                }
                // The adapter is told about the new list only when the server sent one for this
                // filter.
                mGradeAdapter?.updateItemData(gradeList!!)
            }
            subjectList?.clear()
            subjectList?.add(FilterBean(0,"全部"))
            if(filter?.subjectList != null){
                filter?.subjectList?.forEach {
                    val subjectBean = FilterBean(it.subjectId,it.subjectName)
                    subjectList?.add(subjectBean)
                }
                mSubjectAdapter?.updateItemData(subjectList!!)
            }
            versionList?.clear()
            versionList?.add(FilterBean(0,"全部"))
            if(filter?.versionList != null){
                filter?.versionList?.forEach {
                    val versionBean = FilterBean(it.versionId,it.versionName)
                    versionList?.add(versionBean)
                }
                mVersionAdapter?.updateItemData(versionList!!)
            }
        }
    }

    /**
     * The first banner's image goes into both views; setType leaves only one of them visible. An
     * empty result gives getOrNull(0) a null, so Glide gets a null model.
     */
    override fun setBanner(bannerBean: BannerBean, type: Int?) {
        //设置banner
        Glide.with(this).load(bannerBean.result?.getOrNull(0)?.appImg).transition(DrawableTransitionOptions().crossFade()).into(requireView().findViewById<ImageView>(R.id.iv_banner))
        Glide.with(this).load(bannerBean.result?.getOrNull(0)?.appImg).transition(DrawableTransitionOptions().crossFade()).into(requireView().findViewById<ImageView>(R.id.iv_banner1))
    }

    /**
     * Clears loadingMore so the next scroll to the bottom retries, and ends the refresh animation
     * only when a pull-to-refresh was running.
     */
    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)//如果要在加载失败的时候吐司，这里可以控制
        loadingMore = false
        if (isRefresh) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    /**
     * A pull-to-refresh shows its own header, so the full-screen loading state is used only for
     * other requests.
     */
    override fun showLoading() {
        if (!isRefresh) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    /**
     * finishRefresh is called even when no refresh was running.
     */
    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches here so the presenter no longer calls back into the fragment after its view is
        // destroyed; initView attaches it again for the next view.
        mPresenter.detachView()
    }
}
