/*
 * Sends login and user-binding requests to the DataManager and stores a user id there. Both
 * requests read the stored id when they are built. Each passes through RxUtil's rxSchedulerHelper
 * and handleResult transformers and subscribes with a CommonSubscriber bound to the view. The
 * subscription is registered through addSubscribe.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public LoginPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void login(String username, String password) {
        // The currently stored user id is sent together with the credentials. An id set through
        // setUserId only affects requests built after it.
        addSubscribe(mDataManager.login(mDataManager.getUserId(), username, password)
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
    public void setUserId(String userId) {
        // Writes to the same DataManager field that login and getUserBinding read from.
        mDataManager.setUserId(userId);
    }

    @Override
    public void getUserBinding(String codeUuid) {
        // Only the stored id and the given code UUID are sent.
        addSubscribe(mDataManager.getUserBinding(mDataManager.getUserId(), codeUuid)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<UserBean>handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {

                    @Override
                    public void onNext(UserBean bean) {
                        // Both requests report through showContent, so this callback alone does
                        // not tell the view which request produced the bean.
                        mView.showContent(bean);
                    }

                })
        );
    }

}
