/*
 * Wraps one test's details as code and message strings plus a nested mResult. Both are data
 * classes with nullable val fields, so they are read-only after construction and compare by value.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class TestDetailsBean(
    val code: String?,
    val message: String?,
    val result: mResult?
) {
    data class mResult(
        val id: Int?,
        val typeId: Int?,
        val testName: String?,
        val testCount: Int?,
        val introduction: String?,
        val keywords: String?,
        val appCoverUrl: String?,
        val pcCoverUrl: String?,
        val appUrl: String?,
        val pcUrl: String?,
        val status: String?,
        val createTime: String?,
        val updateTime: String?,
        val isRecommended: String?,
        val score: Int?
    )
}
