/*
 * Pairs work-detail queries keyed by teacherTaskId with view callbacks that take a MessageBean or
 * a WorkReleaseBean. Teacher and student task info arrive through separate setters that share the
 * same bean type.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean

interface MyWorkDetailsContract {
    interface View : IBaseView {

        fun setMessage(messageBean: MessageBean)
        /**
         * 老师  学生
         */
        fun setTeachTaskInfo(workReleaseBean: WorkReleaseBean)

        fun setStuTaskInfo(workReleaseBean: WorkReleaseBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        /**
         * Takes attached files as a list of strings, where MyWorkSubmitContract takes one nullable
         * imgUrl.
         */
        fun addStudentTask(teacherTaskId: Int, content: String, taskStatus: String, lastSubmitTime: String, fileList: MutableList<String>)

        fun queryStudentTaskInfo(teacherTaskId: Int)

        fun queryStudentCheckTeacherInfo(teacherTaskId: Int)
    }
}
