/*
 * Subscribes on the calling thread through trampoline queuing, then emits on the Android main
 * thread.
 */
package com.talrivel.zhongkaopai.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrampolineMainScheduler<T> private constructor() : BaseScheduler<T>(Schedulers.trampoline(), AndroidSchedulers.mainThread())
