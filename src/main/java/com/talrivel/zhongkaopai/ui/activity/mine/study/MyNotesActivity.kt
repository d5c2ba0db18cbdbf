/*
 * Shows the user's course notes as one list, with a header row for each course chapter, and lets
 * the user delete one note or all of them. The activity attaches itself as the view of a
 * NotesPresenter in initData. It asks for the first page on every onResume, on pull-to-refresh and
 * after each delete, and asks for the next page when an idle scroll reaches the end of the list.
 * The presenter answers through setNoteList, setMeesage, showError and the loading callbacks. Two
 * flags shared by these callbacks, isRefresh and loadingMore, decide whether a page replaces or
 * extends the rows and which loading indicator appears.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.study

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.MultipleStatusView
import com.talrivel.librarys.view.recyclerview.adapter.OnItemViewClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.NotesContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.NotesBean
import com.talrivel.zhongkaopai.mvp.presenter.NotesPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.adapter.NotesAdapter
import com.talrivel.zhongkaopai.widget.ActionSheetDialog
import com.talrivel.zhongkaopai.widget.ActionSheetDialog.OnSheetItemClickListener
import com.talrivel.zhongkaopai.widget.ActionSheetDialog.SheetItemColor

/** 我的笔记页面 */
class MyNotesActivity : BaseAppActivity(), NotesContract.View {

    /**
     * Created on first use; attachView in initData and detachView in onDestroy bracket its use as
     * this screen's presenter.
     */
    private val mPresenter: NotesPresenter by lazy {
        NotesPresenter()
    }

    /**
     * Set while a pull-to-refresh or post-delete reload runs; showLoading skips the full-screen
     * loading state while it is set, and showError ends the refresh animation only when it is set.
     */
    private var isRefresh = false
    /**
     * Set when a next-page request is sent and cleared by its result or error, by a refresh, a
     * delete or onResume; setNoteList reads it to append rather than replace rows.
     */
    private var loadingMore = false
    private var mHeader: RefreshHeader? = null
    private var mAdatper: NotesAdapter? = null
    private val linearLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) }
    /**
     * Backing list handed to NotesAdapter when the adapter is built; header rows and note rows
     * share this one element type.
     */
    private val list by lazy { ArrayList<NotesBean.mResult.mRecords.courseNoterRes>() }

    override fun layoutId() = R.layout.activity_notes

    override fun initData() {
        findViewById<TextView>(R.id.nav_title).text = "我的笔记"
        findViewById<TextView>(R.id.nav_right).text = "全部删除"
        findViewById<TextView>(R.id.tv_tips).text = "您还没有笔记内容哦~"
        mPresenter.attachView(this)
        // Assigned here so showLoading, showError and dismissLoading can switch states through
        // their safe calls.
        mLayoutStatusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableHeaderTranslationContent(false)
        // Clearing loadingMore makes setNoteList replace the rows with the new first page instead
        // of appending it.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            isRefresh = true
            loadingMore = false
            mPresenter.request()
        }
        mHeader = findViewById<SmartRefreshLayout>(R.id.refreshLayout).refreshHeader
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)
        // initView registers the row click listener through mAdatper?, so that listener exists
        // only if this adapter has already been built.
        mAdatper = NotesAdapter(this, list)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdatper

    }

    override fun initView() {
        /** 关闭页面*/
        findViewById<LinearLayout>(R.id.nav_back).onCommonClick {
            finish()
        }
        /** 删除全部*/
        findViewById<TextView>(R.id.nav_right).onCommonClick {
            showDeleteDialogView()
        }
        // Only taps on the ll_delete view inside a row open the single-note confirmation; other
        // row views are ignored.
        mAdatper?.setOnItemViewClickListener(object : OnItemViewClickListener {
            override fun onItemViewClick(view: View?, position: Int) {
                when (view?.id) {
                    R.id.ll_delete -> {
                        showDeleteDialogView(position)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only when scrolling stops. Example: first visible position 10, 8
                // attached children and 18 items give 10 + 8 == 18, so the next page is requested.
                // A first visible position of 0 never triggers it.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    val childCount: Int = findViewById<RecyclerView>(R.id.mRecyclerView).childCount
                    val mItemCount = findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager?.itemCount
                    val layoutManager = findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager as LinearLayoutManager
                    val mLastItemPosition = layoutManager.findFirstVisibleItemPosition()
                    if (mLastItemPosition != 0 && mItemCount != null && mLastItemPosition + childCount == mItemCount) {
                        // Only one load-more request is sent until its page arrives, it fails, or
                        // a refresh or delete clears loadingMore.
                        if (!loadingMore) {
                            loadingMore = true
                            mPresenter.loadMoreData()
                        }
                    }
                }
            }
        })
    }

    /** 显示删除对话框 */
    private fun showDeleteDialogView(position: Int) {
        // Asks for confirmation before deleting one note; 是 sends the delete and 否 has an empty
        // listener.
        ActionSheetDialog(this)
            .builder()
            .setTitle("是否删除")
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("是", SheetItemColor.Blue, OnSheetItemClickListener {
                // The adapter's id for the tapped position is sent as an Int; nothing is sent when
                // the adapter is null. The outcome comes back through setMeesage, which reloads
                // the list.
                val mId = mAdatper?.getItemId(position)
                if (mId != null) {
                    mPresenter.deleteUserNote(mId.toInt())
                }
            })
            .addSheetItem("否", SheetItemColor.Blue, OnSheetItemClickListener { })
            .show()
    }

    /** 显示删除对话框 */
    private fun showDeleteDialogView() {
        // Confirmation for deleting every note; the result also arrives through setMeesage.
        ActionSheetDialog(this)
            .builder()
            .setTitle("是否全部删除")
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("是", SheetItemColor.Blue, OnSheetItemClickListener {
                mPresenter.deleteCourseNoteAll()
            })
            .addSheetItem("否", SheetItemColor.Blue, OnSheetItemClickListener { })
            .show()
    }

    /**
     * Runs on each return to the foreground, including the first display; resetting loadingMore
     * makes the reply replace the rows.
     */
    override fun onResume() {
        super.onResume()
        loadingMore = false
        mPresenter.request()
    }

    override fun start() {
    }

    /**
     * Each record becomes a header row (id 0, type "textHeader", carrying course id and name and
     * chapter id and name) followed by that record's notes. Example: records holding 3 and 0 notes
     * give header, 3 notes, header: five rows. A first page replaces the adapter's rows; a
     * load-more page is appended.
     */
    override fun setNoteList(notesBean: NotesBean) {
        // Assumes content first; the empty branches below show the tip again and hide delete-all.
        findViewById<LinearLayout>(R.id.ly_tips).visibility = View.GONE
        findViewById<TextView>(R.id.nav_right).visibility = View.VISIBLE
        if (notesBean.result != null) {
            if (notesBean.result!!.records != null && notesBean.result!!.records!!.size > 0) {
                if (!loadingMore) {
                    val list = ArrayList<NotesBean.mResult.mRecords.courseNoterRes>()
                    for (index in notesBean.result!!.records!!.indices) {
                        val item: NotesBean.mResult.mRecords.courseNoterRes = NotesBean.mResult.mRecords.courseNoterRes(0, notesBean.result!!.records!![index].courseId, "", "",
                            notesBean.result!!.records!![index].courseChapterName, notesBean.result!!.records!![index].courseName,
                            notesBean.result!!.records!![index].courseChapterId, "", "", 0,
                            0, "textHeader")
                        list.add(item)
                        if (notesBean.result!!.records!![index].courseNoteRes != null) {
                            list.addAll(notesBean.result!!.records!![index].courseNoteRes!!)
                        }
                    }

                    isRefresh = false
                    loadingMore = false
                    mAdatper?.updateItemData(list)
                } else {
                    val list = ArrayList<NotesBean.mResult.mRecords.courseNoterRes>()
                    for (index in notesBean.result!!.records!!.indices) {
                        val item: NotesBean.mResult.mRecords.courseNoterRes = NotesBean.mResult.mRecords.courseNoterRes(0, notesBean.result!!.records!![index].courseId, "", "",
                            notesBean.result!!.records!![index].courseChapterName, notesBean.result!!.records!![index].courseName,
                            notesBean.result!!.records!![index].courseChapterId, "",
                            "", 0,
                            0, "textHeader")
                        list.add(item)
                        if (notesBean.result!!.records!![index].courseNoteRes != null) {
                            list.addAll(notesBean.result!!.records!![index].courseNoteRes!!)
                        }
                    }
                    loadingMore = false
                    mAdatper?.addItemData(list)
                }
            } else {
                // An empty page during load-more means there are no more pages. loadingMore stays
                // true, so the scroll listener sends no further requests until a refresh, delete,
                // resume or error clears it.
                if (loadingMore) {
                    isRefresh = false
                    loadingMore = true
                    show("已经到底了")
                } else {
                    // Empty first page: show the tip, hide delete-all and drop any rows still
                    // shown.
                    findViewById<LinearLayout>(R.id.ly_tips).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.nav_right).visibility = View.GONE
                    mAdatper?.clearItemData()
                }
            }
        } else {
            // Null result shows the tip and hides delete-all but leaves the current rows in the
            // adapter.
            findViewById<LinearLayout>(R.id.ly_tips).visibility = View.VISIBLE
            findViewById<TextView>(R.id.nav_right).visibility = View.GONE
        }
    }


    /**
     * Called after a delete. It shows the server message if there is one, then reloads page one as
     * a refresh so the rows are replaced.
     */
    override fun setMeesage(messageBean: MessageBean) {
        if (messageBean.message != null) {
            showToast(messageBean.message!!)
        }
        isRefresh = true
        loadingMore = false
        mPresenter.request()
    }

    /**
     * Clearing loadingMore lets the next idle scroll retry. Network errors show the no-network
     * state; others show the generic error state.
     */
    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        loadingMore = false
        if (isRefresh) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    /**
     * The full-screen loading state appears only for plain loads such as onResume; refresh and
     * load-more keep their own indicators.
     */
    override fun showLoading() {
        if (!isRefresh && !loadingMore) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    /**
     * Every finished request shows content and ends the refresh animation, whether or not a
     * refresh was running; isRefresh is not reset here.
     */
    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the view after super.onDestroy ends the presenter's link to this activity.
        mPresenter.detachView()
    }

}
