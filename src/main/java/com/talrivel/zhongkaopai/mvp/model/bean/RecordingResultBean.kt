/*
 * Mutable holders for a scored result nested in levels: overall scores and speed, then per-line
 * scores with begin and end times, then per-word details, then per-subword scores.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class RecordingResultBean {
    var evalType: String? = null
    var lines: List<LinesDTO>? = null
    var score: Double? = null
    var standardScore: Double? = null
    var version: String? = null
    var voiceSpeed: Double? = null

    class LinesDTO {
        var sample: String? = null
        var end: Double? = null
        var begin: Double? = null
        var integrity: Double? = null
        var voiceSpeed: Double? = null
        var usertext: String? = null
        var standardScore: Double? = null
        var businessLevel: String? = null
        var score: Double? = null
        var fluency: Double? = null
        var pronunciation: Double? = null
        /**
         * WordsDTO is declared beside LinesDTO rather than inside it, so outside code refers to it
         * as RecordingResultBean.WordsDTO.
         */
        var words: List<WordsDTO>? = null
    }

    class WordsDTO {
        /**
         * Every other property here starts as null, but text starts as a placeholder string, so a
         * word whose text is never set reports that string instead of null.
         */
        var text: String? = "sss"
        var end: Double? = null
        var begin: Double? = null
        var volume: Double? = null
        var type: Int? = null
        var stressOfWord: Int? = null
        var subwords: List<SubwordsDTO>? = null
        var phonetic: String? = null
        var sensegroup: Int? = null
        var score: Double? = null

        class SubwordsDTO {
            var score: Double? = null
            var volume: Double? = null
            var subtext: String? = null
            var end: Double? = null
            var begin: Double? = null
        }
    }
}
