/*
 * Pairs a paged note-list query and note deletion with a view that receives a NotesBean or a
 * MessageBean.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.NotesBean

interface NotesContract {
    interface View : IBaseView {

        fun setNoteList(notesBean: NotesBean)

        fun setMeesage(messageBean: MessageBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        /**
         * year and month default to null, but pageNo and pageSize have no defaults, so a caller
         * that omits year and month must pass pageNo and pageSize by name.
         */
        fun queryCourseNoteList(year: String? = null, month: String? = null, pageNo: Int, pageSize: Int )

        fun deleteUserNote(id: Int )

        fun deleteCourseNoteAll()
    }
}
