/*
 * Declares a password-change action and a view callback that reports only whether it succeeded.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;

public interface PasswordContract {

    interface View extends BaseView {
        void showResult(boolean isSuccess);
    }

    interface Presenter extends BasePresenter<View> {
        void updatePassword(String oldPassword, String newPassword);
    }


}
