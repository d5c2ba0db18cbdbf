/*
 * MVP contract for a course download screen: the view shows a course's detail, and the presenter
 * fetches it, reports a Wi-Fi play setting, checks whether an id is already downloaded and stores
 * DownloadBean records.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;

public interface CourseDownloadContract {
    interface View extends BaseView {
        void showContent(CourseDetailBean courseDetailBean);
    }

    interface Presenter extends BasePresenter<View> {
        void getCourseDetail(int courseId);

        boolean getWifiPlay();

        boolean hasDownload(String id);

        void insertDownloadBean(DownloadBean downloadBean);
    }
}
