package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * Textbook versions of a subject: groups, each with its child versions.
 */
class QuestionBankVersionBean {
    var code: String? = null
    var message: String? = null
    var result: List<ResultDTO>? = null

    class ResultDTO {
        var nodeName: String? = null
        var nodeCode: String? = null
        var child: List<ResultDTO>? = null
    }
}
