package com.ixletor.core.config.exposed.mockimpl.concurrent;

import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SynchronousScheduledThreadPool extends ScheduledThreadPoolExecutor {
    private SynchronousThreadPool threadPool = new SynchronousThreadPool();
    /**
     * Virtual time in milliseconds, never tied to the wall clock.
     */
    private long mTimeMs = 0;
    /**
     * Pairs of due time and future in scheduling order; only filled while the pool is paused.
     */
    private List<Pair<Long, Future<?>>> scheduledTasks = new ArrayList<Pair<Long, Future<?>>>();

    public SynchronousScheduledThreadPool() {
        super(0, new NamedThreadFactory(SynchronousScheduledThreadPool.class.getSimpleName()));
    }

    public void pauseTasks() {
        threadPool.pauseTasks();
    }

    public void advanceBy(long duration, TimeUnit timeUnit) throws ExecutionException, InterruptedException {
        // Example: after schedule(task, 5, SECONDS) at time zero the task is due at 5000;
        // advanceBy(3, SECONDS) moves the clock to 3000 and leaves it, then advanceBy(2, SECONDS)
        // reaches 5000 and runs it.
        mTimeMs += TimeUnit.MILLISECONDS.convert(duration, timeUnit);
        // Iterating over a copy lets due entries be removed from scheduledTasks inside the loop,
        // and entries added by the tasks themselves wait for a later advanceBy.
        List<Pair<Long, Future<?>>> currentTasks = new ArrayList<Pair<Long, Future<?>>>(scheduledTasks);
        for (Pair<Long, Future<?>> task : currentTasks) {
            CoreManager.aLog().d("Running %s %s %s %s", task.first <= mTimeMs, task.first, mTimeMs, task.second);
            if (task.first <= mTimeMs) {
                try {
                    // get runs the queued task on this thread if it has not run yet; an
                    // ExecutionException leaves the method before the entry is removed.
                    task.second.get();
                } catch(CancellationException e) {
                    CoreManager.aLog().w("Task has been cancelled: ", e);
                }
                scheduledTasks.remove(task);
            }
        }
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return threadPool.submit(task);
    }

    @Override
    public Future<Void> submit(Runnable task) {
        return threadPool.submit(task);
    }

    @Override
    public ScheduledFuture<Void> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        Future<Void> future = threadPool.submit(command);
        addScheduledFuture(future, initialDelay, unit);
        return new SynchronousScheduledFuture(future, initialDelay, unit);
    }

    @Override
    public ScheduledFuture<Void> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        Future<Void> future = threadPool.submit(command);
        addScheduledFuture(future, initialDelay, unit);
        return new SynchronousScheduledFuture(future, initialDelay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> task, long delay, TimeUnit unit) {
        Future<V> future = threadPool.submit(task);
        addScheduledFuture(future, delay, unit);
        return new SynchronousScheduledFuture(future, delay, unit);
    }

    @Override
    public ScheduledFuture<Void> schedule(Runnable command, long delay, TimeUnit unit) {
        Future<Void> future = threadPool.submit(command);
        addScheduledFuture(future, delay, unit);
        return new SynchronousScheduledFuture(future, delay, unit);
    }

    private void addScheduledFuture(Future<?> future, long delay, TimeUnit unit) {
        //Only paused tasks are tracked, so advanceBy can run them once their time has come
        if (threadPool.isPaused()) {
            long scheduledTimeMs = mTimeMs + TimeUnit.MILLISECONDS.convert(delay, unit);
            Pair<Long, Future<?>> pair = new Pair<Long, Future<?>>(scheduledTimeMs, future);
            scheduledTasks.add(pair);
        }
    }

    public boolean isPropagateExceptions() {
        return threadPool.isPropagateExceptions();
    }

    public void setPropagateExceptions(boolean propagateExceptions) {
        threadPool.setPropagateExceptions(propagateExceptions);
    }
}
