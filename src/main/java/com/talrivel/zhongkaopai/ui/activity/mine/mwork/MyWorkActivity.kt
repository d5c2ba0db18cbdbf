/*
 * Shows the student's homework list with pull-to-refresh and paging when the list is scrolled to
 * its end, and sends each tapped item to a native submit or details screen or to a web page.
 * MyWorkPresenter drives the list through the View callbacks showLoading, setWorkList, showError
 * and dismissLoading. The shared flags isRefresh and loadingMore decide whether a result replaces
 * or extends the list and whether the full loading UI appears. Each onResume reloads the list and
 * the reminder markers, and start checks the stored account's bind status to show a dialog.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mwork

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.dialog.Callback
import com.talrivel.librarys.view.dialog.ConfirmDialog
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.MyWorkContract
import com.talrivel.zhongkaopai.mvp.model.MineModel
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkBean
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean
import com.talrivel.zhongkaopai.mvp.presenter.MyWorkPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.activity.mine.sys.BindingActivity
import com.talrivel.zhongkaopai.ui.adapter.MyWorkAdapter
import com.talrivel.zhongkaopai.widget.WebActivity
import io.reactivex.disposables.Disposable

/**
 * 我的作业
 */
class MyWorkActivity : BaseAppActivity(), MyWorkContract.View {

    /**
     * Attached in initData and detached in onDestroy, so presenter callbacks only reach this view
     * between those two calls.
     */
    private val mPresenter by lazy { MyWorkPresenter() }
    private var mHeader: RefreshHeader? = null
    private var mAdatper: MyWorkAdapter? = null
    private val linearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    /**
     * Backing list handed to MyWorkAdapter, which fills or clears it through updateItemData,
     * addItemData and clearItemData.
     */
    private val list by lazy { arrayListOf<MyWorkBean.mResult.MyWorkDetails>() }
    /**
     * Set to true before each full reload; showLoading resets it to false after showing the
     * spinner, and showError reads it to decide whether to end the refresh animation.
     */
    private var isRefresh: Boolean = false
    /**
     * True while a next-page request is outstanding; it stops the scroll listener from sending
     * duplicates and tells setWorkList to append instead of replace.
     */
    private var loadingMore: Boolean = false
    /**
     * Kept so that a later checkRemind or onDestroy can dispose the previous reminder
     * subscription.
     */
    private var remindRequest: Disposable? = null

    override fun layoutId(): Int = R.layout.activity_mywork

    /**
     * Attaches the presenter before any request can run, and builds the adapter over list;
     * initView sets the item click listener through mAdatper?., so that listener is only installed
     * if this method has already run.
     */
    override fun initData() {
        mPresenter.attachView(this)
        findViewById<TextView>(R.id.nav_title)!!.text = "我的作业"
        findViewById<TextView>(R.id.tv_tips)!!.text = "您暂时还没有作业哦~"
        // The empty-list tip stays hidden until a load returns no records.
        findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.GONE

        mAdatper = MyWorkAdapter(this, list)
        findViewById<RecyclerView>(R.id.mRecyclerView)?.run {
            adapter = mAdatper
            layoutManager = linearLayoutManager
            layoutAnimation = AnimationUtils.loadLayoutAnimation(this@MyWorkActivity, R.anim.layout_animation_fall_down)
            itemAnimator = DefaultItemAnimator()
        }
    }

    override fun initView() {
        val layout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        // 内容是否跟随偏移
        layout.setEnableHeaderTranslationContent(false)
        // A pull-down always reloads from scratch: clearing loadingMore makes setWorkList replace
        // the items instead of appending.
        layout.setOnRefreshListener {
            isRefresh = true
            loadingMore = false
            mPresenter.request()
        }
        mHeader = layout.refreshHeader
        // 多彩主题
        layout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        mAdatper?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // The adapter is expected to pass a MyWorkDetails; any other object makes this
                // cast throw.
                val bean = obj as MyWorkBean.mResult.MyWorkDetails
                var bundle = Bundle()
                // Each id is put only when it is non-null, so the receiving screen may find either
                // key missing.
                bean.id?.let {
                    bundle.putInt("studentTaskId", it)
                }
                bean.teacherTaskId?.let {
                    bundle.putInt("teacherTaskId", it)
                }

                // Type "1" stays in the app: statuses "0" and "1" open the submit screen, and
                // every other status opens the details screen.
                if (bean.type == "1") {
                    when (bean.taskStatus) {
                        "0" -> {
                            // 提交作业
                            startActivity(MyWorkSubmitActivity::class.java, bundle)
                        }
                        "1" -> {
                            // 重新提交
                            startActivity(MyWorkSubmitActivity::class.java, bundle)
                        }
                        "2" -> {
                            startActivity(MyWorkDetailsActivity::class.java, bundle)
                        }
                        "3" -> {
                            startActivity(MyWorkDetailsActivity::class.java, bundle)
                        }
                        else -> {
                            startActivity(MyWorkDetailsActivity::class.java, bundle)
                        }
                    }
                } else {
                    // 其他类型的作业在网页中打开
                    when (bean.taskStatus) {
                        "0" -> {
                            // 提交作业
                            bundle = Bundle()
                            // A fresh Bundle drops the int ids; the page instead gets one comma
                            // string, e.g. id 12, teacherTaskId 5, status "1" gives "12,5,1", and
                            // a null id prints as "null".
                            bundle.putString("url", "https://exam.example/homeworkInfoStu")
                            bundle.putString("other","${bean.id},${bean.teacherTaskId},${bean.taskStatus}")
                            UserLogic.startUserView(this@MyWorkActivity, WebActivity::class.java, bundle)
                        }
                        "1" -> {
                            // 重新提交
                            bundle = Bundle()
                            bundle.putString("url", "https://exam.example/homeworkInfoStu")
                            bundle.putString("other","${bean.id},${bean.teacherTaskId},${bean.taskStatus}")
                            UserLogic.startUserView(this@MyWorkActivity, WebActivity::class.java, bundle)
                        }
                        "2" -> {
                            bundle = Bundle()
                            bundle.putString("url", "https://exam.example/transcript")
                            // Statuses "2" to "4" open the transcript page with only the two ids;
                            // for a status outside "0" to "4" nothing opens.
                            bundle.putString("other","${bean.id},${bean.teacherTaskId}")
                            UserLogic.startUserView(this@MyWorkActivity, WebActivity::class.java, bundle)
                        }
                        "3" -> {
                            bundle = Bundle()
                            bundle.putString("url", "https://exam.example/transcript")
                            bundle.putString("other","${bean.id},${bean.teacherTaskId}")
                            UserLogic.startUserView(this@MyWorkActivity, WebActivity::class.java, bundle)
                        }
                        "4" -> {
                            bundle = Bundle()
                            bundle.putString("url", "https://exam.example/transcript")
                            bundle.putString("other","${bean.id},${bean.teacherTaskId}")
                            UserLogic.startUserView(this@MyWorkActivity, WebActivity::class.java, bundle)
                        }
                    }
                }
            }
        })

        CommandOnClick.onClickCommand(findViewById<LinearLayout>(R.id.nav_back)!!, false, View.OnClickListener {
            finish()
        })

        // 滑动监听
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The end of the list counts as reached when first visible position plus
                    // attached child count equals the item count, e.g. 20 items, first 14 and 6
                    // children gives 20 and triggers a load.
                    val childCount = findViewById<RecyclerView>(R.id.mRecyclerView)!!.childCount
                    val count = findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager?.itemCount
                    val first = (findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // At position 0 no page is requested, so a list that fits on one screen never
                    // loads more.
                    if (first == 0) return
                    if (count != null && first + childCount == count) {
                        if (!loadingMore) {
                            // 加载更多
                            loadingMore = true
                            mPresenter.loadMoreData()
                        }
                    }
                }
            }
        })
    }

    override fun start() {
        // Status "0" shows the informational tip and "2" the bind prompt; any other value, or no
        // saved account, shows nothing.
        val bean: UserBean? = AccountSharedPreferences.getInstance().getAccountData()
        val bindStatus: String? = bean?.accountBindStatus
        if (bindStatus == "0") {
            showTipDialogView()
        } else if (bindStatus == "2") {
            showBindDialog()
        }
    }

    /**
     * Runs on every return to this screen, so an item's status reflects changes made in the submit
     * or details screens.
     */
    override fun onResume() {
        super.onResume()
        isRefresh = true
        loadingMore = false
        mPresenter.request()
        checkRemind()
    }

    private fun checkRemind() {
        val model = MineModel()
        // Only one reminder request is alive at a time; the older one is dropped before the new
        // subscribe.
        remindRequest?.dispose()
        remindRequest = model.queryTaskRedMessage().subscribe(
            { bean ->
                if (bean.code == "0000") {
                    var count = 0
                    bean.result?.total?.let {
                        count = it.toInt()
                    }
                    // The list may be null when the result carries none.
                    mAdatper?.setRemindList(bean.result?.redMessageResList)
                }
            },
            { }
        )
    }

    /**
     * Five outcomes: records on a refresh replace the items; records while paging are appended and
     * clear loadingMore; null records while paging show the end toast; null records on a refresh
     * show the tip and empty the list; a null result shows the tip but keeps the current items.
     */
    override fun setWorkList(myWorkBean: MyWorkBean) {
        val result = myWorkBean.result
        if (result != null) {
            val records = result.records
            if (records != null) {
                if (!loadingMore) {
                    // 刷新
                    findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.GONE
                    mAdatper?.updateItemData(records)
                } else {
                    loadingMore = false
                    mAdatper?.addItemData(records)
                }
            } else if (loadingMore) {
                loadingMore = true
                "已经到底了".show()
            } else {
                findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.VISIBLE
                mAdatper?.clearItemData()
            }
        } else {
            findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Clearing loadingMore lets the next scroll to the end retry the page request.
     */
    override fun showError(msg: String, errorCode: Int) {
        msg.showToast()
        loadingMore = false
        if (isRefresh) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        }
        when (errorCode) {
            ErrorStatus.NETWORK_ERROR -> {
                // Network failures get the no-network view and every other error code the generic
                // error view.
                mLayoutStatusView?.showNoNetwork()
            }
            else -> {
                mLayoutStatusView?.showError()
            }
        }
    }

    override fun showLoading() {
        // The full spinner is shown only for a reload, never while paging, and resetting isRefresh
        // keeps later calls from showing it again until the next reload.
        if (isRefresh && !loadingMore) {
            isRefresh = false
            findViewById<ProgressBar>(R.id.mProgress)!!.visibility = View.VISIBLE
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        // Runs unconditionally, so both the progress bar and the pull-down animation end whichever
        // request finished.
        mLayoutStatusView?.showContent()
        findViewById<ProgressBar>(R.id.mProgress)!!.visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
    }

    private fun showTipDialogView() {
        val dialog = ConfirmDialog(mContext, object : Callback {
            // The tip is informational, so both buttons just close it.
            override fun callback(index: Int) {}
        })
        dialog.setTitle("温馨提示")
        dialog.setContent("微信搜索“示例学堂”公众号，关注之后即可接收老师布置的作业提醒哦！")
        dialog.setCancleBtnText("好的")
        dialog.setSureBtnText("知道了")
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun showBindDialog() {
        val dialog = ConfirmDialog(mContext, object : Callback {
            override fun callback(index: Int) {
                // Index 1 is treated as the confirm button and opens the binding screen with
                // isAuto set to "weChat"; any other index only closes the dialog.
                if (index == 1) {
                    // 去绑定
                    val bundle = Bundle()
                    bundle.putString("isAuto", "weChat")
                    startActivity(BindingActivity::class.java, bundle)
                }
            }
        })
        dialog.setTitle("小主，去绑定微信吧\n不仅可以快捷登录，还可以收到作业提醒")
        dialog.hideContent()
        dialog.setCancleBtnTextColor()
        dialog.setCancleBtnText("跳过")
        dialog.setSureBtnText("去绑定")
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onDestroy() {
        // Disposal and detaching happen before super.onDestroy, so no late reminder or presenter
        // callback reaches a destroyed view.
        remindRequest?.dispose()
        mPresenter.detachView()
        super.onDestroy()
        // Posts event code 201 on the default RxBus after this screen is torn down, for whatever
        // subscribers listen for that code.
        RxBus.getDefault().post(201, "201")
    }
    
}
