/*
 * Pairs a teacher's view of one assigned task with its follow-up actions. Task info, the count and
 * paged list of students who have not submitted, and the correction list are all keyed by
 * teacherTaskId. Grading through addCorrect targets a studentTaskId instead, and a file upload
 * returns an UploadFileBean. Deletion, reminders and plain messages each report through their own
 * MessageBean setter.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkStudentBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkStudentCountBean

interface WorkDetailsContract {
    interface View : IBaseView {

        fun setTaskInfo(workReleaseBean: WorkReleaseBean)

        fun setNoSubmitCount(workStudentCountBean: WorkStudentCountBean)

        fun setCorrectList(workReviewBean: WorkReviewBean)

        fun setNoSubmit(workStudentBean: WorkStudentBean)

        fun setMessage(messageBean: MessageBean)

        fun setDeleteWork(messageBean: MessageBean)

        fun setRemindStu(messageBean: MessageBean)

        fun setUploadImg(uploadFileBean: UploadFileBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        fun queryTeacherTaskInfo(teacherTaskId: Int)

        fun queryNoSubmitStudentCount(teacherTaskId: Int)

        /**
         * Takes the paging arguments before teacherTaskId, unlike the other task queries here.
         */
        fun queryNoSubmitStudent(pageNo: Int, pageSize: Int, teacherTaskId: Int)

        fun queryCorrectList(teacherTaskId: Int, type: Int)

        fun addCorrect(studentTaskId: Int, scoreDescription: String, content: String)

        fun deleteWork(id: Int)

        /**
         * Needs a classId as well as the task id.
         */
        fun remindStudents(teacherTaskId: Int, classId: Int)

        fun uploadFile(filePath: String)

    }
}
