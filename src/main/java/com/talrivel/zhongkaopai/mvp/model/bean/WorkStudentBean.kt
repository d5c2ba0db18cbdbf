/*
 * Holds one page of student task entries: a code/message wrapper around paging fields and sort
 * flags, plus that page's records.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class WorkStudentBean(val code: String?, val message: String?, val result: mResult?) {
    /**
     * The paging numbers are stored as given; nothing here checks them against each other or
     * against records.size.
     */
    data class mResult(
            val offset: Int?,
            val limit: Int?,
            val total: Int?,
            val current: Int?,
            val pages: Int?,
            val size: Int?,
            val searchCount: Boolean?,
            val openSort: Boolean?,
            val asc: Boolean?,
            val records: ArrayList<WorkStudent>
    ) {
        /**
         * Every field is a nullable val, so an entry cannot change once built; studentId and
         * classId are strings while id and teacherTaskId are ints.
         */
        data class WorkStudent(
                val id: Int?,
                val headIndex: Int?,
                val studentId: String?,
                val teacherTaskId: Int?,
                val checkStatus: String?,
                val warnStatus: String?,
                val name: String?,
                val classId: String?
        )
    }
}
