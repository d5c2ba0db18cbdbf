/*
 * Models a paged response: a code, a message, and a result with paging counts and FM records;
 * every field is nullable.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class HeartFmBean(val code: String?, val message: String?, val result: mResult?) {
    /**
     * records is a MutableList, so callers can change it in place.
     */
    data class mResult(
        val total: Int?, val size: Int?,
        val pages: Int?, val current: Int?,
        val records: MutableList<mFmBean>?
    ) {
        data class mFmBean(
            val id: Int?, val radioName: String?, val appCoverUrl: String?,
            val pcCoverUrl: String?, val author: String?, val desc: String?,
            val viewCount: String?, val createTime: String?
        )
    }
}
