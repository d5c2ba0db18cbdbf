/*
 * Holds a notes response where a code and message wrap one paged result, whose records group note
 * entries under a course and chapter. Every field is nullable, so readers must allow for any of
 * them being absent.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class NotesBean(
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
            val records: ArrayList<mRecords>?
    ) {
        /**
         * Groups a list of note entries with the course and chapter names and ids that label them.
         */
        data class mRecords(
                val courseNoteRes: ArrayList<courseNoterRes>?,
                val courseId: Int?,
                val courseChapterName: String?,
                val courseName: String?,
                val courseChapterId: String?
        ) {
            /**
             * Only type is declared var, so it alone can be reassigned after the object is built;
             * every other field stays fixed.
             */
            data class courseNoterRes(
                    val id: Int?,
                    val courseId: Int?,
                    val appCoverUrl: String?,
                    val typeName: String?,
                    val courseChapterName: String?,
                    val courseName: String?,
                    val courseChapterId: String?,
                    val content: String?,
                    val createTime: String?,
                    val videoDuration: Int?,
                    val lastView: Int?,
                    var type:String?
            )
        }
    }
}
