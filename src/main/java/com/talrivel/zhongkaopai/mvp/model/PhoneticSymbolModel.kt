/*
 * Fetches the phonetic symbol list, a single symbol by id, and an English list from
 * RetrofitManager.service, composing each Observable with SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.EnglishListBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolListBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class PhoneticSymbolModel {
    fun getPhoneticSymbolList(): Observable<PhoneticSymbolListBean> {
        return RetrofitManager.service.getPhoneticSymbolList()
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * The Int id is converted to its decimal string before the call, so id 12 is sent as "12".
     */
    fun getPhoneticSymbol(id: Int): Observable<PhoneticSymbolBean> {
        return RetrofitManager.service.getPhoneticSymbol(id.toString())
                .compose(SchedulerUtils.ioToMain())
    }

    fun getEnglishList(): Observable<EnglishListBean> {
        return RetrofitManager.service.getEnglishList()
                .compose(SchedulerUtils.ioToMain())
    }
}
