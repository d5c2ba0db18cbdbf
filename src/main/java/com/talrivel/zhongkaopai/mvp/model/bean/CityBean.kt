/*
 * Holds a city-list response: code, message and an optional list of cities linked to provinces by
 * code.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class CityBean(
    val code: String?,
    val message: String?,
    val result: ArrayList<mCity>?
) {
    data class mCity(
        val id: Int?,
        val cityCode: String?,
        val cityName: String?,
        val provinceCode: String?,
        val createTime: String?
    )
}
