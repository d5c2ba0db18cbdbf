/*
 * Declares the favourites screen contract: the presenter loads the first page, further pages, or
 * deletes an entry by id, and the view receives lists or a deletion notice.
 */
package com.talrivel.zhongkaopai.presenter.record;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;

import java.util.List;

public interface CollectContract {
    interface View extends BaseView {
        void showContent(List<CourseListBean> courseList);

        void showMoreContent(List<CourseListBean> list, boolean isLast);

        void showDelResult();
    }

    interface Presenter extends BasePresenter<View> {
        void getCollect();

        void getMoreCollect();

        void delCollect(String id);
    }
}
