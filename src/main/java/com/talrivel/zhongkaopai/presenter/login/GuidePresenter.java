/*
 * Lets the guide screen read and record the first-install flag by passing each call straight to
 * the injected DataManager, which keeps the value; the view is not touched.
 */
package com.talrivel.zhongkaopai.presenter.login;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.model.DataManager;

import javax.inject.Inject;

public class GuidePresenter extends RxPresenter<GuideContract.View> implements GuideContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public GuidePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void setFirstInstall(boolean firstInstall) {
        mDataManager.setFirstInstall(firstInstall);
    }

    @Override
    public boolean getFirstInstall() {
        return mDataManager.getFirstInstall();
    }
}
