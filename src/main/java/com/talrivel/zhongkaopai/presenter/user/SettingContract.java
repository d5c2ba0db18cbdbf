/*
 * Declares settings actions: getters and setters for two boolean preferences, storing the user id,
 * and logging out. The view declares no callbacks.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;

public interface SettingContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
        boolean getStartNow();

        boolean getWifiPlay();

        void setStartNow(boolean startNow);

        void setWifiPlay(boolean wifiPlay);

        void setUserId(String userId);

        void LogOut();
    }



}
