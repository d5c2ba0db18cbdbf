/*
 * Exposes stored settings from DataManager synchronously and sends the logout request
 * asynchronously. Each getter and setter calls straight through to DataManager with no caching, so
 * every read reflects its current value.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class SettingPresenter extends RxPresenter<SettingContract.View>
        implements SettingContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public SettingPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public boolean getStartNow() {
        return mDataManager.getStartNow();
    }

    /**
     * Reads the same DataManager flag that setWifiPlay writes, which DataManager calls
     * CanNoWifiDownload.
     */
    @Override
    public boolean getWifiPlay() {
        return mDataManager.getCanNoWifiDownload();
    }

    @Override
    public void setStartNow(boolean startNow) {
        mDataManager.setStartNow(startNow);
    }

    @Override
    public void setWifiPlay(boolean wifiPlay) {
        mDataManager.setCanNoWifiDownload(wifiPlay);
    }

    @Override
    public void setUserId(String userId) {
        mDataManager.setUserId(userId);
    }

    /**
     * Uses the user id stored at call time, so an earlier setUserId changes which id is sent. The
     * emitted value is not passed to the view.
     */
    @Override
    public void LogOut() {
        addSubscribe(mDataManager.LogOut(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object object) {
                    }
                })
        );
    }

}
