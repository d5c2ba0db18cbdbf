/*
 * Defines how the download screen and its presenter talk to each other. The presenter lists, looks
 * up and deletes stored download records when asked. The view is pushed download status changes as
 * DownloadInfo objects.
 */
package com.talrivel.zhongkaopai.presenter.download;

import com.calvelia.sdk.DownloadInfo;
import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;

import java.util.List;

public interface DownloadContract {

    interface View extends BaseView {

        void onDownloadChanged(DownloadInfo downloadInfo);

    }

    interface Presenter extends BasePresenter<DownloadContract.View> {

        List<DownloadBean> getDownloadList();

        DownloadBean getDownload(String downloadId);

        void delDownload(String downloadId);

    }

}
