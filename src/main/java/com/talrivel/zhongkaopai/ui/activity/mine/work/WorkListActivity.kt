package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.contract.WorkManagerContract
import com.talrivel.zhongkaopai.mvp.model.WorkManagerModel
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkListBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.mvp.presenter.WorkManagerPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.adapter.WorkListAdapter

import kotlinx.android.synthetic.main.activity_worklist.*

/**
 * @description：作业列表页面
 */
class WorkListActivity : BaseAppActivity(), WorkManagerContract.View {

    //数据加载方式
    private var isRefresh: Boolean = false
    private var isRelease: Boolean = false
    private var loadingMore: Boolean = false

    private var mClassId: Int = 0
    private var mWorkId: Int = 0
    private var mClassName: String? = null
    private var mAdatper: WorkListAdapter? = null
    private var mHeader: RefreshHeader? = null

    private val mPresenter: WorkManagerPresenter by lazy {
        WorkManagerPresenter()
    }
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun layoutId(): Int {
        return R.layout.activity_worklist
    }

    override fun initData() {

        if (intent.extras != null) {
            mClassName = intent.extras!!.getString("mClassName")
            mClassId = intent.extras!!.getInt("mClassId")
        }
        nav_title.text = "作业列表（" + mClassName + "）"
        nav_right.text = "新建"
        nav_right.visibility = View.VISIBLE

        tv_tips.text = "暂时没有老师布置作业哦~"
        //实例化P层
        mPresenter.attachView(this)
        mLayoutStatusView = findViewById(R.id.multipleStatusView)!!

    }


    override fun initView() {
        refreshLayout.setEnableHeaderTranslationContent(false)

        //设置刷新监听
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            mPresenter.queryTeacherTaskList(mClassId)
        }
        mHeader = refreshLayout.refreshHeader

        //设置刷新头颜色
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        //创建适配器
        mAdatper = WorkListAdapter(this, ArrayList())
        mRecyclerView?.also {
            it.adapter = mAdatper
            it.layoutManager = linearLayoutManager
            it.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    this, R.anim.layout_animation_fall_down)
            it.itemAnimator = DefaultItemAnimator()
        }

        //设置item的 点击事件
        mAdatper?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                var workList = obj as WorkListBean.WorkList
                var bundle = Bundle()
                if (workList.taskStatus == "1") {
                    bundle.putString("mClassName", mClassName)
                    bundle.putInt("mClassId", mClassId)
                    workList.id?.let {
                        bundle.putInt("teacherTaskId", it.toInt())
                    }
                    bundle.putString("mWorkTitle", workList.taskName)
                    startActivity(WorkDetailsActivity::class.java, bundle)
                } else {
                    bundle.putString("mClassName", mClassName)
                    bundle.putInt("mClassId", mClassId)
                    if (!isRelease) {
                        bundle.putInt("mWorkId", workList.id ?: mWorkId)
                    }
                    startActivity(ReleaseWorkActivity::class.java, bundle)
                }
            }
        })

        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener { finish() })

        CommandOnClick.onClickCommand(nav_right, false, View.OnClickListener {
            var items = arrayOf("自定义作业", "题库作业")
            var bundle = Bundle()
            bundle.putString("mClassName", mClassName)
            bundle.putInt("mClassId", mClassId)
            UserLogic.startUserView(this, ReleaseWorkActivity::class.java, bundle)
        })


    }

    override fun onResume() {
        super.onResume()
        mPresenter.queryTeacherTaskList(mClassId)
        checkRemind()
    }


    override fun start() {
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        if (isRefresh) {
            refreshLayout.finishRefresh()
        }

        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun setTaskList(workListBean: WorkListBean) {
        ly_tips.visibility = View.GONE
        if (workListBean.result != null) {
            for (workList in workListBean.result) {
                if (workList.taskStatus != "0") {
                    isRelease = true
                } else {
                    isRelease = false
                    mWorkId = workList.id!!
                    break
                }
            }
            mAdatper?.updateItemtData(setDateList(workListBean.result))
        } else {
            mAdatper?.clearItemData()
            ly_tips.visibility = View.VISIBLE
        }
    }

    override fun setUploadImg(uploadFileBean: UploadFileBean) {

    }

    override fun setClassList(classListBean: ClassListBean) {

    }

    override fun setInsertTask(workReleaseBean: WorkReleaseBean) {

    }

    override fun setTaskInfo(workReleaseBean: WorkReleaseBean) {

    }

    override fun setDeleteWork(messageBean: MessageBean) {

    }

    override fun showLoading() {

        if (!isRefresh && !loadingMore) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }

    }

    override fun dismissLoading() {
        mLayoutStatusView?.showContent()
        refreshLayout.finishRefresh()
    }

    private fun setDateList(mList: ArrayList<WorkListBean.WorkList>): ArrayList<WorkListBean.WorkList> {
        var preReleaseTime: String = ""
        for (mResult in mList) {
            if (preReleaseTime == mResult.createTime?.substring(0, 10)) {
                mResult.dateFlag = "0"
            } else {
                mResult.dateFlag = "1"
                preReleaseTime = mResult.createTime?.substring(0, 10).toString()
            }
        }

        return mList
    }

    /**
     * 根据作业记录查看有没有未读信息
     */
    private fun checkRemind() {
        //实例化M层

        WorkManagerModel().queryStudentTaskRedMessage(mClassId)
                .subscribe({
                    if (it.code == "0000") {
                        mAdatper?.setRemindList(it.result)
                    }

                }, { })

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
