/*
 * Pairs a presenter that writes and reads a first-install flag, stores a user id and runs a
 * permission request through RxPermissions with a view that is told when that request has
 * answered.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;

public interface StartContract {

    interface Presenter extends BasePresenter<View> {

        void setFirstInstall(boolean firstInstall);

        boolean getFirstInstall();

        void checkPermissions(RxPermissions rxPermissions);

        void setUserId(String userId);

    }

    interface View extends BaseView {

        void showPermissions();

    }

}
