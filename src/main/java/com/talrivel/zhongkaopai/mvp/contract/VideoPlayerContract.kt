/*
 * Pairs course video playback with notes and collections. The presenter fetches play authorization
 * by chapter, course and video code, fetches course info and notes, and adds or deletes notes and
 * collections. Play authorization, course info and the note list each have their own view setter,
 * and adding a note reports through setAddNote.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.CourseNoteListBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayAuthBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayerInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean

interface VideoPlayerContract {
    interface View : IBaseView {

        fun setCoursePlayAuth(coursePlayAuthBean: CoursePlayAuthBean)

        fun setCourseInfo(coursePlayerInfoBean: CoursePlayerInfoBean)

        fun setAddNote(messageBean: MessageBean)

        fun setCourseNote(courseNoteListBean: CourseNoteListBean)

        fun setMessage(messageBean: MessageBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        /**
         * courseId is a String here but an Int in addUserCourseNote and addUserCourseCollection.
         */
        fun getCoursePlayAuth(courseChapterId: String, courseId: String, videoCode: String)

        fun requestCourseInfo(id: String)

        fun addUserCourseNote(courseId: Int, courseChapterId: String, content: String)

        fun requestCourseNote(id: Int)

        fun addUserCourseCollection(courseId: Int, courseChapterId: String)
        
        fun deleteUserNote(id: Int)
        
        fun deleteUserCourseCollection(courseId: Int, courseChapterId: String)
    }
}
