package com.talrivel.zhongkaopai.ui.activity.course

import io.reactivex.functions.Consumer

/**
 * Errors are dropped without a message or a log entry.
 */
object ViewLastErrorConsumer : Consumer<Throwable>{
    override fun accept(t: Throwable?) {
    }

}
