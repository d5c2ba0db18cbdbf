/*
 * Wraps a code, a message and a nullable ArrayList of mQuestion entries; each question keeps
 * option and optionScore as plain strings.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class TestQuestionBean(
    val code: String?,
    val message: String?,
    val result: ArrayList<mQuestion>?
) {

    data class mQuestion(
        val id: Int?,
        val testId: Int?,
        val title: String?,
        val order: Int?,
        val option: String?,
        val optionScore: String?,
        val status: String?,
        val createTime: String?,
        val questionType: String?
    )
}
