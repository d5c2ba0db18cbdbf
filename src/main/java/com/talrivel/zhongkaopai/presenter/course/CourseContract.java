/*
 * MVP contract for a course list screen. The view receives subject types, a first list of courses,
 * and further pages with a flag marking the last one; the presenter's first-load and load-more
 * calls take the same five filter arguments, and it also exposes the user id.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;
import com.talrivel.zhongkaopai.model.bean.TypeBean;

import java.util.List;

public interface CourseContract {
    interface View extends BaseView {
        void showSubject(List<TypeBean> data);

        void showContent(List<CourseListBean> data);

        void showMoreContent(List<CourseListBean> data, boolean isLastPage);
    }

    interface Presenter extends BasePresenter<View> {
        void getSubject();

        void getCourseList(int year, int parentId, String cs, String px, int sortType);

        void getMoreCourseList(int year, int parentId, String cs, String px, int sortType);

        String getUserId();
    }
}
