/*
 * RxJava success handler that accepts a MessageBean result, null included, and does nothing with
 * it.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean

import io.reactivex.functions.Consumer

internal object ViewLastSuccessConsumer : Consumer<MessageBean> {
    override fun accept(t: MessageBean?) {

    }
}
