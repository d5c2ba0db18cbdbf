/*
 * Shows the user's class list in a pull-to-refresh RecyclerView, acting as the View side of
 * ClassManagerContract. initData attaches the presenter and wires up the refresh layout, status
 * view and adapter. Both onResume and pull-to-refresh call reuestClassList, and its results come
 * back through setClassList or showError. isRefresh records whether a request came from a pull, so
 * showLoading can skip the full-page loading state and the header can be closed afterwards.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mclass

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.ClassManagerContract
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.presenter.ClassManagerPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.adapter.ClassManagerAdapter
import kotlinx.android.synthetic.main.activity_classmanager.*

class ClassManagerActivity : BaseAppActivity(), ClassManagerContract.View {


    private var mAdatper: ClassManagerAdapter? = null
    // Set true only by the pull-to-refresh listener and cleared when that request ends, in
    // dismissLoading or showError.
    private var isRefresh = false
    private var loadingMore = false
    private var mHeader: RefreshHeader? = null


    private val mPresenter by lazy {
        ClassManagerPresenter();
    }

    private val linearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private val list by lazy {
        ArrayList<ClassListBean.ClassBean>()
    }


    override fun initData() {
        nav_title.text = "班级管理"
        tv_tips.text = "您还没有加入任何班级，请联系班主任创建班级并邀请您加入哦~"
        nav_right.text = "创建班级"


        //绑定view
        mPresenter.attachView(this)

        //获取布局状态管理
        mLayoutStatusView = multipleStatusView

        //下拉刷新
        refreshLayout.setEnableHeaderTranslationContent(false)
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            mPresenter.reuestClassList()

        }
        mHeader = refreshLayout.refreshHeader

        //设置 Header 主题颜色
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        mAdatper = ClassManagerAdapter(this, list)

        //设置rcy数据
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdatper


        //获取信息，判断是否显示提示
        var master = AccountSharedPreferences.getInstance().master
        // Only the tips panel depends on this value, since the create-class button is hidden in
        // both branches; the tips show for any value other than "1", including null.
        if ("1" == master) {
            nav_right.visibility = View.GONE
            ly_tips.visibility = View.GONE
        } else {
            nav_right.visibility = View.GONE
            ly_tips.visibility = View.VISIBLE
        }


    }

    override fun initView() {
        //返回
        CommandOnClick.onClickCommand(nav_back, false) {
            finish()
        }
        CommandOnClick.onClickCommand(nav_right, false) {
        }

    }


    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, so the list reloads each time; it is also the
        // first load, since initData makes no request.
        mPresenter.reuestClassList()
    }


    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        // Closes the header only for a request started by a pull.
        if (isRefresh) {
            isRefresh = false
            refreshLayout.finishRefresh()

        }

        // NETWORK_ERROR gets the no-network page; every other code gets the generic error page.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun setClassList(classListBean: ClassListBean) {
        // Responses with any other code are ignored, leaving the list and tips unchanged. A null
        // result shows the tips; a non-null one, even if empty, hides them and hands the data to
        // the adapter.
        if ("0000" == classListBean.code) {
            var datas = classListBean.result
            if (datas != null) {
                ly_tips.visibility = View.GONE
                mAdatper?.updateItemData(datas)
            } else {
                ly_tips.visibility = View.VISIBLE
            }
        }
    }

    override fun setAddClass(messageBean: MessageBean) {

    }

    override fun setVerifyCode(messageBean: MessageBean) {

    }

    override fun setMsg(messageBean: MessageBean) {
    }

    override fun showLoading() {

        // A pull already shows the header animation, so the full-page loading state is used only
        // for other loads, such as the one from onResume.
        if (!isRefresh && !loadingMore) {
            isRefresh = false
            mLayoutStatusView?.showLoading()
        }
    }

    override fun dismissLoading() {
        isRefresh = false
        mLayoutStatusView?.showContent()
        refreshLayout.finishRefresh()
    }

    override fun layoutId() = R.layout.activity_classmanager

    override fun start() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached when the activity is destroyed, so the presenter stops calling back into its
        // views.
        mPresenter.detachView()
    }
}
