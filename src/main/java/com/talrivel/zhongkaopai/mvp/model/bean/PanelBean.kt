/*
 * Mutable properties defaulting to null let this response, a list of per-class entries, be created
 * empty and filled field by field.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class PanelBean {
    var code: String? = null
    var message: String? = null
    var result: List<ResultDTO>? = null

    class ResultDTO {
        var trueNum: Int? = null
        var num: String? = null
        var classId: Int? = null
        var onlineDuration: String? = null
        var learnDuration: String? = null
        var className: String? = null
    }
}
