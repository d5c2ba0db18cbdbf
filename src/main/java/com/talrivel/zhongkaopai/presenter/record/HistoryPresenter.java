/*
 * Fetches the user's course study history in pages and deletes history entries, passing results to
 * the attached view. Requests take the user id from DataManager, pass through RxUtil's scheduler
 * and result transformers, and are tracked through addSubscribe. getHistory sets the shared
 * currentPage to 1 and shows a fresh list. getMoreHistory then raises it by one per call and
 * appends, so the first load-more after getHistory asks for page 2.
 */
package com.talrivel.zhongkaopai.presenter.record;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.HistoryBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class HistoryPresenter extends RxPresenter<HistoryContract.View> implements HistoryContract.Presenter {

    private DataManager mDataManager;
    /**
     * Page number of the newest request; it holds 0 until getHistory first runs.
     */
    private int currentPage;

    @Inject
    public HistoryPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getHistory() {
        currentPage = 1;
        addSubscribe(mDataManager.getCourseStudyHistory(mDataManager.getUserId(),currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<HistoryBean>(mView) {
                    @Override
                    public void onNext(HistoryBean historyBean) {
                        mView.showContent(historyBean.getuCourseStudyHistoryList());
                    }
                }));
    }

    @Override
    public void getMoreHistory() {
        currentPage += 1;
        // Snapshot of the page this call asks for, compared in onError to tell whether another
        // load-more has changed the counter since.
        final int page = currentPage;
        addSubscribe(mDataManager.getCourseStudyHistory(mDataManager.getUserId(),currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<HistoryBean>(mView) {
                    @Override
                    public void onNext(HistoryBean historyBean) {
                        // isLast is true when the counter is at or beyond the total page count;
                        // for example, counter 4 with 4 total pages ends the list.
                        if (currentPage >= historyBean.getPagination().getTotalPages()) {
                            mView.showMoreContent(historyBean.getuCourseStudyHistoryList(), true);
                        } else {
                            mView.showMoreContent(historyBean.getuCourseStudyHistoryList(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page was not loaded, so the next call asks for it again.
                        if (currentPage == page) {
                            currentPage = page - 1;
                        }
                        // CommonSubscriber still receives the error once the counter has been
                        // restored.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void delHistory(String id) {
        addSubscribe(mDataManager.delCourseStudyHistory(mDataManager.getUserId(),id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object object) {
                        mView.showDelResult();
                    }
                }));
    }
}
