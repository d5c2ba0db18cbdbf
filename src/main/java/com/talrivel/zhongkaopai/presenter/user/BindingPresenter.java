/*
 * Runs the account-binding requests for the signed-in user and hands each result to the attached
 * view. Each action reads the user id from DataManager at call time and builds the request. It
 * composes RxUtil.rxSchedulerHelper() and then RxUtil.handleResult(), and subscribes a
 * CommonSubscriber that forwards onNext to one view callback. Every subscription is registered
 * through addSubscribe, and the class holds no fields of its own besides the DataManager.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class BindingPresenter extends RxPresenter<BindingContract.View>
        implements BindingContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public BindingPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void queryUserBinding() {
        // Only onNext is overridden here, so errors and completion are left to CommonSubscriber,
        // which is given mView.
        addSubscribe(mDataManager.queryUserBinding(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {
                    @Override
                    public void onNext(UserBean userBeans) {
                        mView.showResult(userBeans);
                    }
                })
        );
    }

    @Override
    public void goUserBinding(String  appName,String account, String openId, String unionId) {
        addSubscribe(mDataManager.goUserBinding(mDataManager.getUserId(),appName, account, openId, unionId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object o) {
                        mView.bindingResult(o);
                    }
                })
        );
    }

    public void delUserBinding(String bindId) {
        addSubscribe(mDataManager.delUserBinding(mDataManager.getUserId(),bindId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object o) {
                        mView.delResult(o);
                    }
                })
        );
    }

}
