/*
 * Holds a nested response: message and code strings beside a result object that carries a list of
 * record entries plus integer and boolean counters. Every property is a mutable nullable var that
 * starts at null, so each class can be built with no arguments and filled one field at a time; any
 * field left unset stays null.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class Test {
    var message: String? = null
    var code: String? = null
    var result: ResultDTO? = null

    class ResultDTO {
        /**
         * Stays null rather than empty when unset, so readers must handle both null and an empty
         * list.
         */
        var records: List<RecordsDTO>? = null
        var total: Int? = null
        var size: Int? = null
        var current: Int? = null
        var pages: Int? = null
        var openSort: Boolean? = null
        var asc: Boolean? = null
        var searchCount: Boolean? = null
        var offset: Int? = null
        var limit: Int? = null
    }

    class RecordsDTO {
        var updateTime: String? = null
        var questionAllNum: Int? = null
        var resBookName: String? = null
        var subjectiveScore: Int? = null
        var createTime: String? = null
        var doTime: Int? = null
        var finishStatus: String? = null
        var customerName: String? = null
        var customerId: String? = null
        var objectiveScore: Int? = null
        var paperId: Int? = null
        var resBookId: String? = null
        /**
         * Only field typed Double; the other numbers are Int.
         */
        var accuracy: Double? = null
        var totalScore: Int? = null
        var id: Int? = null
        var reportJson: String? = null
        var paperName: String? = null
        var scoringType: String? = null
        var status: String? = null
        var customerScore: Int? = null
        var questionNum: Int? = null
        var questionTrueNum: Int? = null
        var finishNum: Int? = null
    }
}
