package com.talrivel.zhongkaopai.presenter.main;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.model.DataManager;

import javax.inject.Inject;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public MainPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void checkVersion(String version) {
        // The older server (model/http/api/ApiService) has no version call; the program's
        // helper.UpdateManager does the update check, so nothing is asked here.
    }
}
