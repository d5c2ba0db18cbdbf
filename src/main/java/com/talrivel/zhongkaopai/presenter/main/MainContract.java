/*
 * Pairs a presenter that checks a version string with a view that can show an update dialog for a
 * URL.
 */
package com.talrivel.zhongkaopai.presenter.main;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;

public interface MainContract {

    interface Presenter extends BasePresenter<View> {
        void checkVersion(String version);
    }

    interface View extends BaseView {
        void showUpdateDialog(String url);
    }
}
