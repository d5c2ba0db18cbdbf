/*
 * Holds a code, a message and a nullable list of majors, each with a nullable id and name.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

//专业名单

data class MajorListBean(

    val code: String?,
    val message: String?,
    val result: ArrayList<mMajor>?

) {

    data class mMajor(
        val majorId: String?,
        val majorName: String?
    )

}
