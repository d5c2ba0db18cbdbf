/*
 * Models a response holding a code, a message and a result; every field is nullable, so absent
 * values arrive as null.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class HeartBean(val code: String?, val message: String?, val result: Result?) {
    /**
     * All three lists share one item type, RadioDetailsBean.
     */
    data class Result(val ceshi: List<RadioDetailsBean>?, val fm: List<RadioDetailsBean>?,
                      val zixun: List<RadioDetailsBean>?)

    //广播sub
    data class RadioDetailsBean(
        val name: String?, val type: Int?, val id: Int?,
        val appCoverUrl: String?, val pcCoverUrl: String?,
        val count: Int?, val author: String?,
        val createTime: String?, val typeName: String?, val keywords: String?
    )
}
