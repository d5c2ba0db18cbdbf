/*
 * Provides banner data by type and a paged information list filtered by typeId. Both are forwarded
 * to RetrofitManager.service and composed with SchedulerUtils.ioToMain(), and no state is kept
 * between calls.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationListBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class HeartHarborModel {
    fun requestBanner(type: Int): Observable<BannerBean> {
        return RetrofitManager.service.getBanner(type)
                .compose(SchedulerUtils.ioToMain())
    }
    /**
     * Backed by the queryInformationList endpoint.
     */
    fun requestHeartHarhor(typeId: Int, pageNo: Int, pageSize: Int): Observable<InformationListBean>{
        return RetrofitManager.service.queryInformationList(typeId, pageNo, pageSize)
                .compose(SchedulerUtils.ioToMain())
    }

}
