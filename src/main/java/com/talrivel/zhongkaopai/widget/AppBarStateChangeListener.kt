/*
 * Maps each offset callback to EXPANDED at offset 0, to COLLAPSED once the absolute offset reaches
 * totalScrollRange, and to IDLE in between. It calls onStateChanged only when the result differs
 * from the state stored last time.
 */
package com.talrivel.zhongkaopai.widget

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns the AppBarLayout offsets into three states and reports each change of state once.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first offset part-way through reports nothing, while a first offset of
     * 0 reports EXPANDED.
     */
    private var mCurrentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != mCurrentState) {
            mCurrentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}
