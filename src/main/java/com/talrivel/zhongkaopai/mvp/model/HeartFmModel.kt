/*
 * Requests one page of the on-demand radio list from queryRadioMore, passing pageNo and pageSize
 * through unchanged and composing with SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.HeartFmBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class HeartFmModel {
    //点播列表
    fun requestHeartFm(pageNo : Int,pageSize: Int): Observable<HeartFmBean> {
        return RetrofitManager.service.queryRadioMore(pageNo,pageSize)
                .compose(SchedulerUtils.ioToMain())
    }
}
