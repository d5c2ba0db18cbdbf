/*
 * Serves the download screen by reading, looking up and deleting stored download records through
 * DataManager on request. From construction onward it also forwards download status events from
 * the app-wide RxBus to the view.
 */
package com.talrivel.zhongkaopai.presenter.download;

import com.calvelia.sdk.DownloadInfo;
import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.common.RxBus;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DownloadPresenter extends RxPresenter<DownloadContract.View> implements DownloadContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public DownloadPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
        // The bus subscription is set up inside the constructor, so it exists from construction
        // onward without any call from the view. It is kept with the presenter's other
        // subscriptions.
        registerEvent();
    }

    private void registerEvent() {
        // Each DownloadInfo posted on the bus reaches the view about 300 ms after it was posted.
        // Events are shifted one by one rather than merged or dropped.
        addSubscribe(RxBus.getDefault().toFlowable(DownloadInfo.class)
                .delay(300, TimeUnit.MILLISECONDS)
                .compose(RxUtil.<DownloadInfo>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<DownloadInfo>(mView) {
                    @Override
                    public void onNext(DownloadInfo downloadInfo) {
                        mView.onDownloadChanged(downloadInfo);
                    }
                }));
    }

    @Override
    public List<DownloadBean> getDownloadList() {
        return mDataManager.getDownloadList();
    }

    @Override
    public DownloadBean getDownload(String downloadId) {
        // CourseDownloadPresenter treats a null result from this same query as no download.
        return mDataManager.queryDownloadId(downloadId);
    }

    @Override
    public void delDownload(String downloadId) {
        mDataManager.deleteDownloadBean(downloadId);
    }


}
