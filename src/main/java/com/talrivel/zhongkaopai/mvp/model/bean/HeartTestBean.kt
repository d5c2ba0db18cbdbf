/*
 * Immutable data classes in which every field is nullable describe a response with a code, a
 * message and a paged result whose records hold test names, counts, introductions, keywords and
 * app and PC cover URLs.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class HeartTestBean(
        val code: String?,
        val message: String?,
        val result: mResult?
) {
    data class mResult(
            val total: Int?,
            val size: Int?,
            val pages: Int?,
            val current: Int?,
            val records: MutableList<mTestBean>?
    ) {
        data class mTestBean(
                val id: Int?,
                val typeId: Int?,
                val testName: String?,
                val testCount: Int?,
                val introduction: String?,
                val keywords: String?,
                val appCoverUrl: String?,
                val pcCoverUrl: String?
        )
    }
}
