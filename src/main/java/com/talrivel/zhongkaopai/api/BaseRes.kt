/*
 * Holds a server reply's message, code and result; each hulk property returns one unchanged.
 */
package com.talrivel.zhongkaopai.api

data class BaseRes<T>(
    val message: String,
    val code: String,
    val result: T
) {
    val hulkMsg: String
        get() = message

    val hulkCode: String
        get() = code

    val hulkResult: T
        get() = result

}
