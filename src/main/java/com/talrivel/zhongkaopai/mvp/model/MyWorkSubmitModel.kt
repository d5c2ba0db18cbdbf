/*
 * Wraps the service calls behind a student's work submission: uploading a file as a multipart
 * form, reading task info, adding a student task and reading its correction. Each method builds
 * its request against RetrofitManager.service and returns the Observable composed with
 * SchedulerUtils.ioToMain(). Nothing is held between calls.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyWorkSubmitModel {
    fun uploadFile(filePath: String): Observable<UploadFileBean> {
        val file = File(filePath)
        // A missing file stops here. show is called and Observable.empty() is returned, so
        // subscribers get onComplete with no UploadFileBean and no request is sent.
        if (!file.exists()) {
            show("文件不存在")
            return Observable.empty()
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The single part is named files and carries the file's own name. It is always typed
        // image/png, whatever the file's extension.
        builder.addFormDataPart("files", file.name, RequestBody.create(MediaType.parse("image/png"), file))
        return RetrofitManager.service.uploadfiles(builder.build())
                .compose(SchedulerUtils.ioToMain())
    }

    fun queryStudentCheckTeacherInfo(teacherTaskId: Int): Observable<WorkReleaseBean> {
        return RetrofitManager.service.queryStudentCheckTeacherInfo(teacherTaskId)
                .compose(SchedulerUtils.ioToMain())
    }

    fun queryStudentTaskInfo(teacherTaskId: Int): Observable<WorkReleaseBean> {
        return RetrofitManager.service.queryStudentTaskInfo(teacherTaskId)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * imgUrl defaults to null when the caller has no image URL to pass, and the value is forwarded
     * as is.
     */
    fun addStudentTask(teacherTaskId: Int, content: String, taskStatus: String, lastSubmitTime: String, imgUrl: String? = null): Observable<MessageBean> {
        return RetrofitManager.service.addStudentTask(teacherTaskId, content, taskStatus, lastSubmitTime, imgUrl)
                .compose(SchedulerUtils.ioToMain())
    }

    fun queryStudentCheckCorrect(studentTaskId: Int): Observable<MyWorkReviewBean> {
        return RetrofitManager.service.queryStudentCheckCorrect(studentTaskId)
                .compose(SchedulerUtils.ioToMain())
    }
}
