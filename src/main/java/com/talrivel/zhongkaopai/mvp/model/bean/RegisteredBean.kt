/*
 * Pairs a response code and message with a nullable UserBean result.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class RegisteredBean(
    val code: String?,
    val message: String?,
    val result: UserBean?
)
