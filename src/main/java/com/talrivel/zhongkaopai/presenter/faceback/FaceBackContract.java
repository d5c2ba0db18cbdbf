/*
 * Contract for the feedback form: the presenter submits the feedback text together with contact
 * details, and the view receives the reply as a plain Object.
 */
package com.talrivel.zhongkaopai.presenter.faceback;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;

public interface FaceBackContract {

    interface View extends BaseView {

        void showContent(Object o);

    }

    interface Presenter extends BasePresenter<FaceBackContract.View> {

        void setFaceBack(String content, String contact);

    }

}
