/*
 * Response whose result holds one version record; every field is nullable, so readers must check
 * for null before using versionCode or androidUrl, and isForce is text, not a Boolean.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * 更新信息
 */
data class AppVersionBean(
    val code: String?,
    val message: String?,
    val result: AppVersion?
) {

    data class AppVersion(
        val id: Int?,
        val versionNo: String?,
        val versionCode: Int?,
        val isForce: String?,
        val androidUrl: String?,
        val profile: String?,
        val createTime: String?,
        val updateTime: String?
    )

}
