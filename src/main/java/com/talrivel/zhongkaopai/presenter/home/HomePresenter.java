/*
 * Loads home data for the stored user and hands it to the bound view. getHomeDate reads the user
 * id from the DataManager and runs the request through RxUtil's rxSchedulerHelper and handleResult
 * transformers. It subscribes with a CommonSubscriber tied to the view and registers that
 * subscription through addSubscribe. getUserId returns the same stored id.
 */
package com.talrivel.zhongkaopai.presenter.home;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.HomeBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class HomePresenter extends RxPresenter<HomeContract.View> implements HomeContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public HomePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getHomeDate() {
        // The id is read when the request is built, so an id stored later affects only later
        // calls.
        addSubscribe(mDataManager.getHomeData(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<HomeBean>handleResult())
                .subscribeWith(new CommonSubscriber<HomeBean>(mView) {

                    @Override
                    public void onNext(HomeBean bean) {
                        // Reached only with a value that handleResult has already turned into a
                        // HomeBean.
                        mView.showHomeDate(bean);
                    }

                })
        );
    }

    @Override
    public String getUserId() {
        return mDataManager.getUserId();
    }

}
