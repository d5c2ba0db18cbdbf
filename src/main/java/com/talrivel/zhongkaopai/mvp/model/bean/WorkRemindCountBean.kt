/*
 * Response envelope listing redCount values paired with teacherTaskId.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class WorkRemindCountBean(val code: String?, val message: String?, val result: ArrayList<mResult>?) {
    data class mResult(val teacherTaskId: Int?, val redCount: Int?)
}
