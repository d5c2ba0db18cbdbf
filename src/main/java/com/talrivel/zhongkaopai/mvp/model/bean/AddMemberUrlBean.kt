/*
 * Response carrying a code, a message and a nested png and url result.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class AddMemberUrlBean(
    val code: String?,
    val message: String?,
    val result: mResult?    // url  png
) {
    data class mResult(
        val png: String?,
        val url: String?
    )
}
