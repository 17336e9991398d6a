/*
 * Runs tasks on a fixed number of threads and holds waiting ones in a priority queue ordered by
 * PrioritizedComparator. The newTaskFor overrides wrap every task given to submit in a
 * PrioritizedFutureTask. That task carries the priority of a Prioritized task, or 0 otherwise,
 * which gives the queue a priority to compare.
 */
package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A fixed-size pool whose waiting tasks run highest priority first.
 */
public class PrioritizedThreadPoolExecutor extends LoggingThreadPoolExecutor {

    public PrioritizedThreadPoolExecutor(int poolSize, ThreadFactory threadFactory) {
        // 11 is only the starting capacity of the PriorityBlockingQueue, which grows without
        // bound.
        super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(11, new PrioritizedComparator<Runnable>()),
                threadFactory);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // A Runnable that also implements Prioritized keeps its priority, and any other Runnable
        // gets 0.
        return new PrioritizedFutureTask<T>(runnable, value);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new PrioritizedFutureTask<T>(callable);
    }
}
