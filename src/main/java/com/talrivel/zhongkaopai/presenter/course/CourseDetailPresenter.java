/*
 * Presents a course's detail screen, combining event-bus delivery with direct network calls. The
 * constructor subscribes to RxBus for PlayVideoEvent and CourseDetailBean, and getCourseDetail
 * does not call the view itself: it posts the fetched bean on the bus, so the course detail
 * subscription shows it. Every network call sends DataManager's stored user id, switches threads
 * with rxSchedulerHelper, unwraps the response with handleResult, and is registered with
 * addSubscribe so the base presenter keeps hold of it.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.common.RxBus;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelTwoBean;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.model.event.PlayVideoEvent;
import com.talrivel.zhongkaopai.util.RxUtil;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class CourseDetailPresenter extends RxPresenter<CourseDetailContract.View> implements CourseDetailContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public CourseDetailPresenter(DataManager dataManager) {
        mDataManager = dataManager;
        // Subscribing in the constructor means every presenter instance listens to the bus from
        // the moment it is built.
        registerEvent();
    }

    private void registerEvent() {
        registerPlayVideoEvent();
        registerCourseDetailEvent();
    }

    private void registerPlayVideoEvent() {
        //订阅播放视频事件
        Flowable<PlayVideoEvent> playVideoFlowable = RxBus.getDefault().toFlowable(PlayVideoEvent.class)
                .compose(RxUtil.rxSchedulerHelper());
        addSubscribe(playVideoFlowable.subscribeWith(new CommonSubscriber<PlayVideoEvent>(mView, "播放失败") {
            @Override
            public void onNext(PlayVideoEvent playVideoEvent) {
                // mView is read from the presenter when the event arrives, not captured when the
                // subscriber was created.
                mView.playVideo(playVideoEvent);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                registerPlayVideoEvent();
            }
        }));
    }

    private void registerCourseDetailEvent() {
        //订阅课程详情获取成功事件
        Flowable<CourseDetailBean> getCourseDetailFlowable = RxBus.getDefault().toFlowable(CourseDetailBean.class)
                .compose(RxUtil.rxSchedulerHelper());
        addSubscribe(getCourseDetailFlowable.subscribeWith(new CommonSubscriber<CourseDetailBean>(mView) {
            @Override
            public void onNext(CourseDetailBean courseDetailBean) {
                mView.showContent(courseDetailBean);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                registerCourseDetailEvent();
            }
        }));
    }

    @Override
    public void getCourseDetail(int courseId) {
        addSubscribe(mDataManager.getCourseDetail(mDataManager.getUserId(), courseId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CourseDetailBean>(mView) {
                    @Override
                    public void onNext(CourseDetailBean courseDetailBean) {
                        // Posting instead of showing directly lets every CourseDetailBean
                        // subscriber on the bus, this presenter's own included, receive the
                        // result.
                        RxBus.getDefault().post(courseDetailBean);
                    }
                }));
    }

    @Override
    public void delCollect(String favoritesId) {
        addSubscribe(mDataManager.delCourseFavorites(mDataManager.getUserId(), favoritesId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String string) {
                        // Removal clears the id on the view with an empty string and result code
                        // 2.
                        mView.showCollectResult("", 2);
                    }
                }));
    }

    @Override
    public void addCollect(int level, int courseId) {
        addSubscribe(mDataManager.addCourseFavorites(mDataManager.getUserId(), level, courseId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CourseLevelTwoBean>(mView) {
                    @Override
                    public void onNext(CourseLevelTwoBean courseLevelTwoBean) {
                        // Concatenating with an empty string turns the favorites id into text, so
                        // 57 becomes "57"; result code 1 marks an add.
                        mView.showCollectResult("" + courseLevelTwoBean.getFavoritesId(), 1);
                    }
                }));
    }

    @Override
    public boolean getStartNow() {
        return mDataManager.getStartNow();
    }

    @Override
    public void addPlayRecord(int videoId, int courseId, int time) {
        addSubscribe(mDataManager.addPlayRecord(mDataManager.getUserId(), videoId, courseId, time)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    // Success needs no view update; failures still go through CommonSubscriber's
                    // error handling.
                    @Override
                    public void onNext(String string) {
                    }
                }));
    }

    @Override
    public void addPlayTime() {
        addSubscribe(mDataManager.addPlayTime(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String string) {
                    }
                }));
    }

    @Override
    public void getDiscuss() {
        addSubscribe(mDataManager.getDiscuss(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {
                    @Override
                    public void onNext(UserBean userBean) {
                        mView.showDiscuss(userBean.isCommentaries());
                    }
                }));
    }
}
