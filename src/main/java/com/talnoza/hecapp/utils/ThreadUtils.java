/*
 * Runs a Task's doInBackground on a shared cached thread pool, then posts its result to the main
 * looper, where onSuccess receives it.
 */
package com.talnoza.hecapp.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务工具类：doInBackground在后台线程执行，onSuccess在主线程回调
 */
public class ThreadUtils {
    /**
     * A cached pool reuses idle threads and makes new ones when all are busy, so tasks do not wait
     * in a queue.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 执行后台任务
     *
     * @param task 任务
     */
    public static <T> void execute(final Task<T> task) {
        // Bound to the main looper, so execute may be called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If this throws, nothing is posted and onSuccess is not called.
                final T result = task.doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * 后台任务
     *
     * @param <T> 结果类型
     */
    public abstract static class Task<T> {
        /**
         * 后台线程执行
         */
        public abstract T doInBackground();

        /**
         * 主线程接收结果
         */
        public abstract void onSuccess(T result);
    }
}
