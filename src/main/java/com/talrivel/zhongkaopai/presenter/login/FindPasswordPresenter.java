/*
 * Sends recovery-code, new-password and mobile-lookup requests to the DataManager. Each request
 * starts with the stored user id read when it is built. Each passes through RxUtil's
 * rxSchedulerHelper and handleResult transformers and subscribes with a CommonSubscriber bound to
 * the view. The subscription is registered through addSubscribe. Replies go to showContent,
 * showPassWord or showMobile respectively, so the view can tell which request answered.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class FindPasswordPresenter extends RxPresenter<FindPasswordContract.View> implements FindPasswordContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public FindPasswordPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void sendForgetCode(String mobile, int type) {
        // The stored user id goes first, followed by the given mobile and type.
        addSubscribe(mDataManager.sendForgetCode(mDataManager.getUserId(), mobile, type)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<UserBean>handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {

                    @Override
                    public void onNext(UserBean bean) {
                        mView.showContent(bean);
                    }

                })
        );
    }

    @Override
    public void getPassWord(String newPassWord, String confirmPassWord, String code) {
        // Both password strings are sent exactly as given; nothing here compares them before the
        // request.
        addSubscribe(mDataManager.getPassWord(mDataManager.getUserId(), newPassWord, confirmPassWord, code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<UserBean>handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {

                    @Override
                    public void onNext(UserBean bean) {
                        mView.showPassWord(bean);
                    }

                })
        );
    }

    @Override
    public void queryMobile() {
        // Only the stored user id is sent, so which mobile comes back depends on the id the
        // DataManager holds at call time.
        addSubscribe(mDataManager.queryMobile(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<UserBean>handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {

                    @Override
                    public void onNext(UserBean bean) {
                        mView.showMobile(bean);
                    }

                })
        );
    }

}
