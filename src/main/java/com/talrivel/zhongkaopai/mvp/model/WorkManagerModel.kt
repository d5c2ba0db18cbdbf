/*
 * Serves the task list of a class: listing classes and tasks, inserting a task, uploading an
 * image, reading one task, querying students and red-message counts per class, and deleting a
 * task. All methods but uploadFile forward straight to RetrofitManager.service and compose the
 * result with SchedulerUtils.ioToMain(); uploadFile repeats WorkDetailsModel's existence check and
 * multipart build line for line. The class holds no state.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkListBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkNoMessageStudentsBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkRemindCountBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class WorkManagerModel {

    fun queryTeacherTaskList(classId: Int): Observable<WorkListBean> {
        return RetrofitManager.service.queryTeacherTaskList(classId)
                .compose(SchedulerUtils.ioToMain())
    }

    fun reuestClassList(): Observable<ClassListBean> {
        return RetrofitManager.service.queryClassList()
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * id and imgUrl default to null and are forwarded as null when omitted; taskStatus and
     * lastSubmitTime pass through untouched, so their format is set by the caller.
     */
    fun insertTask(id: Int? = null, taskName: String, classId: Int, imgUrl: String? = null,
                   content: String, taskStatus: Int, lastSubmitTime: String, subject: String): Observable<WorkReleaseBean> {

        // the service parameter between lastSubmitTime and subject keeps its default
        return RetrofitManager.service.insertTask(id, taskName, classId, imgUrl, content, taskStatus, lastSubmitTime, subject = subject)
                .compose(SchedulerUtils.ioToMain())
    }

    fun uploadFile(filePath: String): Observable<UploadFileBean> {
        val file = File(filePath)
        // As in WorkDetailsModel, a missing file only shows a message, and nothing is uploaded.
        if (!file.exists()) {
            "文件不存在".show()
            // Returns an empty stream, so a subscriber's onComplete runs without any onNext; the
            // toast has already appeared by then because it runs when uploadFile is called.
            return Observable.empty()
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The single part is named "files" and always typed image/png; for a path ending in b.png
        // the part's filename is b.png.
        builder.addFormDataPart("files", file.name, RequestBody.create(MediaType.parse("image/png"), file))
        return RetrofitManager.service.uploadfiles(builder.build()).compose(SchedulerUtils.ioToMain())
    }

    fun queryTeacherTaskInfo(teacherTaskId: Int): Observable<WorkReleaseBean> {
        return RetrofitManager.service.queryTeacherTaskInfo(teacherTaskId)
                .compose(SchedulerUtils.ioToMain())
    }

    fun queryNoMessageStudents(classId: Int): Observable<WorkNoMessageStudentsBean> {
        return RetrofitManager.service.queryNoMessageStudents(classId)
                .compose(SchedulerUtils.ioToMain())
    }

    fun queryStudentTaskRedMessage(classId: Int): Observable<WorkRemindCountBean> {
        return RetrofitManager.service.queryStudentTaskRedMessage(classId)
                .compose(SchedulerUtils.ioToMain())
    }

    fun deleteWork(teacherTaskId: Int): Observable<MessageBean> {
        return RetrofitManager.service.deleteTeacherTask(teacherTaskId).compose(SchedulerUtils.ioToMain())
    }
}
