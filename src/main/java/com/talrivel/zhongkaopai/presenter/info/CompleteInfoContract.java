/*
 * Pairs a presenter that submits a form and sends a code request for a mobile number, and also
 * stores a user id, with a view. The view receives the form reply as a plain Object and the code
 * reply as a UserBean. The form carries an order number, phone, code, int type and description.
 */
package com.talrivel.zhongkaopai.presenter.info;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.UserBean;

public interface CompleteInfoContract {

    interface Presenter extends BasePresenter<View> {

        void setCompleteInfo(String orderNum,
                             String phone,
                             String code,
                             int type,
                             String description);

        void setUserId(String userId);

        void sendCode(String mobile,
                      String action,
                      int type);

    }

    interface View extends BaseView {

        void showContent(Object object);

        void showCode(UserBean bean);

    }

}
