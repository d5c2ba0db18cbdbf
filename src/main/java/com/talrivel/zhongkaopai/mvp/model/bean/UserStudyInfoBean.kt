/*
 * Holds a code, a message and one nullable result: collect and note counts as Int, duration as
 * String.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class UserStudyInfoBean(
        val code: String?,
        val message: String?,
        val result: mResult?
) {

    data class mResult(
            val userCollectCount: Int?, //	收藏数
            val userNoteCount: Int?,    //	笔记数
            val duration: String?       //		时长
    )
}
