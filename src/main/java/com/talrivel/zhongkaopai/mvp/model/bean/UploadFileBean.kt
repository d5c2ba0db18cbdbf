/*
 * Holds a code, a message and a nullable list of entries, each with a nullable url.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class UploadFileBean(
        val code: String?,
        val message: String?,
        val result: List<mResult>?
) {
    data class mResult(
            val url: String?
    )
}
