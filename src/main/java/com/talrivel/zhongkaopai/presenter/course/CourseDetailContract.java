/*
 * MVP contract for the course detail screen: video play events, course content, favorite changes
 * and the discussion flag flow from presenter to view.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.event.PlayVideoEvent;

public interface CourseDetailContract {
    interface View extends BaseView {
        void playVideo(PlayVideoEvent event);

        void showContent(CourseDetailBean data);

        /**
         * In CourseDetailPresenter result 1 means a favorite was added and comes with its id, and
         * 2 means one was removed and comes with an empty id.
         */
        void showCollectResult(String favoritesId, int result);

        void showDiscuss(boolean commentaries);
    }

    interface Presenter extends BasePresenter<View> {
        void getCourseDetail(int courseId);

        void delCollect(String favoritesId);

        void addCollect(int level, int courseId);

        boolean getStartNow();

        void addPlayRecord(int videoId, int courseId, int playTime);

        void addPlayTime();

        void getDiscuss();
    }
}
