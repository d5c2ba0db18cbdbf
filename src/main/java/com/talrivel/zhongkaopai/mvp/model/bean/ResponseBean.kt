/*
 * Generic reply wrapper; its result defaults to null when left out at construction.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class ResponseBean<T>(val code: String?, val message: String?, val result: T? = null)
