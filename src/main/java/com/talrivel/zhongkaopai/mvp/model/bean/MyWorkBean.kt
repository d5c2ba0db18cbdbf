/*
 * Holds a paged response of homework records: a code and message wrap a result with paging counts
 * and sort flags, and its records list holds one entry per task; every field may be null except
 * type and questionCount.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class MyWorkBean(
    val code: String?,
    val message: String?,
    val result: mResult?
) {
    data class mResult(
        val offset: Int?,
        val limit: Int?,
        val total: Int?,
        val size: Int?,
        val pages: Int?,
        val current: Int?,
        val searchCount: Boolean?,
        val openSort: Boolean?,
        val asc: Boolean?,
        val records: ArrayList<MyWorkDetails>?
    ) {
        data class MyWorkDetails(
            val id: Int?,
            val name: String?,
            val teacherTaskId: Int?,
            val taskName: String?,//作业任务名称
            val content: String?,//作业内容
            val subject: String?,
            val lastSubmitTime: String?,
            val taskStatus: String?,
            val createTime: String?,//作业创建时间
            val fromTime: String?,//作业上传时间
            val type: String = "1",
            val questionCount: Int = 0//批改问题总数
        )
    }
}
