/*
 * Pairs a presenter with a view for a recovery code, a new password and a mobile number. The
 * presenter sends a code request for a mobile and type, submits a new password with its
 * confirmation and code, and queries a mobile number. Each of the three replies reaches the view
 * as a UserBean through its own method.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.UserBean;

public interface FindPasswordContract {

    interface Presenter extends BasePresenter<View> {

        void sendForgetCode(String mobile, int type);

        void getPassWord(String newPassWord, String confirmPassWord, String code);

        void queryMobile();

    }

    interface View extends BaseView {

        void showContent(UserBean user);

        void showPassWord(UserBean user);

        void showMobile(UserBean user);

    }

}
