/*
 * Pairs a code and message status with an optional mutable list of
 * CourseBean.Result.CourseDetailsBean entries.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class RealCourseBean(
    val code: String?,
    val message: String?,
    val result: ArrayList<CourseBean.Result.CourseDetailsBean>?
)
