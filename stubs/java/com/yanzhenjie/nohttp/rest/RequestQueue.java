/*
 * Part of the replacement for the NoHttp HTTP client library: a queue whose worker threads run
 * added requests (higher priority first, then in order added) and deliver each listener's
 * callbacks on the main looper. A canceled request gets no further callbacks.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public class RequestQueue {
    private final PriorityBlockingQueue<Work<?>> queue = new PriorityBlockingQueue<>();
    private final List<Work<?>> running = new ArrayList<>();
    private final Thread[] workers;
    private final AtomicLong sequence = new AtomicLong();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        workers = new Thread[Math.max(1, threadPoolSize)];
    }

    public synchronized void start() {
        for (int i = 0; i < workers.length; i++) {
            if (workers[i] == null) {
                workers[i] = new Thread(this::runWorker, "NoHttp-worker-" + i);
                workers[i].setDaemon(true);
                workers[i].start();
            }
        }
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        queue.add(new Work<>(what, request, listener, sequence.getAndIncrement()));
    }

    /** Cancels every queued or running request whose cancel sign equals sign. */
    public void cancelBySign(Object sign) {
        for (Work<?> w : queue) {
            if (sign != null && sign.equals(w.request.getCancelSign())) {
                w.request.cancel();
            }
        }
        synchronized (running) {
            for (Work<?> w : running) {
                if (sign != null && sign.equals(w.request.getCancelSign())) {
                    w.request.cancel();
                }
            }
        }
    }

    private void runWorker() {
        while (true) {
            Work<?> work;
            try {
                work = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            synchronized (running) {
                running.add(work);
            }
            try {
                work.run();
            } finally {
                synchronized (running) {
                    running.remove(work);
                }
            }
        }
    }

    private final class Work<T> implements Comparable<Work<?>> {
        final int what;
        final Request<T> request;
        final OnResponseListener<T> listener;
        final long order;

        Work(int what, Request<T> request, OnResponseListener<T> listener, long order) {
            this.what = what;
            this.request = request;
            this.listener = listener;
            this.order = order;
        }

        void run() {
            if (request.isCanceled()) {
                return;
            }
            deliver(() -> listener.onStart(what));
            Response<T> response = SyncRequestExecutor.INSTANCE.execute(request);
            deliver(() -> {
                if (response.isSucceed()) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
            });
            deliver(() -> listener.onFinish(what));
        }

        private void deliver(Runnable callback) {
            if (listener != null) {
                mainHandler.post(() -> {
                    if (!request.isCanceled()) {
                        callback.run();
                    }
                });
            }
        }

        @Override
        public int compareTo(Work<?> other) {
            int byPriority = other.request.getPriority().compareTo(request.getPriority());
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
