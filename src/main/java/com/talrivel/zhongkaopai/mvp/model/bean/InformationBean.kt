/*
 * Holds a response with a code, a message and a list of information items, each with its name,
 * type, synopsis, content, author, view count, two cover URLs, status and timestamps.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class InformationBean(
        val code: String?,
        val message: String?,
        val result: List<InfoDetailsBean>?
) {
    /**
     * Every field is nullable, so readers must handle absent values.
     */
    data class InfoDetailsBean(
            val id: Int?,
            val informationName: String?,
            val typeName: String?,
            val typeId: Int?,
            val synopsis: String?,
            val content: String?,
            val author: String?,
            val viewCount: Int?,
            val appCoverUrl: String?,
            val pcCoverUrl: String?,
            val updateTime: String?,
            val status: String?,
            val isRecommended: String?,
            val createTime: String?
    )
}
