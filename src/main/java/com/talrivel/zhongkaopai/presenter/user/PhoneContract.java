/*
 * Declares requesting a code for a mobile number and updating the mobile number with a code, each
 * answered by its own view callback.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.UserBean;

public interface PhoneContract {

    interface View extends BaseView {
        void showCode(UserBean userBeans);

        void showContent(Object object);
    }

    interface Presenter extends BasePresenter<View> {
        void sendCode(String mobile, int type);

        void updateMobile(String mobile, String code);
    }

}
