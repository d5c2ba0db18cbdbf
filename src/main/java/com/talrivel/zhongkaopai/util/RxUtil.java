/*
 * Two RxJava transformers for network Flowables. rxSchedulerHelper moves subscription onto the io
 * scheduler and delivery onto the Android main thread. handleResult turns each BaseBean envelope
 * into its payload, or into an ApiException error. createData wraps a single value as a Flowable
 * that emits it and completes, and it is what handleResult returns on success. The two
 * transformers are independent and can be applied with compose() in either order.
 */
package com.talrivel.zhongkaopai.util;

import com.talrivel.zhongkaopai.model.bean.BaseBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Thread switching and envelope unwrapping for the older presenters.
 */
public class RxUtil {

    /**
     * Upstream work, such as the HTTP call, runs on the io pool. onNext and onError reach
     * subscribers on the main thread, so they can touch views directly.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** Unwraps BaseBean: its data on success (code 200), else an ApiException with the server's message. */
    public static <T> FlowableTransformer<BaseBean<? extends T>, T> handleResult() {
        return new FlowableTransformer<BaseBean<? extends T>, T>() {
            @Override
            public Flowable<T> apply(Flowable<BaseBean<? extends T>> httpResponseFlowable) {
                // flatMap turns each envelope into a one-item Flowable or an error Flowable. An
                // error ends the whole stream, so envelopes after a failed one are never
                // delivered.
                return httpResponseFlowable.flatMap(new Function<BaseBean<? extends T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(BaseBean<? extends T> bean) {
                        // A success code with null data also takes the error path, and the
                        // ApiException then carries code 200 and the server's message.
                        if (bean.getCode() == BaseBean.SUCCESS && bean.getData() != null) {
                            // The cast is unchecked, but it only narrows ? extends T to T, which
                            // holds for a value that is only read.
                            return createData((T) bean.getData());
                        }
                        return Flowable.error(new ApiException(bean.getMsg(), bean.getCode()));
                    }
                });
            }
        };
    }

    /**
     * Emits t once and then completes. BUFFER matters only if the subscriber has not yet
     * requested, and then it holds that single item.
     */
    public static <T> Flowable<T> createData(final T t) {
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) {
                try {
                    emitter.onNext(t);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }
}
