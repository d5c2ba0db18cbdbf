/*
 * Attaches a click handler to a view through RxBinding, optionally throttled so that repeated taps
 * within one second fire only once. Data binding reaches it through the static adapter. Kotlin
 * code can use the extension form from within the object's scope.
 */
package com.talrivel.librarys.view

import android.view.View
import androidx.databinding.BindingAdapter
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Describe:databinding+防抖
 *
 */
@Suppress("unused")
object CommandOnClick {

    /**
     * Throttle window, read as seconds by throttleFirst.
     */
    private const val CLICK_INTERVAL: Long = 1

    @JvmStatic
    @BindingAdapter(value = ["android:OnClickListener", "isThrottleFirst"], requireAll = false)
    fun onClickCommand(view: View, skipThrottle: Boolean, clickCommand: View.OnClickListener? = null) {
        // With skipThrottle set, every click is forwarded unfiltered.
        if (skipThrottle){
            RxView.clicks(view).subscribe(object : Consumer<Any> {
                @Throws(Exception::class)
                override fun accept(o: Any) {
                    if (clickCommand != null) {
                        clickCommand!!.onClick(view)
                    }
                }
            })
        }else{
            // throttleFirst passes the first click and drops the rest until the window has passed.
            // Taps at 0 ms, 400 ms and 1200 ms deliver the first and third.
            RxView.clicks(view).throttleFirst(CLICK_INTERVAL, TimeUnit.SECONDS).subscribe(object : Consumer<Any> {
                @Throws(Exception::class)
                override fun accept(o: Any) {
                    if (clickCommand != null) {
                        clickCommand!!.onClick(view)
                    }
                }
            })
        }

    }

    /**
     * 扩展形式:view.onClickCommand(skipThrottle) { ... }
     */
    @JvmName("onClickCommandExt")
    fun View.onClickCommand(skipThrottle: Boolean = false, clickCommand: View.OnClickListener? = null) {
        // Delegates to the static adapter. skipThrottle defaults to false, so clicks are throttled
        // unless the caller opts out.
        onClickCommand(this, skipThrottle, clickCommand)
    }
}
