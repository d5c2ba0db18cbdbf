/*
 * Maps the recommended-course reply into code, message and courses, each with an id, cover
 * address, name and teacher, all nullable.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * The recommended courses of /vip/getZTCourseRecommend.
 */
class VipVideoBean {
    var code: String? = null
    var message: String? = null
    var result: List<ResultDTO>? = null

    class ResultDTO {
        var courseId: String? = null
        var appCoverUrl: String? = null
        var courseName: String? = null
        var teacherName: String? = null
    }
}
