/*
 * Groups the requests used around one teacher task: uploading an image, loading the task and its
 * correction list, submitting a correction, the queryNoSubmitStudent paging and count calls,
 * reminding students and deleting the task. Every method but uploadFile only forwards its
 * arguments to RetrofitManager.service and composes the result with SchedulerUtils.ioToMain();
 * uploadFile first checks the file on disk and builds a multipart body. No state is kept, so the
 * methods can be called in any order.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkStudentBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkStudentCountBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class WorkDetailsModel {
    fun uploadFile(filePath: String): Observable<UploadFileBean> {
        val file = File(filePath)
        // A missing file only shows a message, and nothing is uploaded.
        if (!file.exists()) {
            "文件不存在".show()
            // Observable.empty() completes without emitting, so subscribers get onComplete but no
            // UploadFileBean; the message has already been shown at call time, before anyone
            // subscribes.
            return Observable.empty()
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // One form-data part named "files" carries the file's bytes, declared as image/png; for a
        // path such as /x/a.jpg it is sent with filename a.jpg.
        builder.addFormDataPart("files", file.name, RequestBody.create(MediaType.parse("image/png"), file))
        return RetrofitManager.service.uploadfiles(builder.build())
                .compose(SchedulerUtils.ioToMain())
    }

    fun queryCorrectList(teacherTaskId: Int, type: Int): Observable<WorkReviewBean> {
        return RetrofitManager.service.queryCorrectList(teacherTaskId, type)
                .compose(SchedulerUtils.ioToMain())
    }

    fun queryTeacherTaskInfo(teacherTaskId: Int): Observable<WorkReleaseBean> {
        return RetrofitManager.service.queryTeacherTaskInfo(teacherTaskId)
                .compose(SchedulerUtils.ioToMain())
    }

    fun addCorrect(studentTaskId: Int, scoreDescription: String, content: String): Observable<MessageBean> {
        return RetrofitManager.service.addCorrect(studentTaskId, scoreDescription, content)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * pageNo and pageSize are forwarded unchanged, so their numbering base is the one the service
     * expects.
     */
    fun queryNoSubmitStudent(pageNo: Int, pageSize: Int, teacherTaskId: Int): Observable<WorkStudentBean> {
        return RetrofitManager.service.queryNoSubmitStudent(pageNo, pageSize, teacherTaskId)
                .compose(SchedulerUtils.ioToMain())
    }

    fun queryNoSubmitStudentCount(teacherTaskId: Int): Observable<WorkStudentCountBean> {
        return RetrofitManager.service.queryNoSubmitStudentCount(teacherTaskId).compose(SchedulerUtils.ioToMain())
    }

    fun remindStudents(teacherTaskId: Int, classId: Int): Observable<MessageBean> {
        return RetrofitManager.service.remindStudents(teacherTaskId, classId)
                .compose(SchedulerUtils.ioToMain())
    }

    fun deleteWork(teacherTaskId: Int): Observable<MessageBean> {
        return RetrofitManager.service.deleteTeacherTask(teacherTaskId).compose(SchedulerUtils.ioToMain())
    }
}
