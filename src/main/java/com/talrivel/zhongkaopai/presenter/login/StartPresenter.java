/*
 * Reads and writes the first-install flag and the user id directly on the DataManager. It also
 * runs a storage-permission request through the RxPermissions object the caller supplies. The
 * permission subscription is registered through addSubscribe. Unlike the request presenters, this
 * one does not use RxUtil.
 */
package com.talrivel.zhongkaopai.presenter.login;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.model.DataManager;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class StartPresenter extends RxPresenter<StartContract.View> implements StartContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public StartPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void setFirstInstall(boolean firstInstall) {
        mDataManager.setFirstInstall(firstInstall);
    }

    @Override
    public boolean getFirstInstall() {
        return mDataManager.getFirstInstall();
    }

    @Override
    public void checkPermissions(RxPermissions rxPermissions) {
        // Requests write access to external storage and keeps the returned Disposable through
        // addSubscribe.
        addSubscribe(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) {
                        // aBoolean is never checked, so the view is called whether the permission
                        // was granted or denied.
                        mView.showPermissions();
                    }

                })
        );
    }

    @Override
    public void setUserId(String userId) {
        mDataManager.setUserId(userId);
    }

}
