package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A future task that takes the priority of the task it wraps, or 0 when that has none.
 */
public class PrioritizedFutureTask<V> extends FutureTask<V> implements Prioritized {
    private final int mPriority;

    public PrioritizedFutureTask(Runnable runnable, V result) {
        super(runnable, result);
        mPriority = runnable instanceof Prioritized ? ((Prioritized) runnable).getPriority() : 0;
    }

    public PrioritizedFutureTask(Callable<V> callable) {
        super(callable);
        mPriority = callable instanceof Prioritized ? ((Prioritized) callable).getPriority() : 0;
    }

    @Override
    public int getPriority() {
        return mPriority;
    }
}
