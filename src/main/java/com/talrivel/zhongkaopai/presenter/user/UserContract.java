/*
 * Declares loading the user's profile for display and reading the current user id synchronously.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.UserBean;

public interface UserContract {

    interface View extends BaseView {
        void showContent(UserBean userBeans);
    }

    interface Presenter extends BasePresenter<View> {
        void getUserInfo();

        /**
         * Returns the id directly rather than through a view callback.
         */
        String getUserId();
    }

}
