/*
 * Models a paged response: a code and message plus a result whose paging counters and sort flags
 * accompany a list of records, each naming a course chapter with cover URLs, durations and a
 * creation time.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class RecordBean(
    val code: String?,
    val message: String?,
    val result: mResult?
) {
    data class mResult(
        val offset: Int?,
        val limit: Int?,
        val total: Int?,
        val size: Int?,
        val pages: Int?,
        val current: Int?,
        val searchCount: Boolean?,
        val openSort: Boolean?,
        val asc: Boolean?,
        val records: ArrayList<Record>?
    ) {
        /**
         * Every field is nullable, so callers must null-check each value, including ids and
         * durations, before using it.
         */
        data class Record(
            val id: Int?,
            val courseChapterId: String?,
            val appCoverUrl: String?,
            val pcCoverUrl:String?,
            val courseId: Int?,
            val courseName: String?,
            val courseChapterName: String?,
            val typeName: String?,
            val lastView: Int?,
            val videoDuration: Int?,
            val createTime: String?
        )
    }
}
