/*
 * Response envelope whose result lists students, each with a user id, name and three status
 * strings.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class WorkNoMessageStudentsBean(val code: String?, val message: String?, val result: ArrayList<NoMessageBean>?) {
    data class NoMessageBean(val userId: String?, val name: String?, val wxBindStatus: String?, val underlineStatus: String?, val accountBindStatus: String?)
}
