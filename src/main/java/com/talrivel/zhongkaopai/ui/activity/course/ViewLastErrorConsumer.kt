/*
 * RxJava error handler that ignores the throwable, so failures have no visible effect.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import io.reactivex.functions.Consumer

internal object ViewLastErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
