/*
 * Wraps one notice, not a list, with a response code and message; every field may be null.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class NoticeBean(
    val code: String?,
    val message: String?,
    val result: Notice?
) {
    data class Notice(
        val id:Int?,
        val title:String?,
        val content:String?,
        val status:String?,
        val createTime:String?
    )
}
