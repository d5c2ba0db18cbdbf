/*
 * Sends code requests and mobile-update requests for the stored user id and hands the results to
 * the view. Both methods compose RxUtil.rxSchedulerHelper() and then RxUtil.handleResult(), and
 * register the subscription with addSubscribe. The two calls share no state, so nothing in this
 * class requires sendCode to run before updateMobile.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class PhonePresenter extends RxPresenter<PhoneContract.View>
        implements PhoneContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public PhonePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void sendCode(String mobile, int type) {
        // type is passed unchanged to DataManager.sendCode, and its values are not checked here.
        addSubscribe(mDataManager.sendCode(mDataManager.getUserId(), mobile, type)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {
                    @Override
                    public void onNext(UserBean userBeans) {
                        mView.showCode(userBeans);
                    }
                })
        );
    }

    @Override
    public void updateMobile(String mobile, String code) {
        addSubscribe(mDataManager.updateMobile(mDataManager.getUserId(), mobile, code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    // The emitted string goes to showContent, which accepts any Object.
                    @Override
                    public void onNext(String s) {
                        mView.showContent(s);
                    }
                })
        );
    }

}
