/*
 * Models a province list response; every field, including the province list itself, is nullable.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class ProvinceBean(
    val code: String?,
    val message: String?,
    val result: ArrayList<mProvince>?
) {
    data class mProvince(
        val id: Int?,
        val provinceCode: String?,
        val provinceName: String?,
        val createTime: String?,
        val status: String?
    )

}
