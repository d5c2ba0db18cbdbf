/*
 * Models a response with a code, a message and a paged result whose records hold per-user
 * statistics entries, and every property is nullable.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class StatisticsInfoBean(
    val code: String?,
    val message: String?,
    val result: mResult?
) {

    /**
     * The paging counters sit beside records, and nothing here checks that they match the records
     * size.
     */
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
        val records: ArrayList<Statistics>?
    ) {

        data class Statistics(
            val userId: String?,
            val name: String?,
            val onlineDuration: Int?,
            val viewDuration: Int?,
            val statisticDate: String?
        )
    }
}
