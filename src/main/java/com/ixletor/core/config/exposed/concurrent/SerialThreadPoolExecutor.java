/*
 * Implements SerialThreadPool by handing every task to a single SerialExecutor built over the
 * given executor. Before that, submit wraps the task in a FutureTask, so the caller can wait for
 * the task or cancel it.
 */
package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * A {@link SerialThreadPool} on the threads of a shared executor.
 */
public class SerialThreadPoolExecutor implements SerialThreadPool {
    private final SerialExecutor mSerialExecutor;

    public SerialThreadPoolExecutor(Executor executor) {
        mSerialExecutor = new SerialExecutor(executor);
    }

    @Override
    public boolean post(Runnable runnable) {
        mSerialExecutor.execute(runnable);
        // Reports acceptance whenever execute returns without throwing.
        return true;
    }

    @Override
    public Future<Void> submit(Runnable task) {
        // With a null result, get returns null once the task has run. An exception from the task
        // is kept in the future instead of reaching the executor.
        FutureTask<Void> future = new FutureTask<Void>(task, null);
        mSerialExecutor.execute(future);
        return future;
    }
}
