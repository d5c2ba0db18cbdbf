/*
 * Models a response whose result holds two string lists, one of book classes and one of book
 * versions.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class HearTypeBean {
    var result: ResultDTO? = null
    var message: String? = null
    var code: String? = null

    class ResultDTO {
        var queryBookClassList: List<String>? = null
        var queryBookVersionList: List<String>? = null
    }
}
