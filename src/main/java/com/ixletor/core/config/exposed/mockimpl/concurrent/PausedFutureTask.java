/*
 * A Future that holds a Runnable or Callable without running it until runTask is called, either by
 * the owning pool or by the first get on the calling thread. The stored task reference doubles as
 * the run state: runTask clears it once the task returns, and hasRun treats both references being
 * null as finished. Failures are kept as an ExecutionException for get to rethrow, or, when
 * propagateExceptions is set, thrown straight out of runTask as a RuntimeException.
 */
package com.ixletor.core.config.exposed.mockimpl.concurrent;

import com.ixletor.core.config.exposed.concurrent.PrioritizedFutureTask;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PausedFutureTask<V> extends PrioritizedFutureTask<V> {
    private boolean isCancelled = false;
    private V result = null;
    private ExecutionException executionEx = null;
    private boolean propagateExceptions = false;
    private Runnable runnable;
    private Callable<V> callable;

    public PausedFutureTask(Runnable runnable) {
        super(runnable, null);
        this.runnable = runnable;
    }

    public PausedFutureTask(Callable<V> callable) {
        super(callable);
        this.callable = callable;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // hasRun is read before the references are cleared, since clearing them makes it report
        // true. The return value says whether this call cancelled a task that had not yet run.
        boolean hasRun = hasRun();
        if (hasRun)
            return false;
        super.cancel(mayInterruptIfRunning);
        // isCancelled reports this flag; clearing the references afterwards means a later runTask
        // does nothing.
        isCancelled = true;
        runnable = null;
        callable = null;
        return true;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public boolean isDone() {
        // A cancelled task is never reported done here, even though cancelling clears both
        // references.
        return !isCancelled && hasRun();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        if (isCancelled)
            throw new CancellationException();
        // The task runs synchronously on the thread calling get; the timeout overload below does
        // the same and ignores its arguments.
        if (!hasRun())
            runTask();
        if (executionEx != null)
            throw executionEx;
        return result;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (isCancelled)
            throw new CancellationException();
        if (!hasRun())
            runTask();
        if (executionEx != null)
            throw executionEx;
        return result;
    }

    public void runTask() {
        try {
            if (runnable != null) {
                runnable.run();
                // Cleared only after run returns normally, so a task that throws is still reported
                // as not run by hasRun.
                runnable = null;
            }
            if (callable != null) {
                result = callable.call();
                callable = null;
            }
        } catch (Throwable e) {
            // With propagateExceptions the failure escapes to whoever called runTask or get, and
            // executionEx stays null.
            if (propagateExceptions)
                throw new RuntimeException(e);
            executionEx = new ExecutionException(e);
        }
    }

    private boolean hasRun() {
        return runnable == null && callable == null;
    }

    public boolean isPropagateExceptions() {
        return propagateExceptions;
    }

    public void setPropagateExceptions(boolean propagateExceptions) {
        this.propagateExceptions = propagateExceptions;
    }
}
