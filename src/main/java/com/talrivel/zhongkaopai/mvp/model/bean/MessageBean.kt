/*
 * Carries only a message and a code, both nullable.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class MessageBean(
    val message: String?,
    val code: String?
)
