/*
 * Declares the view callbacks and presenter actions for listing, adding and removing a user's
 * account bindings, with each presenter action answered by its own view callback.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.UserBean;

public interface BindingContract {

    interface View extends BaseView {
        void showResult(UserBean userBeans);
        void bindingResult(Object object);
        void delResult(Object object);
    }

    interface Presenter extends BasePresenter<View> {
        void queryUserBinding();
        /**
         * Takes the app name, the account, and the openId and unionId pair; the user id is not a
         * parameter.
         */
        void goUserBinding(String  appName,String account , String openId , String unionId);
        void delUserBinding(String bindId);
    }
}
