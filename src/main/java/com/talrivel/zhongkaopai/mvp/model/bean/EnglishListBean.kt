/*
 * Maps the alphabet reply into code, message and entries of id, name and audio address, all
 * nullable.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * The alphabet list of /vip/query/alphabet.
 */
class EnglishListBean {
    var code: String? = null
    var message: String? = null
    var result: List<ResultDTO>? = null

    class ResultDTO {
        var id: Int? = null
        var name: String? = null
        var audioUrl: String? = null
    }
}
