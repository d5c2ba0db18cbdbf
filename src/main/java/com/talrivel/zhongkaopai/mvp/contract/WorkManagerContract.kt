/*
 * Pairs teacher task management with view setters. The presenter lists classes, lists tasks by
 * class id, reads, deletes and inserts tasks, and uploads files, and each result goes to its own
 * setter. An inserted task comes back as a WorkReleaseBean.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkListBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean

interface WorkManagerContract {
    interface View : IBaseView {

        fun setClassList(classListBean: ClassListBean)

        fun setTaskList(workListBean: WorkListBean)

        fun setDeleteWork(messageBean: MessageBean)

        fun setTaskInfo(workReleaseBean: WorkReleaseBean)

        fun setInsertTask(workReleaseBean: WorkReleaseBean)

        fun setUploadImg(uploadFileBean: UploadFileBean)

        fun showError(msg: String, errorCode: Int)

    }

    interface Presenter {

        fun requestClassList()

        fun queryTeacherTaskList(classId: Int)

        fun deleteWork(id: Int)

        fun queryTeacherTaskInfo(teacherTaskId: Int)

        /**
         * id and imgUrl default to null, but the parameters after each of them have no defaults,
         * so a caller that omits either must pass the rest by name. taskStatus is an Int here,
         * while the student contracts use a String status.
         */
        fun insertTask(id: Int? = null, taskName: String, classId: Int, imgUrl: String? = null, content: String, taskStatus: Int, lastSubmitTime: String, subject: String)

        fun uploadFile(filePath: String)
    }
}
