/*
 * Pairs a presenter that requests home data and reports the stored user id with a view that
 * receives the resulting HomeBean.
 */
package com.talrivel.zhongkaopai.presenter.home;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.HomeBean;

public interface HomeContract {

    interface Presenter extends BasePresenter<View> {

        void getHomeDate();

        String getUserId();

    }

    interface View extends BaseView {

        void showHomeDate(HomeBean bean);

    }

}
