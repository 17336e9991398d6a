/*
 * Thread pool that logs every submission and every task failure, and also serves as the ThreadPool
 * type through post and sleep. afterExecute reports failures both from tasks that threw directly
 * and from tasks that submit wrapped in a Future, and shutdown stops the pool at once.
 */
package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Logging ThreadPoolExecutor. */
public class LoggingThreadPoolExecutor extends ThreadPoolExecutor implements ThreadPool {

    public LoggingThreadPoolExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory);
    }

    public LoggingThreadPoolExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory,
            RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory, handler);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // A non-null t means the exception escaped run itself, which is the case for plain
        // execute() calls.
        if (t != null) {
            CoreManager.aLog().e("Error running %s", r, t);
        } else if (r instanceof Future) {
            // Tasks from submit() are Futures that catch their own exception, so t is null for
            // them; since the task has already finished here, get() returns at once and hands back
            // the stored cause.
            Future<?> f = (Future<?>) r;
            try {
                f.get();
            } catch (ExecutionException ex) {
                CoreManager.aLog().e("Error running %s", r, ex.getCause());
            } catch (Exception ex) {
                // CancellationException or InterruptedException can be ignored
            }
        }
        super.afterExecute(r, t);
    }

    @Override
    public <T> Future<T> submit(@SuppressWarnings("NullableProblems") Callable<T> task) {
        logStatus(task);
        return super.submit(task);
    }

    @Override
    public Future<Void> submit(@SuppressWarnings("NullableProblems") Runnable task) {
        logStatus(task);
        // Passing a null result produces the Future<Void> that this override returns.
        return super.submit(task, null);
    }

    @Override
    public void shutdown() {
        CoreManager.aLog().d("Shutting down thread pool %s", this);
        // Interrupts running tasks and drops queued ones, instead of the usual graceful drain.
        shutdownNow();
    }

    @Override
    public void sleep(int millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    private void logStatus(Object task) {
        CoreManager.aLog().v("%s submitting new task %s with threads running %s/%s, tasks already in queue %s",
                this, task, getPoolSize(), getMaximumPoolSize(), getQueue().size());
    }

    @Override
    public boolean post(final Runnable runnable) {
        // Returns true unconditionally, and any rejection thrown by submit is passed on to the
        // caller.
        submit(runnable);
        return true;
    }
}
