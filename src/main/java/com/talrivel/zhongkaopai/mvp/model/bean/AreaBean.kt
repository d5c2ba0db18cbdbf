/*
 * Response listing area records, each pairing an areaCode with a cityCode; the result list itself
 * may be null rather than empty.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class AreaBean(
    val code: String?,
    val message: String?,
    val result: ArrayList<mArea>?
) {
    data class mArea(
        val id: Int?,
        val areaCode: String?,
        val areaName: String?,
        val cityCode: String?,
        val createTime: String?
    )
}
