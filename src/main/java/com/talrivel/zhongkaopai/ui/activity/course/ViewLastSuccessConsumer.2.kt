package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean

import io.reactivex.functions.Consumer

/**
 * The result is accepted and discarded; no UI update follows.
 */
object ViewLastSuccessConsumer : Consumer<MessageBean>{
    override fun accept(t: MessageBean?) {
    }
}
