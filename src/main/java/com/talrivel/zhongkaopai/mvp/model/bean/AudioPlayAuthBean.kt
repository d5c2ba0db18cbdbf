/*
 * Holds a response as nested immutable data classes: an outer code and message wrap a result, and
 * that result carries a request id, a list of play entries and one set of video metadata. Data
 * classes supply equality, copy and toString.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class AudioPlayAuthBean(
        val code: String?,
        val message: String?,
        val result: mResult?
) {
    /**
     * Nested types are referenced as mResult.PlayInfo and mResult.VideoBase; playInfoList is a
     * java.util.ArrayList, so it is typed as a mutable list, not a read-only List.
     */
    data class mResult(
            val requestId: String?,
            val playInfoList: ArrayList<PlayInfo>?,
            val videoBase: VideoBase?
    ) {
        /**
         * Of the fields in PlayInfo, only creationTime is declared non-null, so reading it needs
         * no null check.
         */
        data class PlayInfo(
                val width: Int?,
                val height: Int?,
                val size: Int?,
                val playURL: String?,
                val bitrate: String?,
                val definition: String?,
                val duration: String?,
                val format: String?,
                val fps: String?,
                val encrypt: Int?,
                val streamType: String?,
                val jobId: String?,
                val preprocessStatus: String?,
                val status: String?,
                val creationTime: String,
                val modificationTime: String?,
                val narrowBandType: String?,
                val specification: String?
        )

        data class VideoBase(
                val outputType: String?,
                val duration: String?,
                val status: String?,
                val title: String?,
                val videoId: String?,
                val mediaType: String?,
                val creationTime: String?,
                val transcodeMode: String?
        )
    }
}
