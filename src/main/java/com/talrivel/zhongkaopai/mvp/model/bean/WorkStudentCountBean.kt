/*
 * Holds a reply with nullable message, code and a nested result of two nullable Ints, submit and
 * noSubmit.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class WorkStudentCountBean(
    val message: String?,
    val code: String?,
    val result: mResult?
) {

    data class mResult(
        val submit: Int?,
        val noSubmit: Int?
    )
}
