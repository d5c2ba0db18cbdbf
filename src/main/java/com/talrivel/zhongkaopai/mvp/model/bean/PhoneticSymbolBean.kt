package com.talrivel.zhongkaopai.mvp.model.bean

import java.io.Serializable

/**
 * One phonetic symbol with its videos, description, example words and the listening exercise.
 * check is set on the client when an exercise item is picked.
 */
class PhoneticSymbolBean : Serializable {
    var code: String? = null
    var message: String? = null
    var result: ResultDTO? = null

    class ResultDTO : Serializable {
        var id: Int? = null
        var speechUrl: String? = null
        var pronunciationUrl: String? = null
        var desc: List<String>? = null
        var audioUrl: String? = null
        var pronunciationList: List<PronunciationListDTO>? = null
        var profoundList: List<ProfoundListDTO>? = null
    }

    class PronunciationListDTO : Serializable {
        var highWord: String? = null
        var pronunciationInfo: List<PronunciationInfoDTO>? = null
    }

    class PronunciationInfoDTO : Serializable {
        var highWord: String? = null
        var soundMarkName: String? = null
        var audioUrl: String? = null
    }

    class ProfoundListDTO : Serializable {
        var soundMarkName: String? = null
        var audioUrl: String? = null
        private var right: Int? = null
        var check = false

        /** 1 when this item is a right answer. */
        fun isRight(): Int = right ?: 0
    }
}
