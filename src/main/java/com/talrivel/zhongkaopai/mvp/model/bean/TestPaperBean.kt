/*
 * Maps one page of test papers with total, current and pages counts; year, testPeople and
 * averageScore arrive as strings, so any arithmetic on them needs parsing first.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * One page of test papers.
 */
class TestPaperBean {
    var code: String? = null
    var message: String? = null
    var result: ResultDTO? = null

    class ResultDTO {
        var records: List<RecordsDTO>? = null
        var total: Int? = null
        var current: Int? = null
        var pages: Int? = null
    }

    class RecordsDTO {
        var id: Int? = null
        var year: String? = null
        var paperName: String? = null
        var testPeople: String? = null
        var averageScore: String? = null
    }
}
