/*
 * Loads a paged article list and the article types for the stored user, and passes results to the
 * bound view. getInfoData starts from page 1 and getMoreInfoData moves forward from there. Both
 * use the currentPage field, which the failure path of getMoreInfoData also adjusts. Each request
 * reads the user id from the DataManager when it is built and runs through RxUtil's
 * rxSchedulerHelper and handleResult. It subscribes with a CommonSubscriber bound to the view and
 * is registered through addSubscribe.
 */
package com.talrivel.zhongkaopai.presenter.info;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class InfoPresenter extends RxPresenter<InfoContract.View> implements InfoContract.Presenter {

    private DataManager mDataManager;
    /**
     * Page of the latest list request. It is 0 until getInfoData sets it to 1, so calling
     * getMoreInfoData first asks for page 1.
     */
    private int currentPage;

    @Inject
    public InfoPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getInfoData(String articleTypeId) {
        // Resetting here makes the next getMoreInfoData ask for page 2.
        currentPage = 1;
        addSubscribe(mDataManager.getInfoData(mDataManager.getUserId(), articleTypeId, currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<InfoBean>handleResult())
                .subscribeWith(new CommonSubscriber<InfoBean>(mView) {

                    @Override
                    public void onNext(InfoBean bean) {
                        mView.showContent(bean.getArticleList(),bean.getResWebsiteImagesList());
                    }

                })
        );
    }

    @Override
    public void getMoreInfoData(String articleTypeId) {
        // Advanced before the request is sent and stepped back if the request fails, so a retry
        // asks for the same page again.
        currentPage++;
        addSubscribe(mDataManager.getInfoData(mDataManager.getUserId(), articleTypeId, currentPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<InfoBean>handleResult())
                .subscribeWith(new CommonSubscriber<InfoBean>(mView) {

                    @Override
                    public void onNext(InfoBean bean) {
                        // Uses the field as it stands when the reply arrives. With totalPages of
                        // 3, the reply to page 3 gives isLast true and page 2 gives false.
                        if (currentPage >= bean.getPagination().getTotalPages()) {
                            mView.showMoreContent(bean.getArticleList(), true);
                        } else {
                            mView.showMoreContent(bean.getArticleList(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The counter is restored before delegating, and CommonSubscriber's
                        // handling still receives the original throwable.
                        currentPage--;
                        super.onError(e);
                    }

                })
        );
    }

    @Override
    public void getInfoType() {
        // The type list comes back in the same InfoBean shape as the article list and is read from
        // getArticleTypeList. No page is involved.
        addSubscribe(mDataManager.getInfoType(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<InfoBean>handleResult())
                .subscribeWith(new CommonSubscriber<InfoBean>(mView) {

                    @Override
                    public void onNext(InfoBean bean) {
                        mView.showType(bean.getArticleTypeList());
                    }

                })
        );
    }

    @Override
    public String getUserId() {
        return mDataManager.getUserId();
    }

}
