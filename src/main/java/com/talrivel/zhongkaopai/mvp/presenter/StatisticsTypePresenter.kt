/*
 * Runs the three ranking requests for a StatisticsTypeContract.View. Each getListN follows the
 * same order: checkViewAttached, show loading, subscribe to the matching StatisticsTypeModel call,
 * then hand the Disposable to addSubscription. On success it dismisses loading and passes the bean
 * to setList. On failure it only dismisses loading, so the view keeps whatever list it showed
 * before.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.StatisticsTypeContract
import com.talrivel.zhongkaopai.mvp.model.StatisticsTypeModel
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean

class StatisticsTypePresenter : BasePresenter<StatisticsTypeContract.View>(), StatisticsTypeContract.Presenter{
    /**
     * Created on the first getListN call and reused by all three methods afterward.
     */
    private val statisticsTypeModel: StatisticsTypeModel by lazy {
        StatisticsTypeModel()
    }

    override fun getList1(classId: String, nearlyDate: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        // mRootView is read again inside the callbacks, so if it is null by the time a result
        // arrives, the safe calls skip the view updates.
        val disposable1 = statisticsTypeModel.getList1(classId, nearlyDate).subscribe({ bean: StatisticsRankBean ->
            mRootView?.dismissLoading()
                mRootView?.setList(bean)
        }, {
            // errors only dismiss the loading indicator
            mRootView?.dismissLoading()
        })
        addSubscription(disposable1)
    }

    override fun getList2(classId: String, nearlyDate: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = statisticsTypeModel.getList2(classId, nearlyDate).subscribe({ bean: StatisticsRankBean ->
            mRootView?.dismissLoading()
                mRootView?.setList(bean)
        }, {
            // errors only dismiss the loading indicator
            mRootView?.dismissLoading()
        })
        addSubscription(disposable1)
    }

    override fun getList3(classId: String, nearlyDate: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = statisticsTypeModel.getList3(classId, nearlyDate).subscribe({ bean: StatisticsRankBean ->
            mRootView?.dismissLoading()
                mRootView?.setList(bean)
        }, {
            // errors only dismiss the loading indicator
            mRootView?.dismissLoading()
        })
        addSubscription(disposable1)
    }
}
