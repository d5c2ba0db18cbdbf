/*
 * Backs a course download screen by loading one course's details for the current user through
 * DataManager and passing them to the view. It also answers local download questions
 * synchronously: it records a download, checks whether a record exists for an id, and reads the
 * setting for downloading without Wi-Fi.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class CourseDownloadPresenter extends RxPresenter<CourseDownloadContract.View>
        implements CourseDownloadContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public CourseDownloadPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getCourseDetail(int courseId) {
        // The user id is read from DataManager at call time. Results reach the view only through
        // onNext, and failures are left to CommonSubscriber's handling because onError is not
        // overridden.
        addSubscribe(mDataManager.getCourseDetail(mDataManager.getUserId(), courseId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<CourseDetailBean>handleResult())
                .subscribeWith(new CommonSubscriber<CourseDetailBean>(mView) {
                    @Override
                    public void onNext(CourseDetailBean courseDetailBean) {
                        mView.showContent(courseDetailBean);
                    }
                }));
    }

    @Override
    public void insertDownloadBean(DownloadBean bean) {
        mDataManager.insertDownloadBean(bean);
    }

    @Override
    public boolean hasDownload(String downloadId) {
        // A download counts as present when any stored record is found for the id; no field of
        // that record is checked.
        return null != mDataManager.queryDownloadId(downloadId);
    }

    @Override
    public boolean getWifiPlay() {
        // Returns the stored no-Wi-Fi download setting unchanged.
        return mDataManager.getCanNoWifiDownload();
    }

}
