package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * An {@link Executor} that will serialize the tasks submitted to it. This class can be used on top of
 * any other delegate {@link Executor} that may have multiple concurrent threads.
 */
public class SerialExecutor implements Executor {

    private final Queue<Runnable> mTasks;
    private final Executor mExecutor;
    private Runnable mActiveCommand;

    /**
     * Creates a new {@link SerialExecutor} that will serialize tasks to the given delegate {@link Executor}.
     * Tasks submitted to this {@link SerialExecutor} execute one at a time, in the order they were submitted.
     * @param executor
     *            The {@link Executor} upon which to execute the serialized tasks.
     */
    SerialExecutor(Executor executor) {
        mTasks = new ArrayDeque<Runnable>();
        mExecutor = executor;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        // Each command is wrapped so that scheduleNext runs in finally, which lets the queue
        // advance even when the command throws. Only RuntimeException is caught and logged; an
        // Error still advances the queue but propagates.
        mTasks.offer(new Runnable() {
            public void run() {
                try {
                    command.run();
                }
                catch (RuntimeException t) {
                    CoreManager.aLog().e("Meet unhandled RuntimeException as follows.", t);
                }
                finally {
                    scheduleNext();
                }
            }

            // Lets the queued wrapper be found by the command it wraps
            @Override
            public boolean equals(Object other) {
                // Equality and hash delegate to the wrapped command, so remove(command) can find
                // this wrapper in the queue.
                return this == other || command.equals(other);
            }

            @Override
            public int hashCode() {
                return command.hashCode();
            }
        });
        // mActiveCommand is non-null while a task is in flight. A new task therefore starts the
        // chain only when the executor is idle, and otherwise waits for the finally block.
        if (mActiveCommand == null) scheduleNext();
    }

    /**
     * Submits a {@link Callable} for serialized execution; its result is discarded and any
     * exception it throws is logged.
     */
    public <T> Cancellable submit(final Callable<T> callable) {
        return this.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The callable's result is discarded. Any Exception it throws is logged
                    // instead of reaching the returned Cancellable.
                    callable.call();
                } catch (Exception e) {
                    CoreManager.aLog().e("Meet unhandled Exception as follows.", e);
                }
            }
        });

    }

    /**
     * Executes the task and returns a {@link Cancellable} that removes the task from the
     * queue if it has not started yet.
     */
    public Cancellable submit(final Runnable runnable) {
        execute(runnable);
        return new Cancellable() {
            @Override
            public void cancel() {
                // Removes the first queued match. It has no effect once the task has started or
                // finished.
                remove(runnable);
            }
        };
    }

    /**
     * Removes the specified command from the queue if it exists, and has not yet executed
     * @param command the task which should be removed from the queue
     */
    public synchronized void remove(Runnable command) {
        for (Iterator<Runnable> iterator = mTasks.iterator(); iterator.hasNext(); ) {
            if (iterator.next().equals(command)) {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * Removes all queued tasks that have not yet started executing.
     */
    public synchronized void clearQueue(){
        // A task that is already running is unaffected and still calls scheduleNext when it ends.
        mTasks.clear();
    }

    /**
     * Gets the delegate {@link Executor} on which the tasks are executed
     * @return The delegate {@link Executor} on which the tasks are executed
     */
    protected Executor getExecutor() {
        return mExecutor;
    }

    protected synchronized void scheduleNext() {
        // When the queue is empty, mActiveCommand becomes null, which lets the next execute call
        // start the chain again.
        if ((mActiveCommand = mTasks.poll()) != null) {
            mExecutor.execute(mActiveCommand);
        }
    }

}
