/*
 * Models a response whose optional result carries play authorization data for a video, along with
 * its cover, title and size.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class CoursePlayAuthBean(
    val code: String?,
    val message: String?,
    val result: Response?
) {
    /**
     * duration is the only non-null field, so every constructor call must supply a Float for it.
     */
    data class Response(
        val requestId: String?,
        val playAuth: String?,
        val coverURL: String?,
        val duration: Float,
        val status: String?,
        val title: String?,
        val videoId: String?,
        val size: String?
    )
}
