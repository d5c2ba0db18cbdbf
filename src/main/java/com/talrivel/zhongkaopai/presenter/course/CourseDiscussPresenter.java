/*
 * Pages through a course's comments, keeping the page position in currentPage. getDiscussList
 * restarts at page 1 and shows the list without a last-page check; getMoreDiscussList advances the
 * page before requesting it and, on success, marks the list finished once currentPage reaches the
 * server's total page count. addDiscuss posts a comment and tells the view once the server accepts
 * it.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.CourseDiscussBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class CourseDiscussPresenter extends RxPresenter<CourseDiscussContract.View> implements CourseDiscussContract.Presenter {

    private DataManager mDataManager;
    /**
     * Page last requested; it is 0 until getDiscussList sets it to 1, so a load-more before any
     * first load asks for page 1.
     */
    private int currentPage;

    @Inject
    public CourseDiscussPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getDiscussList(int courseId) {
        currentPage = 1;
        addSubscribe(mDataManager.getCourseDiscuss(mDataManager.getUserId(), courseId, currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CourseDiscussBean>(mView) {
                    @Override
                    public void onNext(CourseDiscussBean courseDiscussBean) {
                        mView.showContent(courseDiscussBean.getuCourseCommentVoList());
                    }
                }));
    }

    @Override
    public void getMoreDiscussList(int courseId) {
        currentPage++;
        final int requestedPage = currentPage;
        addSubscribe(mDataManager.getCourseDiscuss(mDataManager.getUserId(), courseId, currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CourseDiscussBean>(mView) {
                    @Override
                    public void onNext(CourseDiscussBean courseDiscussBean) {
                        // With 3 total pages, the first load-more asks for page 2 and reports more
                        // remain, and the next asks for page 3 and reports the last page.
                        if (currentPage >= courseDiscussBean.getPagination().getTotalPages()) {
                            mView.showMoreContent(courseDiscussBean.getuCourseCommentVoList(), true);
                        } else {
                            mView.showMoreContent(courseDiscussBean.getuCourseCommentVoList(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is requested again by the next load-more.
                        if (currentPage == requestedPage) {
                            currentPage = requestedPage - 1;
                        }
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void addDiscuss(int courseId, String content) {
        addSubscribe(mDataManager.addCourseDiscuss(mDataManager.getUserId(), courseId, content)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object result) {
                        mView.addResult();
                    }
                }));
    }
}
