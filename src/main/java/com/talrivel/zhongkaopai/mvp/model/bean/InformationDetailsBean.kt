/*
 * Holds a response like InformationBean, except that its result is a single information item
 * rather than a list.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class InformationDetailsBean(
        val code: String?,
        val message: String?,
        val result: InfoDetailsBean?
) {
    /**
     * This nested type has the same fields as InformationBean.InfoDetailsBean but is a distinct
     * class, so values of one cannot be passed as the other.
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
