/*
 * Loads the signed-in user's profile for display and exposes the stored user id. getUserInfo uses
 * the same request, compose and subscribe steps as UserInfoPresenter.getUserInfo, and passes the
 * nested getuStudentVo() bean to showContent.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class UserPresenter extends RxPresenter<UserContract.View>
        implements UserContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public UserPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getUserInfo() {
        addSubscribe(mDataManager.getUserInfo(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView){
                    // Only onNext is overridden, so failures are left to CommonSubscriber.
                    @Override
                    public void onNext(UserBean userBeans) {
                        mView.showContent(userBeans.getuStudentVo());
                    }
                })
        );
    }

    /**
     * Reads DataManager directly on each call and makes no request.
     */
    @Override
    public String getUserId() {
        return mDataManager.getUserId();
    }

}
