/*
 * A ThreadPool that runs each submitted task at once on the calling thread and returns an already
 * finished future, or, while paused, queues it as a PausedFutureTask that runs when runTasks is
 * called or when its get is called. Runnables are wrapped as Callables returning null so both
 * kinds share one path, sleep returns without waiting, and shutdown does nothing.
 */
package com.ixletor.core.config.exposed.mockimpl.concurrent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class SynchronousThreadPool implements ThreadPool {
    private boolean propagateExceptions = false;
    private boolean isPaused = false;
    private List<PausedFutureTask<?>> tasks = new ArrayList<PausedFutureTask<?>>();

    public void pauseTasks() {
        isPaused = true;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void runTasks() {
        // The flag is cleared before the loop so tasks submitted by queued tasks run immediately
        // instead of being added to the list being iterated.
        isPaused = false;
        for (PausedFutureTask<?> task : tasks) {
            task.setPropagateExceptions(propagateExceptions);
            // A task already run through its own get has no references left, so runTask does
            // nothing for it.
            task.runTask();
        }
        tasks.clear();
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        if (isPaused) {
            PausedFutureTask<T> pausedTask = new PausedFutureTask<T>(task);
            tasks.add(pausedTask);
            return pausedTask;
        } else {
            try {
                T result = task.call();
                return new FinishedFutureTask<T>(result);
            } catch (InterruptedException e) {
                if (propagateExceptions)
                    throw new RuntimeException(e);
                CoreManager.aLog().e("Interrupted running %s", task, e);
                return new FinishedFutureTask<T>(e);
            } catch (Throwable e) {
                if (propagateExceptions)
                    throw new RuntimeException(e);
                CoreManager.aLog().e("Error running %s", task, e);
                return new FinishedFutureTask<T>(new ExecutionException(e));
            }
        }
    }

    @Override
    public Future<Void> submit(final Runnable task) {
        return submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                task.run();
                return null;
            }
        });
    }

    @Override
    public void sleep(int millis) throws InterruptedException {
        CoreManager.aLog().d("Skipping sleep of %s ms", millis);
    }

    @Override
    public boolean post(Runnable runnable) {
        submit(runnable);
        return true;
    }

    @Override
    public void shutdown() {

    }

    public boolean isPropagateExceptions() {
        return propagateExceptions;
    }

    public void setPropagateExceptions(boolean propagateExceptions) {
        this.propagateExceptions = propagateExceptions;
    }
}
