/*
 * Loads the statistics panel data and six per-class, per-date lists for a view, each through the
 * same steps: check the view, show loading, subscribe to the matching StatisticsModel call, then
 * dismiss loading and hand the result to the view's matching setter. getList1 through getList6
 * pair one-to-one with setList1 through setList6. They differ only in which model call and setter
 * they use. Nothing ties the requests together, so several can be in flight at once, and each one
 * dismisses loading when it alone completes. Every subscription is passed to addSubscription.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.StatisticsContract
import com.talrivel.zhongkaopai.mvp.model.StatisticsModel

class StatisticsPresenter : BasePresenter<StatisticsContract.View>() , StatisticsContract.Presenter {

    /**
     * Created on the first request rather than at construction.
     */
    private val statisticsModel: StatisticsModel by lazy { StatisticsModel() }

    override fun getList() {
        checkViewAttached()
        mRootView?.showLoading()
        // getList takes no arguments and is backed by panelData, not by a method of the same name.
        val disposable = statisticsModel.panelData()
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.setList(it)
                }, { throwable ->
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

    override fun getList1(classId: String, date: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // classId and date are forwarded unchanged, because this presenter does no checking of
        // them, so empty strings reach the model as they are.
        val disposable = statisticsModel.getList1(classId, date)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.setList1(it)
                }, { throwable ->
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

    override fun getList2(classId: String, date: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = statisticsModel.getList2(classId, date)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.setList2(it)
                }, { throwable ->
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

    override fun getList3(classId: String, date: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = statisticsModel.getList3(classId, date)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.setList3(it)
                }, { throwable ->
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }
    /**
     * Same steps as getList1, with the result delivered only to setList4.
     */
    override fun getList4(classId: String, date: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = statisticsModel.getList4(classId, date)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.setList4(it)
                }, { throwable ->
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

    override fun getList5(classId: String, date: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = statisticsModel.getList5(classId, date)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.setList5(it)
                }, { throwable ->
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

    override fun getList6(classId: String, date: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // Last of the six per-date requests; its result goes only to setList6.
        val disposable = statisticsModel.getList6(classId, date)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.setList6(it)
                }, { throwable ->
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

}
