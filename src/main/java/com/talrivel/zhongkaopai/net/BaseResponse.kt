package com.talrivel.zhongkaopai.net

/**
 * The envelope every response shares; the converter reads its code before the endpoint's own bean.
 */
data class BaseResponse(val code: String, val message: String?)
