/*
 * MVP contract for a course's discussion list: the presenter loads a first page, loads further
 * pages with a last-page flag, and posts a new comment, after which the view's addResult is
 * called.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.UserBean;

import java.util.List;

public interface CourseDiscussContract {
    interface View extends BaseView {
        void showContent(List<UserBean> uCourseCommentVoList);

        void showMoreContent(List<UserBean> uCourseCommentVoList, boolean isLastPage);

        void addResult();
    }

    interface Presenter extends BasePresenter<View> {
        void getDiscussList(int courseId);

        void getMoreDiscussList(int courseId);

        void addDiscuss(int courseId, String content);
    }
}
