/*
 * Maps the VIP career-course reply into code, message and a list of courses, each with an id,
 * cover address, chapter name, teacher and synopsis, every field nullable.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * The recommended career-planning courses of the VIP area.
 */
class VipCareerCourseBean {
    var code: String? = null
    var message: String? = null
    var result: List<ResultDTO>? = null

    class ResultDTO {
        var courseId: String? = null
        var appCoverUrl: String? = null
        var courseChapterName: String? = null
        var teacherName: String? = null
        var synopsis: String? = null
    }
}
