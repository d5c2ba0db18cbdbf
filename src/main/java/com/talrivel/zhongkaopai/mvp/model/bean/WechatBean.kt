/*
 * Flat holder of user profile fields; every field is nullable, so callers must null-check, with
 * sex held as an Int and privilege as a string list.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class WechatBean(
        val openId: String?,
        val nickname: String?,
        val sex: Int?,
        val language: String?,
        val city: String?,
        val province: String?,
        val country: String?,
        val headimgurl: String?,
        val privilege: ArrayList<String>?,
        val unionid: String?
)
