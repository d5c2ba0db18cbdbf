/*
 * Holds two Base64 image strings, a token and a boolean result.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class VerifyBean(

    val originalImageBase64: String,
    val jigsawImageBase64: String,
    val token: String,
    val result: Boolean
)
