/*
 * Shows the user's collected courses in a paged list with pull-to-refresh, scroll-to-bottom
 * loading and an edit mode for deleting several items at once. Requests go through
 * CollectionPresenter, and its results come back through the view callbacks setCollectionList,
 * setMeesage, showLoading, showError and dismissLoading. The flags isRefresh and loadingMore are
 * set before each request and read in those callbacks to decide whether a page replaces the list,
 * is appended to it, or only shows a toast. A batch delete joins the selected ids, asks for
 * confirmation, calls the presenter, and then reloads the list from setMeesage.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.study

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talrivel.librarys.ext.onClick
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.recyclerview.adapter.OnItemViewClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.CollectionContract
import com.talrivel.zhongkaopai.mvp.model.bean.CollectionBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.presenter.CollectionPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.CollectionAdapter
import com.talrivel.zhongkaopai.widget.ActionSheetDialog
import kotlinx.android.synthetic.main.activity_collection.*

/**
 * 我的收藏
 */
class MyCollectionActivity : BaseAppActivity(), CollectionContract.View {
    /**
     * isSelect 是否进入编辑
     * isRefresh 是否刷新
     * loadingMore 是否加载更多
     */
    private var isSelect = false
    private var isRefresh = false
    // loadingMore also blocks further page requests while it is true, and it is cleared when a
    // page arrives, when a load-more error arrives, or when a refresh starts.
    private var loadingMore = false


    /**
     * mHeader 刷新头部
     */
    private var mHeader: RefreshHeader? = null
    /**
     * mAdatper adapter
     */
    private var mAdatper: CollectionAdapter? = null

    // Attached in initData and detached in onDestroy, so every request made in between can deliver
    // its callbacks to this activity.
    private val mPresenter: CollectionPresenter by lazy { CollectionPresenter() }

    /**
     * linearLayoutManager 设置布局管理器
     */
    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }


    //获取收藏的list
    private val list: ArrayList<CollectionBean.mResult.Collection> by lazy {  ArrayList<CollectionBean.mResult.Collection>() }


    override fun layoutId(): Int = R.layout.activity_collection
    override fun initData() {
        //标题
        nav_title.text = "我的收藏"
        //右键
        nav_right.text = "编辑"
        tv_tips.text = "您暂时还没有收藏课程哦~"
        // Must run before onResume issues the first request.
        mPresenter.attachView(this)
        mLayoutStatusView = multipleStatusView
        /**
         * 下拉刷新
         */
        refreshLayout.apply {
            setEnableHeaderTranslationContent(false)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Clearing loadingMore here makes setCollectionList replace the list instead
                    // of appending to it.
                    isRefresh = true
                    loadingMore = false
                    mPresenter.request()
                }
            })

            mHeader = refreshHeader
            refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        }
        /**
         * 设置数据
         */
        mAdatper = CollectionAdapter(this, list)
        // mAdatper is only created in initData, and initView registers its item listener with ?.,
        // which silently does nothing if the adapter does not exist yet.
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdatper
    }

    override fun initView() {
        onCommonClick(nav_back, View.OnClickListener {
            finish()
        })
        onCommonClick(nav_right, View.OnClickListener {
            // Leaving edit mode also clears the selection and resets the select-all label, so the
            // next edit session starts with nothing selected.
            if (!isSelect) {
                isSelect = true
                nav_right.text = "退出编辑"
                ly_bottom.visibility = View.VISIBLE
                mAdatper?.setSelect(isSelect)
            } else {
                isSelect = false
                nav_right.text = "编辑"
                tv_all_select.text = "全选"
                mAdatper?.cancelAllSelect()
                ly_bottom.visibility = View.GONE
                mAdatper?.setSelect(isSelect)
            }
        })
        onClick(tv_all_select) {
            // The label follows the adapter's state. If every item is already selected, the click
            // deselects them all; otherwise it selects them all.
            if (mAdatper?.getAllSelect()!!) {
                tv_all_select.text = "全选"
                mAdatper?.cancelAllSelect()
            } else {
                tv_all_select.text = "取消全选"
                mAdatper?.setAllSelelct()
            }
        }
        onCommonClick(tv_delete, View.OnClickListener {
            // Builds a comma-separated id string: ids "3" and "7" give "3,7," and the trailing
            // comma is cut to "3,7". An empty selection opens no dialog.
            var courseIds = ""
            val selectList: ArrayList<String>? = mAdatper?.getSelectList()
            if (selectList != null && selectList.size != 0) {
                for (id in selectList) {
                    courseIds += "$id,"
                }
                if (courseIds.isNotEmpty()) {
                    courseIds = courseIds.substring(0, courseIds.length - 1)
                    showDeleteDialogView(courseIds)
                }
            }
        })
        mAdatper?.setOnItemViewClickListener(object : OnItemViewClickListener {
            override fun onItemViewClick(view: View?, position: Int) {
                // Toggling a single item may break the all-selected state, so the label falls back
                // to the select-all wording.
                tv_all_select.text = "全选"
            }

        })

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Paging is checked only once scrolling stops, and never while the first item is
                // visible.
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    return
                val childCount = mRecyclerView.childCount
                val itemCount = mRecyclerView.layoutManager?.itemCount
                val firstVisibleItem = (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstVisibleItem == 0)
                    return

                // Triggers when the visible rows reach the last item, e.g. itemCount 20, first
                // visible 14 and 6 attached children give 20 == 14 + 6.
                if (itemCount == firstVisibleItem + childCount && !loadingMore) {
                    loadingMore = true
                    mPresenter.loadMoreData()
                }
            }
        })
    }

    override fun start() {
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen returns to the foreground, including the first time it is
        // shown, which is why start() is empty.
        isRefresh = true
        loadingMore = false
        mPresenter.request()
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }


    override fun setCollectionList(collectionBean: CollectionBean) {
        ly_tips.visibility = View.GONE
        nav_right.visibility = View.VISIBLE
        // A null result shows the empty tips but leaves the adapter's current items in place.
        if (collectionBean.result != null) {
            val records = collectionBean.result.records
            if (records != null && records.size > 0) {
                // Replaces the list on a first or refreshed page, and appends on a loaded-more
                // page after clearing the flag.
                if (!loadingMore) {
                    mAdatper?.updateItemData(records)
                } else {
                    loadingMore = false
                    mAdatper?.addItemData(records)
                }
            } else {
                if (loadingMore) {
                    // An empty page while loading more keeps loadingMore true, so scrolling
                    // requests no more pages until a refresh or onResume resets it.
                    loadingMore = true
                    show("已经到底了")
                } else {
                    // An empty first page clears the list and hides the edit button, since there
                    // is nothing to edit.
                    ly_tips.visibility = View.VISIBLE
                    nav_right.visibility = View.GONE

                    mAdatper?.clearItemData()
                }
            }

        } else {
            ly_tips.visibility = View.VISIBLE
            nav_right.visibility = View.GONE
        }
    }

    override fun setMeesage(messageBean: MessageBean) {
        if (messageBean.message != null) {
            showToast(messageBean.message!!)
        }
        // Only the "0000" code leaves edit mode. The toast and the reload happen whatever the code
        // is.
        if (messageBean.code == "0000") {
            isSelect = false
            nav_right.text = "编辑"
            ly_bottom.visibility = View.GONE
            mAdatper?.setSelect(isSelect)
        }
        isRefresh = true
        loadingMore = false
        mPresenter.request()
    }


    /**
     * 当前activity发生的错误
     */
    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        if (isRefresh) {
            refreshLayout.finishRefresh()
        }
        // A failed page load only toasts and clears the flag so that scrolling can try again. The
        // full-page status view is left alone.
        if (loadingMore) {
            loadingMore = false
            return
        }
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    /**
     * loading
     */
    override fun showLoading() {
        // The full-page loading view appears only when neither a refresh nor a page load is in
        // progress; those two branches show nothing extra.
        when {
            isRefresh -> {

            }
            loadingMore -> {

            }
            else -> {
                isRefresh = false
                mLayoutStatusView?.showLoading()
            }
        }

    }

    /**
     * 关闭 loading
     */
    override fun dismissLoading() {
        // Runs after any request, so it also ends a pull-to-refresh that may not be active.
        mLayoutStatusView?.showContent()
        refreshLayout.finishRefresh()
    }

    private fun showDeleteDialogView(ids: String) {
        val actionSheetDialog: ActionSheetDialog = ActionSheetDialog(this@MyCollectionActivity).builder()
                .setTitle("是否删除？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("是", ActionSheetDialog.SheetItemColor.Blue, ActionSheetDialog.OnSheetItemClickListener {
                    // The result arrives in setMeesage, which exits edit mode on success and
                    // reloads the list.
                    mPresenter.deleteUserBatchByIds(ids)
                })
                .addSheetItem("否", ActionSheetDialog.SheetItemColor.Blue, ActionSheetDialog.OnSheetItemClickListener { })
        actionSheetDialog.show()
    }

}
