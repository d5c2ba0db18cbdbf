/*
 * Maps one page of practice records. result carries the records plus the total, current and pages
 * counts. Each record gives the book, time spent, finish status, question and finished counts, and
 * accuracy; every field may be null.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * One page of the user's practice records; accuracy is a fraction from 0 to 1.
 */
class MyPractiseRecordBean {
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
        var resBookId: String? = null
        var resBookName: String? = null
        var doTime: Int? = null
        var updateTime: String? = null
        var finishStatus: String? = null
        var questionNum: Int? = null
        var finishNum: Int? = null
        var accuracy: Double? = null
    }
}
