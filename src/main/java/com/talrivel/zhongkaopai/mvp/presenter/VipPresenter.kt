/*
 * Loads the VIP page from VipModel: two banner types, a course recommendation and a recommend
 * list. Each result goes to its own view setter, and any failure goes to showError through
 * ExceptionHandle.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.VipContract
import com.talrivel.zhongkaopai.mvp.model.VipModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class VipPresenter : BasePresenter<VipContract.View>(),VipContract.Presenter{

    private val vipModel:VipModel by lazy {
        VipModel()
    }


    /**
     * Fires all four requests back to back without waiting. Each one shows and dismisses loading
     * on its own, so results reach the view in whatever order the responses arrive.
     */
    fun request(){
        requestBanner(12)
        requestBanner(13)
        getZTCourseRecommend()
        getRecommendList()
    }

    override fun getZTCourseRecommend() {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(vipModel.getZTCourseRecommend().subscribe({
            mRootView?.dismissLoading()
            mRootView?.setRealCourse(it)
        },{
            mRootView?.showError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        }))
    }

    override fun getRecommendList() {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(vipModel.getRecommendList().subscribe({
            mRootView?.dismissLoading()
            mRootView?.setRecommendList(it)
        },{
            mRootView?.showError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        }))
    }

    override fun requestBanner(type:Int) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(vipModel.requestBanner(type).subscribe({
            mRootView?.dismissLoading()
            // The type is handed back with the banner so the view can tell the 12 and 13 responses
            // apart.
            mRootView?.setBanner(it,type)
        },{
            mRootView?.showError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        }))
    }
}
