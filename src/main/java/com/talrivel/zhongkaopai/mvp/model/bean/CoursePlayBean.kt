/*
 * Models a response whose result may nest a mezzanine entry that describes a video file, with its
 * URL, name, bitrate and duration.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class CoursePlayBean(
    val code: String?,
    val message: String?,
    val result: Response?
) {
    data class Response(
        val requestId: String?,
        val mezzanine: Mezzanine?
    ) {
        /**
         * duration here is a nullable String, unlike the Float duration in
         * CoursePlayAuthBean.Response.
         */
        data class Mezzanine(
            val videoId: String?,
            val bitrate: String?,
            val duration: String?,
            val fileURL: String?,
            val fileName: String?
        )
    }
}
