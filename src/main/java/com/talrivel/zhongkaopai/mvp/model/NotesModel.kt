/*
 * Forwards note list and delete requests to RetrofitManager.service, composing each Observable
 * with SchedulerUtils.ioToMain(). The model keeps no state.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.NotesBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class NotesModel {
    /**
     * year and month default to null so callers may leave them out. pageNo and pageSize are
     * required and passed through unchanged.
     */
    fun queryCourseNoteList(year: String? = null, month: String? = null, pageNo: Int, pageSize: Int): Observable<NotesBean> {
        return RetrofitManager.service.queryCourseNoteList(year, month, pageNo, pageSize)
                .compose(SchedulerUtils.ioToMain())
    }

    fun deleteUserNote(id: Int): Observable<MessageBean> {
        return RetrofitManager.service.deleteUserNote(id)
                .compose(SchedulerUtils.ioToMain())
    }

    fun deleteCourseNoteAll(): Observable<MessageBean> {
        return RetrofitManager.service.deleteCourseNoteAll()
                .compose(SchedulerUtils.ioToMain())
    }
}
