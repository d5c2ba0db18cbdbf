package com.talrivel.zhongkaopai.ui.activity.oralLanguage

/**
 * Step 5: read aloud the practice words that carry the symbol (the right answers of step 6).
 */
class StudyPhoneticSymbolFragment5 : StudyPhoneticSymbolRecordFragment() {

    override fun task() = "请读出含有该音标的单词"

    override fun text(activity: StudyPhoneticSymbolActivity): String? =
        activity.bean?.result?.profoundList
            ?.filter { it.isRight() == 1 }
            ?.mapNotNull { it.soundMarkName }
            ?.joinToString(" ")
}
