/*
 * Models a response made of a code, a message and an optional list of course notes, in which every
 * field of every note is nullable.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class CourseNoteListBean(
    val code: String?,
    val message: String?,
    val result: ArrayList<CourseNoteInfo>?
) {
    /**
     * One note record; id and courseId are Int, while the other identifiers and the time stay
     * strings.
     */
    data class CourseNoteInfo(
        val id: Int?,
        val userId: String?,
        val courseChapterId: String?,
        val courseId: Int?,
        val content: String?,
        val createTime: String?,
        val status: String?
    )
}
