/*
 * Pull-to-refresh screen fed by a CourseChapterListPresenter. At start and on each pull it
 * requests banners of types 12 and 13 and a course chapter list, and the presenter answers through
 * the View callbacks below. Each callback stops the refresh animation and hands its data to
 * VipAdapter.updateItemData with a tag chosen by what arrived. The presenter is attached in
 * initView and detached in onDestroy.
 */
package com.talrivel.zhongkaopai.ui.activity

import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.header.MaterialHeader
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.CourseChapterListContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.mvp.presenter.CourseChapterListPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.ui.adapter.VipAdapter
import com.talrivel.zhongkaopai.showToast
import kotlinx.android.synthetic.main.activity_career_planning.*

class CareerPlanningActivity : BaseAppActivity(), CourseChapterListContract.View {

    private var mVipAdapter: VipAdapter? = null
    private val mPresenter by lazy { CourseChapterListPresenter() }
    // Handed to the adapter once and never filled here; content reaches the adapter only through
    // updateItemData.
    private val list by lazy { arrayListOf<String>() }

    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_career_planning
    }

    override fun initView() {
        imageButton_back.setOnClickListener { finish() }

        mPresenter.attachView(this)
        mPresenter.setTypeId(5)
        mPresenter.setBannerType(12)
        smartRefreshLayout.setRefreshHeader(MaterialHeader(this))
        // A pull repeats the same three requests as the initial load. Every response calls
        // finishRefresh, so the first one back stops the animation.
        smartRefreshLayout.setOnRefreshListener {
            mPresenter.requestBanner(12)
            mPresenter.requestBanner(13)
            mPresenter.request(0, 0, 0)
        }
        smartRefreshLayout.setEnableLoadMore(false)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mVipAdapter = VipAdapter(this, list)
        recyclerView.adapter = mVipAdapter
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
        recyclerView.itemAnimator = DefaultItemAnimator()
        mPresenter.requestBanner(12)
        mPresenter.requestBanner(13)
        mPresenter.request(0, 0, 0)
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun setStatusBar() {

    }

    override fun initData() {

    }

    override fun setCourseList(courseChapterListBean: CourseChapterListBean) {

        smartRefreshLayout.finishRefresh()
        // A null result or an empty records list leaves the adapter untouched; only a non-empty
        // list is passed, with tag 3.
        val records = courseChapterListBean.result?.records
        if (records != null && records.size > 0) {
            mVipAdapter?.updateItemData(records, 3)

        }
    }

    override fun setBanner(bannerBean: BannerBean, type: Int?) {
        smartRefreshLayout.finishRefresh()

        // Only banner types 12 and 13 are routed, to tags 0 and 2. A null or any other type just
        // stops the refresh.
        if (type != null && type == 12)
            mVipAdapter?.updateItemData(bannerBean, 0)
        else if (type != null && type == 13) {
            mVipAdapter?.updateItemData(bannerBean, 2)
        }
    }


    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)

        smartRefreshLayout.finishRefresh()
        // Both branches pass false to the adapter. Only the status view differs: no-network for
        // NETWORK_ERROR, the generic error otherwise.
        when (errorCode) {
            ErrorStatus.NETWORK_ERROR -> {
                mVipAdapter?.updateItemData(false)
                mLayoutStatusView?.showNoNetwork()
            }

            else -> {
                mVipAdapter?.updateItemData(false)
                mLayoutStatusView?.showError()
            }
        }
    }

    override fun showLoading() {
        // Plays the header animation without firing the refresh listener, so no second round of
        // requests starts.
        smartRefreshLayout.autoRefreshAnimationOnly()

    }

    override fun dismissLoading() {
        mVipAdapter?.updateItemData(true)
        smartRefreshLayout.finishRefresh()
    }
}
