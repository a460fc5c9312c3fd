/*
 * Every task, whatever its ThreadType, runs on one shared cached thread pool; the worker thread is
 * renamed to the given name first.
 */
package com.lemon.faceu.sdk.thread;

import com.lemon.faceu.sdk.thread.pool.ThreadType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread.
 */
public class TaskExecutor {
    private static final ExecutorService ioPool = Executors.newCachedThreadPool();

    public static void execute(final Runnable task, final String name, ThreadType type) {
        ioPool.execute(new Runnable() {
            @Override
            public void run() {
                // Pool threads are reused, so the name stays on the thread until the next task
                // renames it.
                Thread.currentThread().setName(name);
                task.run();
            }
        });
    }
}
