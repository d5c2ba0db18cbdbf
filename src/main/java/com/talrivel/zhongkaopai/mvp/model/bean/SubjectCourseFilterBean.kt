/*
 * Response whose result wraps a list of subject name and id pairs.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class SubjectCourseFilterBean {
    var code: String? = null
    var message: String? = null
    var result: ResultDTO? = null

    class ResultDTO {
        var subjectFilterRes: List<SubjectFilterResDTO>? = null
    }

    /**
     * Both parameters default to null, so a SubjectFilterResDTO can be built without arguments.
     */
    class SubjectFilterResDTO(
            var subjectName: String? = null, var subjectId: Int? = null)
}
