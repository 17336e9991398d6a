package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.Executor;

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
        return true;
    }
}
