/*
 * A nullable code and message wrap an optional list of nested entries, each with an id, name,
 * image URL and description.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class VipMajorBean(
        val code: String?,
        val message: String?,
        val result: ArrayList<mResult>?
) {
    data class mResult(
            val majorId: String?,
            val majorName: String?,
            val majorImgUrl: String?,
            val majorDesc: String?
    )
}
