/*
 * Runs search-related requests for the current user and forwards each successful result to the
 * view. All four methods follow one pattern: call DataManager with the stored user id, apply
 * RxUtil's scheduler and result-handling transformers, subscribe with a CommonSubscriber built
 * from mView, and register the subscription through addSubscribe. No state is kept between calls,
 * so the requests are independent and may be issued in any order.
 */
package com.talrivel.zhongkaopai.presenter.search;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.CourseBean;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.model.bean.SearchBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter{
    private DataManager mDataManager;

    @Inject
    public SearchPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getSearchList(int type) {
        addSubscribe(mDataManager.getSearchList(mDataManager.getUserId(),type)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<SearchBean>(mView) {
                    @Override
                    public void onNext(SearchBean searchBean) {
                        // The whole SearchBean is passed through, and the view picks out the
                        // fields it needs.
                        mView.showSearchList(searchBean);
                    }
                }));
    }

    @Override
    public void delSearchList(int id) {
        addSubscribe(mDataManager.delSearchList(mDataManager.getUserId(),id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object object) {
                        // The delete response body is ignored; any emitted value only triggers
                        // showDelResult.
                        mView.showDelResult();
                    }
                }));
    }

    @Override
    public void searchCourse(String name) {
        addSubscribe(mDataManager.searchCourse(mDataManager.getUserId(),name)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CourseBean>(mView) {
                    @Override
                    public void onNext(CourseBean courseBean) {
                        // Only the course list inside CourseBean reaches the view; the response's
                        // other fields are dropped.
                        mView.showCourseContent(courseBean.getResCourseVoList());
                    }
                }));
    }

    @Override
    public void searchInfo(String name) {
        addSubscribe(mDataManager.searchInfo(mDataManager.getUserId(),name)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<InfoBean>(mView) {
                    @Override
                    public void onNext(InfoBean infoBean) {
                        // Only the article list inside InfoBean is shown, so the view receives
                        // InfoListBean items.
                        mView.showInfoContent(infoBean.getArticleList());
                    }
                }));
    }
}
