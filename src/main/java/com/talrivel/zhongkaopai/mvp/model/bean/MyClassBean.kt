/*
 * Models a response whose result holds a class name and a teacher name.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class MyClassBean(
    val code: String?,
    val message: String?,
    val result: mClass?
) {
    data class mClass(
        val className: String?,
        val teacherName: String?
    )
}
