/*
 * Pairs a presenter that writes and reads a first-install flag with a view that declares no
 * methods of its own.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;

public interface GuideContract {

    interface Presenter extends BasePresenter<View> {

        void setFirstInstall(boolean firstInstall);

        boolean getFirstInstall();

    }

    interface View extends BaseView {

    }

}
