/*
 * Pairs a presenter with a view for article lists. The presenter loads the first page of articles
 * for an article type, later pages, the list of article types and the stored user id. The view
 * receives the first page with banners, each later page with a flag marking the last one, and the
 * type list.
 */
package com.talrivel.zhongkaopai.presenter.info;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.BannerBean;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.model.bean.TypeBean;

import java.util.List;

public interface InfoContract {

    interface Presenter extends BasePresenter<View> {

        void getInfoData(String articleTypeId);

        void getMoreInfoData(String articleTypeId);

        void getInfoType();

        String getUserId();

    }

    interface View extends BaseView {

        void showContent(List<InfoBean.InfoListBean> dataList,List<BannerBean> bannerList);

        void showType(List<TypeBean> articleTypeList);

        void showMoreContent(List<InfoBean.InfoListBean> articleList, boolean isLast);

    }

}
