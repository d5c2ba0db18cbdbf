package com.talrivel.zhongkaopai.mvp.model.bean

import java.io.Serializable

/**
 * One page of English textbooks. A record travels to the textbook screen as a Serializable extra.
 */
class HearList {
    var code: String? = null
    var message: String? = null
    var result: ResultDTO? = null

    class ResultDTO {
        var records: List<RecordsDTO>? = null
        var total: Int? = null
        var current: Int? = null
        var pages: Int? = null
    }

    class RecordsDTO : Serializable {
        var id: Int? = null
        var bookName: String? = null
        var bookVersion: String? = null
        var bookImg: String? = null
        var bookClass: String? = null
        var bookWordNum: String? = null
        var bookSentenceNum: String? = null
        var bookRolePlayNum: String? = null
    }
}
