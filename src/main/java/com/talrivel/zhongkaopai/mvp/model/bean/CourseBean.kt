/*
 * Holds a course-list response: a code, a message and an optional Result whose five nullable lists
 * all share one entry type, CourseDetailsBean.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class CourseBean(
    val code: String?,
    val message: String?,
    val result: Result?
) {
    /**
     * Any of the five lists may be null, so callers need a fallback such as an empty list.
     */
    data class Result(
        val shengYa: List<CourseDetailsBean>?,
        val tongBu: List<CourseDetailsBean>?,
        val xianJie: List<CourseDetailsBean>?,
        val zhungaoyi: List<CourseDetailsBean>?,
        val zhuanTi: List<CourseDetailsBean>?
    ) {
        data class CourseDetailsBean(
            val courseChapterName: String?,
            val courseId: String?,
            val teacherName: String?,
            val gradeName: String?,
            val subjectName: String?,
            val typeId: Int?,
            val appCoverUrl: String?,
            val viewCount: Int?,
            val courseCount: Int?
        )
    }
}
