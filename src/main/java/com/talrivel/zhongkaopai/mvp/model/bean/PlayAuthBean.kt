/*
 * Models a play-authorization response: code and message, then a result holding the play auth,
 * request id and video metadata such as duration.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class PlayAuthBean(
    val code: Int,
    val message: String,
    val result: PlayerBean
) {
    data class PlayerBean(
        val playAuth: String,
        val requestId: String,
        val videoMeta: VidelMeta
    ) {
        data class VidelMeta(
            val coverURL: String,
            val duration: Double,
            val status: String,
            val title: String,
            val videoId: String
        )
    }
}
