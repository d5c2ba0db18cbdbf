/*
 * Pairs a presenter that logs in with a username and password, requests a user binding by code
 * UUID and stores a user id, with a view that receives a UserBean.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.UserBean;

public interface LoginContract {

    interface Presenter extends BasePresenter<View> {

        void login(String username, String password);

        void getUserBinding(String codeUuid);

        void setUserId(String userId);

    }

    interface View extends BaseView {

        void showContent(UserBean user);

    }

}
