/*
 * Adds review and upload steps to the work-details pairing. The presenter can upload a file by
 * path and fetch a correction by studentTaskId. The view receives an UploadFileBean and a
 * MyWorkReviewBean alongside task info and messages.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean

interface MyWorkSubmitContract {
    interface View : IBaseView {

        fun setMessage(messageBean: MessageBean)
        /**
         * 老师  学生
         */
        fun setTeachTaskInfo(workReleaseBean: WorkReleaseBean)

        fun setStuTaskInfo(workReleaseBean: WorkReleaseBean)

        //学生作业点评信息
        fun setStuCorrect(myWorkReviewBean: MyWorkReviewBean)

        fun setUploadImg(uploadFileBean: UploadFileBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {
        /**
         * imgUrl is nullable, so a submission can be sent with no image.
         */
        fun addStudentTask(teacherTaskId: Int, content: String, taskStatus: String, lastSubmitTime: String, imgUrl: String?)

        fun queryStudentTaskInfo(teacherTaskId: Int)

        fun queryStudentCheckTeacherInfo(teacherTaskId: Int)

        /**
         * Keyed by studentTaskId rather than teacherTaskId, unlike the two queries above it.
         */
        fun queryStudentCheckCorrect(studentTaskId: Int)

        fun uploadFile(filePath: String)
    }
}
