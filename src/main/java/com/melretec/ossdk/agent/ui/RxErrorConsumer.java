/*
 * RxJava error consumer that sorts errors by type. Undeliverable errors log their cause, network
 * and interrupt errors are dropped, and programming errors go to the current thread's
 * uncaught-exception handler. Anything else is logged.
 */
package com.melretec.ossdk.agent.ui;

import android.util.Log;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;

/**
 * RxJava异常处理
 */
public final class RxErrorConsumer implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable throwable) {
        if (throwable instanceof UndeliverableException) {
            Log.d("SDK", "UndeliverableException=" + throwable.getCause());
        } else if ((throwable instanceof IOException) || (throwable instanceof InterruptedException)) {
            // 网络或中断异常忽略
        } else if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
            // NullPointerException, IllegalArgumentException and IllegalStateException go to the
            // handler of whichever thread runs accept, so they are not swallowed here.
            Thread thread = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
            handler.uncaughtException(thread, throwable);
        } else if (throwable instanceof IllegalStateException) {
            Thread thread = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
            handler.uncaughtException(thread, throwable);
        } else {
            Log.d("SDK", "unknown exception=" + throwable);
        }
    }
}
