/*
 * Holds a response made of a code, a message and an optional list of class summaries.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class ClassListBean(
    val code: String?,
    val message: String?,
    val result: ArrayList<ClassBean>?
) {
    /**
     * Every field is nullable, so callers must check each one before use.
     */
    data class ClassBean(
        val id: Int?,
        val className: String?,
        val teacherName: String?,
        val headIndex: Int?,
        val teacherCount: Int?,
        val studentCount: Int?,
        val subjectName: String?,
        val type: Int?,
        val teacherPhone: String?
    )
}
