/*
 * Holds a phonetic symbol list response: status fields plus classification groups, each with its
 * symbols.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * @des 音标数据列表
 *
 */
class PhoneticSymbolListBean {
    var message: String? = null
    var code: String? = null
    var result: List<ResultDTO> = ArrayList()

    //音标分类
    class ResultDTO {
        var soundMarkClassify: String? = null
        // Starts empty, so iteration needs no null check.
        var child: List<ChildDTO> = ArrayList()

        //具体音标
        class ChildDTO {
            var id = 0
            var soundMarkName: String? = null
            var soundMarkClassify: String? = null
        }
    }
}
