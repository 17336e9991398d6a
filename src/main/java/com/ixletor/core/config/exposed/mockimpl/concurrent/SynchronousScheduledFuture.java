/*
 * Wraps a plain Future as a ScheduledFuture. Cancellation, completion and results go straight to
 * the wrapped future. The delay is fixed at construction, stored in milliseconds, and reported
 * unchanged by getDelay instead of counting down.
 */
package com.ixletor.core.config.exposed.mockimpl.concurrent;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link ScheduledFuture} over a task of the {@link SynchronousThreadPool}, with the delay it
 * was scheduled with.
 */
public class SynchronousScheduledFuture<V> implements ScheduledFuture<V> {
    private final Future<V> mFuture;
    private final long mDelayMs;

    public SynchronousScheduledFuture(Future<V> future, long delay, TimeUnit unit) {
        mFuture = future;
        // Conversion to milliseconds truncates: 1500 microseconds becomes 1 ms, and any nanosecond
        // delay below one million becomes 0.
        mDelayMs = TimeUnit.MILLISECONDS.convert(delay, unit);
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(mDelayMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        // Orders by the fixed delays, so between two of these futures one made with 5 s compares
        // greater than one made with 2 s.
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return mFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return mFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
        return mFuture.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }
}
