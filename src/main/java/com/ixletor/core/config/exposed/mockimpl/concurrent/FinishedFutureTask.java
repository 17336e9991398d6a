/*
 * A Future that is already complete when created: each constructor stores one outcome, a result,
 * an interruption or an execution failure, and both get methods replay it at once without
 * blocking, so it can stand for a task that has already run synchronously.
 */
package com.ixletor.core.config.exposed.mockimpl.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FinishedFutureTask<V> implements Future<V> {
    private V result = null;
    private InterruptedException interrupted = null;
    private ExecutionException execution = null;

    public FinishedFutureTask(InterruptedException interrupted) {
        this.interrupted = interrupted;
    }

    public FinishedFutureTask(V result) {
        this.result = result;
    }

    public FinishedFutureTask(ExecutionException execution) {
        this.execution = execution;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        // Each constructor sets one field, so at most one of these checks fires; with none set,
        // get returns the stored result, which may be null.
        if (execution != null)
            throw execution;
        if (interrupted != null)
            throw interrupted;
        return result;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout and unit are not used, since the outcome is already fixed.
        if (execution != null)
            throw execution;
        if (interrupted != null)
            throw interrupted;
        return result;
    }
}
