/*
 * Checks for an app update for the main screen. It fetches the newest version from AppVersionModel
 * and compares it with the installed versionCode. When the server's code is higher, it asks the
 * view to show the update dialog with the Android download address. A failed request is ignored,
 * so no dialog appears.
 */
package com.talrivel.zhongkaopai.presenter.main;

import com.talrivel.librarys.utils.AppUtils;
import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.mvp.model.AppVersionModel;
import com.talrivel.zhongkaopai.mvp.model.bean.AppVersionBean;

import javax.inject.Inject;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public MainPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void checkVersion(String version) {
        // The older server (model/http/api/ApiService) has no version call, so the program's is
        // asked; newer means a higher versionCode, as in the program's MainActivity.checkUpdate.
        addSubscribe(new AppVersionModel().appVersionInfo().subscribe(bean -> {
            AppVersionBean.AppVersion result = bean.getResult();
            // Example: an installed 12 against a server 15 shows the dialog; against 12, or
            // against a null code read as 0, nothing happens.
            if (result != null && AppUtils.getVerCode(App.getInstance())
                    < (result.getVersionCode() == null ? 0 : result.getVersionCode())) {
                mView.showUpdateDialog(result.getAndroidUrl());
            }
        }, throwable -> {
        }));
    }
}
