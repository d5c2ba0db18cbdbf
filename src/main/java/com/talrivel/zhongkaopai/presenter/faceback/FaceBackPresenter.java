/*
 * Sends the feedback text and contact details for the current user through DataManager and passes
 * the returned result to the view. The reply is typed only as Object, so nothing is read from it
 * here.
 */
package com.talrivel.zhongkaopai.presenter.faceback;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class FaceBackPresenter extends RxPresenter<FaceBackContract.View> implements FaceBackContract.Presenter {


    private DataManager mDataManager;

    @Inject
    public FaceBackPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void setFaceBack(String content, String contact) {
        // The user id is looked up at send time. Failures are not caught here and go to
        // CommonSubscriber.
        addSubscribe(mDataManager.setFaceBack(mDataManager.getUserId(), content, contact)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<Object>handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object o) {
                        mView.showContent(o);
                    }
                })
        );
    }
}
