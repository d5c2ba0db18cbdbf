/*
 * Loads a paged course list and the subject list for the current user and feeds them to the view.
 * currentPage is the only mutable state. getCourseList resets it to 1 and shows a fresh list,
 * while getMoreCourseList advances it and appends the next page. The first call therefore has to
 * run before the second for the page numbers to follow on from the shown list. Every request is
 * added to the presenter's subscriptions and reports to the view from onNext.
 */
package com.talrivel.zhongkaopai.presenter.course;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.CourseBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class CoursePresenter extends RxPresenter<CourseContract.View> implements CourseContract.Presenter {


    /**
     * Last page number requested. It stays 0 until getCourseList runs, so a load-more issued first
     * would ask for page 1.
     */
    private int currentPage;

    private DataManager mDataManager;

    @Inject
    public CoursePresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getCourseList(int courseTypeId, int subjectId, String searchWord, String orderType, int pageSize) {
        // Restarts paging so that a new filter or search begins at page 1 rather than continuing
        // the previous sequence.
        currentPage = 1;
        addSubscribe(mDataManager.getCourseData(mDataManager.getUserId(),courseTypeId, subjectId, searchWord, orderType, pageSize, currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<CourseBean>handleResult())
                .subscribeWith(new CommonSubscriber<CourseBean>(mView) {
                    @Override
                    public void onNext(CourseBean courseBean) {
                        mView.showContent(courseBean.getResCourseVoList());
                    }
                }));
    }

    @Override
    public void getMoreCourseList(int courseTypeId, int subjectId, String searchWord, String orderType, int pageSize) {
        // The counter is incremented before the request and stepped back if it fails, so each call
        // asks for the page after the last one loaded.
        currentPage++;
        // Captured so that the error handler can tell whether the counter still refers to this
        // request.
        final int requestedPage = currentPage;
        addSubscribe(mDataManager.getCourseData(mDataManager.getUserId(),courseTypeId, subjectId, searchWord, orderType, pageSize, currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<CourseBean>handleResult())
                .subscribeWith(new CommonSubscriber<CourseBean>(mView) {
                    @Override
                    public void onNext(CourseBean courseBean) {
                        // Uses the counter as it stands when the response arrives. For example, on
                        // page 3 of 3 the view is told there is nothing more to load (true), and
                        // on page 2 of 3 it gets false.
                        if (currentPage >= courseBean.getPagination().getTotalPages())
                            mView.showMoreContent(courseBean.getResCourseVoList(), true);
                        else
                            mView.showMoreContent(courseBean.getResCourseVoList(), false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is requested again by the next load-more.
                        if (currentPage == requestedPage) {
                            currentPage = requestedPage - 1;
                        }
                        // The view still hears of the failure through CommonSubscriber's own
                        // handling.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSubject() {
        addSubscribe(mDataManager.getCourseSubject(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<CourseBean>handleResult())
                .subscribeWith(new CommonSubscriber<CourseBean>(mView) {
                    @Override
                    public void onNext(CourseBean courseBean) {
                        mView.showSubject(courseBean.getResCourseSubjectList());
                    }
                }));
    }

    @Override
    public String getUserId() {
        return mDataManager.getUserId();
    }
}
