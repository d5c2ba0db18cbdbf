/*
 * Forwards a single bind or unbind request for a third-party account to the server and returns its
 * RegisteredBean result through SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class BindOrUnBindThirdModel {
    //第三方绑定一个，或者解除绑定一个
    fun personalCenterBindOruBindThird(thirdKey: String? = null, name: String? = null, photo: String? = null, type: String): Observable<RegisteredBean> {
        // Only type is required; thirdKey, name and photo default to null and are passed on
        // unchanged.
        return RetrofitManager.service.personalCenterBindOruBindThird(thirdKey, name, photo, type)
                .compose(SchedulerUtils.ioToMain())
    }
}
