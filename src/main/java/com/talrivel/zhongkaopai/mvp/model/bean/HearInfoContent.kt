package com.talrivel.zhongkaopai.mvp.model.bean

import java.io.Serializable

/**
 * The sentences of one textbook catalog. The score fields and recordingUrl are filled on the
 * client after a sentence is recorded and scored.
 */
class HearInfoContent {
    var code: String? = null
    var message: String? = null
    var result: ResultDTO? = null

    class ResultDTO {
        var englishTextBookContentList: List<EnglishTextBookContentListDTO>? = null
    }

    class EnglishTextBookContentListDTO : Serializable {
        var id: Int? = null
        var content: String? = null
        var chineseContent: String? = null
        var audioUrl: String? = null
        var averageScore: String? = null
        var pronunciationScore: String? = null
        var fluencyScore: String? = null
        var integrityScore: String? = null
        var recordingUrl: String? = null
        var words: MutableList<RecordingResultBean.WordsDTO>? = null
    }
}
