/*
 * An RxJava error consumer that ignores the throwable and shows a fixed failure toast.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.librarys.ext.show
import io.reactivex.functions.Consumer

object DownloadAuthErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        show("视频获取失败")
    }
}
