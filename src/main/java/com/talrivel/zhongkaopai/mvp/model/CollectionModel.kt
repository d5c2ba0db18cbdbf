/*
 * Lists a user's collection page by page and removes entries, either by a batch of ids or all at
 * once. Each operation is a server call composed with SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.CollectionBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class CollectionModel {
    /**
     * pageNo and pageSize are forwarded without any checks.
     */
    fun queryUserCollectionList(pageNo: Int, pageSize: Int): Observable<CollectionBean> {
        return RetrofitManager.service.queryUserCollectionList(pageNo, pageSize)
                .compose(SchedulerUtils.ioToMain())
    }
    fun deleteUserBatchByIds(ids: String) : Observable<MessageBean>{
        return RetrofitManager.service.deleteUserBatchByIds(ids)
                .compose(SchedulerUtils.ioToMain())
    }
    /**
     * Sends no ids at all, unlike deleteUserBatchByIds.
     */
    fun deleteUserCourseCollectionAll() : Observable<MessageBean>{
        return RetrofitManager.service.deleteUserCourseCollectionAll()
                .compose(SchedulerUtils.ioToMain())
    }
}
