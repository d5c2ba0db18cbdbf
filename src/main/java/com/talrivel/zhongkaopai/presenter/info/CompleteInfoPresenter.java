/*
 * Forwards form submission and code requests to the DataManager and sends each reply to its own
 * view callback. Both requests pass through RxUtil's rxSchedulerHelper and handleResult
 * transformers. Each subscribes with a CommonSubscriber bound to the view and is registered
 * through addSubscribe. setUserId writes straight to the DataManager without making any request.
 */
package com.talrivel.zhongkaopai.presenter.info;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class CompleteInfoPresenter extends RxPresenter<CompleteInfoContract.View> implements CompleteInfoContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public CompleteInfoPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void setCompleteInfo(String orderNum, String phone, String code, int type, String description) {
        // Neither request in this presenter sends the stored user id; only the caller's arguments
        // go to the DataManager.
        addSubscribe(mDataManager.completeInfo(orderNum, phone, code, type, description)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<Object>handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {

                    @Override
                    public void onNext(Object o) {
                        mView.showContent(o);
                    }

                })
        );
    }

    @Override
    public void setUserId(String userId) {
        mDataManager.setUserId(userId);
    }

    @Override
    public void sendCode(String mobile, String action, int type) {
        // The mobile, action and type are passed through unchanged. The reply, typed as UserBean
        // by handleResult, goes to showCode rather than showContent.
        addSubscribe(mDataManager.sendCode(mobile, action, type)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<UserBean>handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {

                    @Override
                    public void onNext(UserBean bean) {
                        mView.showCode(bean);
                    }

                })
        );
    }

}
