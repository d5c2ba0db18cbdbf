/*
 * Sends a password change for the stored user id and reports a plain success flag to the view; the
 * response payload is discarded.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class PasswordPresenter extends RxPresenter<PasswordContract.View>
        implements PasswordContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public PasswordPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword) {
        addSubscribe(mDataManager.updatePassword(mDataManager.getUserId(), oldPassword, newPassword)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    // Any emitted value counts as success, and the string itself is ignored.
                    @Override
                    public void onNext(String s) {
                        mView.showResult(true);
                    }

                    // Overrides onError without calling super, so CommonSubscriber's own error
                    // handling is skipped and the view only receives false.
                    @Override
                    public void onError(Throwable throwable) {
                        mView.showResult(false);
                    }
                })
        );
    }


}
