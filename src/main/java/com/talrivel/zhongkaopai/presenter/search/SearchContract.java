/*
 * Defines the search screen contract: the presenter loads or deletes saved search entries and
 * searches courses or articles by name, each with a matching view callback.
 */
package com.talrivel.zhongkaopai.presenter.search;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.model.bean.SearchBean;

import java.util.List;

public interface SearchContract {
    interface Presenter extends BasePresenter<View> {
        void getSearchList(int type);

        /**
         * Removes one saved search entry by its numeric id; the view is told through
         * showDelResult.
         */
        void delSearchList(int id);

        void searchCourse(String name);

        void searchInfo(String name);
    }

    interface View extends BaseView {
        void showSearchList(SearchBean listBean);

        void showDelResult();

        void showCourseContent(List<CourseListBean> courseListBeans);

        void showInfoContent(List<InfoBean.InfoListBean> infoListBeans);
    }
}
