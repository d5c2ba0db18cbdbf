/*
 * Holds a response with a code, a message and one nullable result describing a major subject; the
 * result's text fields and its list of related subjects use the nested types.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class MajorInfoBean (
    val code: String?,
    val message: String?,
    val result: mResult?
){
    data class mResult(
        val majorSubjectId: Integer?,
        val majorTypeId: String?,
        val majorSubjectName: String?,
        val majorSubjectYear: String?,
        val majorSubjectDegree: String?,
        val majorSubjectTarget: String?,
        val majorSubjectRequire: String?,
        val majorSubjectPower: String?,
        val majorSubjectCourse: String?,
        val majorSubjectNear: String?,
        val majorSubjectJob: String?,
        val majorSubjectNearList: ArrayList<SubjectNear>?
    )

    /**
     * Each related entry must have a non-null id, while its name may be null.
     */
    data class SubjectNear(
        val name: String?,
        val id: String
    )
}
