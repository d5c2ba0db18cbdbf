/*
 * Wraps a reminder-count reply whose result holds a total and two lists, both of per-task,
 * per-class red counts.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class RemindCountBean(val code: String?, val message: String?, val result: mResult?) {

    data class mResult(val total: Int?, val redMessageResList: ArrayList<ClassRedCount>?, val classRedCount: ArrayList<ClassRedCount>?) {

        data class ClassRedCount(val teacherTaskId: Int?, val redCount: Int?, val classId: Int?)
    }
}
