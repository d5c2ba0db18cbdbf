/*
 * Holds one user-profile response as plain data: a numeric ret status and msg, then nickname,
 * gender, location, avatar URL variants, VIP flags and openid. Every field is nullable, so any
 * reader must handle each value being absent.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class QQBean(
    val ret: Int?,
    val msg: String?,
    val is_lost: Int?,
    val nickname: String?,
    val gender: String?,
    val gender_type: Int?,
    val province: String?,
    val city: String?,
    val year: String?,
    val constellation: String?,
    val figureurl: String?,
    val figureurl_1: String?,
    val figureurl_2: String?,
    val figureurl_qq_1: String?,
    val figureurl_qq_2: String?,
    val figureurl_qq: String?,
    val figureurl_type: String?,
    val is_yellow_vip: String?,
    val vip: String?,
    val yellow_vip_level: String?,
    val level: String?,
    val is_yellow_year_vip: String?,
    val openid: String?
)
