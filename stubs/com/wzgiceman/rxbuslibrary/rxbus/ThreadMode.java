/*
 * Stand-in for the RxBus library (com.wzgiceman.rxbuslibrary), which no registry serves.
 * The threads a @Subscribe method can be called on.
 */
package com.wzgiceman.rxbuslibrary.rxbus;

public enum ThreadMode {
    /** On the thread that posts the event. */
    CURRENT_THREAD,
    /** On Android's main thread. */
    MAIN
}
