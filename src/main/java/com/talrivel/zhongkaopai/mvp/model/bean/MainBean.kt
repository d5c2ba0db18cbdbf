package com.talrivel.zhongkaopai.mvp.model.bean

/**
 * Reply of /common/isSupremeMembers: isHideApple "0" hides the VIP tab; showPractice "0" hides the
 * practice page.
 */
class MainBean {
    var code: String? = null
    var message: String? = null
    var result: ResultDTO? = null

    class ResultDTO {
        var isHideApple: String? = null
        var showPractice: String? = null
    }
}
