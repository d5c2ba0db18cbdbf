/*
 * Immutable response whose result lists course chapter records, each with app and PC cover URLs,
 * ids, names and timing values.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class StatisticsRecordBean(
    val code: String?,
    val message: String?,
    val result: ArrayList<Record>?
) {

    /**
     * The lastView and videoDuration values are separate nullable Ints that nothing here ties
     * together.
     */
    data class Record(
        val id: Int?,
        val courseChapterId: String?,
        val appCoverUrl: String?,
        val pcCoverUrl: String?,
        val courseId: Int?,
        val courseName: String?,
        val courseChapterName: String?,
        val typeName: String?,
        val lastView: Int?,
        val videoDuration: Int?,
        val createTime: String?
    )
}
