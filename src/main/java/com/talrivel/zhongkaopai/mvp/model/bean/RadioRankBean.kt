/*
 * Wraps a code and message status around an optional list of id-only entries.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class RadioRankBean(
    val code: String?,
    val message: String?,
    val result: List<mId>?
) {
    data class mId(
        val id: Int
    )
}
