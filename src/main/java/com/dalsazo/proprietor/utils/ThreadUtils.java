/*
 * Moves work between threads. runOnBackground queues blocking work on one daemon worker, and
 * runOnMainThread sends UI work to the main looper, running it inline when the caller is already
 * there. The main-thread Handler is created lazily and shared, and its getter is synchronized so
 * that concurrent first calls still build a single handler.
 */
package com.dalsazo.proprietor.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具类：主线程Handler与后台任务
 */
public class ThreadUtils {

    /**
     * Assigned and read only inside the synchronized getMainHandler.
     */
    private static Handler mainHandler;

    /**
     * One worker thread runs the background tasks in the order they were given. It is a daemon
     * thread, so it never keeps the process alive.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "background");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Handler of the main thread, for posting UI work from any thread.
     */
    public static synchronized Handler getMainHandler() {
        // Rebuilt if the main looper was replaced, so posts always reach the current one.
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Same as getMainHandler.
     */
    public static Handler getHandler() {
        return getMainHandler();
    }

    /**
     * Runs the task off the main thread, for blocking work such as loading a bitmap.
     */
    public static void runOnBackground(Runnable runnable) {
        // Tasks run one after another, so a slow task delays every task queued behind it.
        BACKGROUND.execute(runnable);
    }

    /**
     * Whether the caller is on the main thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task at once on the main thread, and posts it there from any other thread.
     */
    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            // On the main thread the task has finished when this returns; from any other thread it
            // runs later, on a following loop of the main looper.
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }
}
