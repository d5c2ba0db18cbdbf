/*
 * Wraps a code and message around one review result with teacher name, review content, score,
 * status and times; every field may be null.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class MyWorkReviewBean(
    val code: String?,
    val message: String?,
    val result: mResult?
) {
    data class mResult(
        val teacherName: String?,
        val studentImgUrl: String?,
        val correctContent: String?,
        val content: String?,
        val score: Int?,
        val scoreDescription: String?,
        val correctStatus: String?,
        val createTime: String?,
        val updateTime: String?


    )
}
