package com.talrivel.zhongkaopai.ui.activity.oralLanguage

/**
 * Step 4: read aloud the example words of the symbol (those of step 3).
 */
class StudyPhoneticSymbolFragment4 : StudyPhoneticSymbolRecordFragment() {

    override fun task() = "请跟读下列单词"

    override fun text(activity: StudyPhoneticSymbolActivity): String? =
        activity.bean?.result?.pronunciationList
            ?.flatMap { it.pronunciationInfo ?: emptyList() }
            ?.mapNotNull { it.highWord }
            ?.joinToString(" ")
}
