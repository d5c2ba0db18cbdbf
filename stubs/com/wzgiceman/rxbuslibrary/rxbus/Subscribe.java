/*
 * Stand-in for the RxBus library (com.wzgiceman.rxbuslibrary), which no registry serves.
 * Marks a one-argument method of a registered object as a receiver of posted events: it gets the
 * events posted with its code (or posted without a code, when it names none) whose type fits its
 * parameter.
 */
package com.wzgiceman.rxbuslibrary.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int code() default RxBus.NO_CODE;

    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
