package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * The knowledge points under a textbook version. isShowChild is set on the client when a group is
 * opened.
 */
class QuestionBackListBean {
    var code: String? = null
    var message: String? = null
    var result: List<ResultDTO>? = null

    class ResultDTO {
        var nodeName: String? = null
        var nodeCode: String? = null
        var child: List<ResultDTO>? = null
        var isShowChild = false
    }
}
