/*
 * Models a response whose result groups course chapter entries under a knob name, each entry
 * carrying teacher, video and viewing fields.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class CoursePlayerInfoBean(
    val code: String?,
    val message: String?,
    val result: ArrayList<Bean>?
) {

    data class Bean(
        val knobName: String? = null,
        val child: List<CourseInfo> = ArrayList()
    )

    data class CourseInfo(
        val courseChapterId: String?,
        val courseChapterName: String?,
        val teacherName: String?,
        val courseId: Int?,
        val courseName: String?,
        var isCollection: Int?,
        val videoCode: String?,
        val videoDuration: String?,
        val lastView: Int?,
        val knobName: String? = null
    )


}
