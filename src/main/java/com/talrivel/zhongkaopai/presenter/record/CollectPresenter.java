/*
 * Loads the user's favourite courses page by page and deletes favourites, forwarding each result
 * to the attached view. Every request reads the user id from DataManager, runs through RxUtil's
 * scheduler and result-handling transformers, and is registered with addSubscribe. The currentPage
 * field is shared by getCollect, which resets it to 1, and getMoreCollect, which advances it.
 * Calling getCollect before the first load-more is what makes paging continue at page 2.
 */
package com.talrivel.zhongkaopai.presenter.record;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.CollectBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class CollectPresenter extends RxPresenter<CollectContract.View> implements CollectContract.Presenter {

    private DataManager mDataManager;
    /**
     * Last page requested from the server; it is 0 until getCollect first sets it to 1.
     */
    private int currentPage;

    @Inject
    public CollectPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getCollect() {
        currentPage = 1;
        addSubscribe(mDataManager.getCourseFavorites(mDataManager.getUserId(),currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CollectBean>(mView) {
                    @Override
                    public void onNext(CollectBean collectBean) {
                        mView.showContent(collectBean.getuCourseFavoritesList());
                    }
                }));
    }

    @Override
    public void getMoreCollect() {
        currentPage += 1;
        final int requestedPage = currentPage;
        addSubscribe(mDataManager.getCourseFavorites(mDataManager.getUserId(),currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CollectBean>(mView) {
                    @Override
                    public void onNext(CollectBean collectBean) {
                        // Marks the list as finished once the counter reaches the server's total:
                        // page 3 of 3 gives true, page 2 of 3 gives false.
                        if (currentPage >= collectBean.getPagination().getTotalPages()) {
                            mView.showMoreContent(collectBean.getuCourseFavoritesList(), true);
                        } else {
                            mView.showMoreContent(collectBean.getuCourseFavoritesList(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is requested again by the next load-more.
                        if (currentPage == requestedPage) {
                            // The rollback runs only when no later load-more has moved the counter
                            // since this request was made; for example, a failed page 3 returns
                            // the counter to 2.
                            currentPage = requestedPage - 1;
                        }
                        // The error is still handed on to CommonSubscriber's own handling after
                        // the counter is restored.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void delCollect(String id) {
        addSubscribe(mDataManager.delCourseFavorites(mDataManager.getUserId(),id)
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
