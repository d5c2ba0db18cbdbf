/*
 * Models a response whose result holds one English textbook and a two-level catalog, in which each
 * parent entry lists child entries.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class HearInfo {
    var result: ResultDTO? = null
    var message: String? = null
    var code: String? = null

    class ResultDTO {
        var englishTextBook: EnglishTextBookDTO? = null
        var parentList: List<ParentListDTO>? = null

    }

    class ParentListDTO {
        var catalogName: String? = null
        var childList: List<ChildListDTO>? = null
        /**
         * A non-null Boolean inferred from false, unlike the other fields, so it always holds a
         * value.
         */
        var isShowChild = false
    }

    class EnglishTextBookDTO {
        var id: Int? = null
        var bookName: String? = null
        var bookVersion: String? = null
        var bookImg: String? = null
        var bookClass: String? = null
        /**
         * These counts are held as strings, not numbers.
         */
        var bookWordNum: String? = null
        var bookSentenceNum: String? = null
        var bookRolePlayNum: String? = null
        var status: String? = null
        var createTime: String? = null
    }

    class ChildListDTO {
        var id: Int? = null
        var catalogName: String? = null
    }
}
