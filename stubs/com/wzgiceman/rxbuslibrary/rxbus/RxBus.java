/*
 * Stand-in for the RxBus library (com.wzgiceman.rxbuslibrary), which no registry serves.
 * One process-wide bus on an RxJava processor: post(code, event) and post(event) reach the
 * @Subscribe methods of the registered objects whose code and parameter type match, on the thread
 * their ThreadMode names.
 */
package com.wzgiceman.rxbuslibrary.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {
    /** The code of events posted without one, and of subscribers that name none. */
    public static final int NO_CODE = -1;

    private static volatile RxBus defaultBus;

    private final FlowableProcessor<Message> bus = PublishProcessor.<Message>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        if (defaultBus == null) {
            synchronized (RxBus.class) {
                if (defaultBus == null) {
                    defaultBus = new RxBus();
                }
            }
        }
        return defaultBus;
    }

    public void post(int code, Object event) {
        bus.onNext(new Message(code, event));
    }

    public void post(Object event) {
        post(NO_CODE, event);
    }

    /** Subscribes every @Subscribe method of the object (and its superclasses) to the bus. */
    public synchronized void register(final Object subscriber) {
        if (subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                final Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                method.setAccessible(true);
                final Class<?> type = boxed(method.getParameterTypes()[0]);
                Flowable<Message> events = bus.filter(m -> m.code == subscribe.code() && type.isInstance(m.event));
                if (subscribe.threadMode() == ThreadMode.MAIN) {
                    events = events.observeOn(AndroidSchedulers.mainThread());
                }
                disposables.add(events.subscribe(m -> invoke(method, subscriber, m.event)));
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unRegister(Object subscriber) {
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /** Nothing is ever posted sticky here, so there is no stored event to drop. */
    public void removeAllStickyEvents() {
    }

    private static void invoke(Method method, Object target, Object event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0).getClass();
    }

    private static final class Message {
        final int code;
        final Object event;

        Message(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
