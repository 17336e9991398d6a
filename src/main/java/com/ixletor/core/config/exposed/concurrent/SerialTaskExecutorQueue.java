package com.ixletor.core.config.exposed.concurrent;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A queue for executing tasks in serial, on the order provided, that can
 * begin to execute immediately.
 */
public class SerialTaskExecutorQueue {

    /**
     * RemoveResult is the result of calling {@link #remove(com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue.Task)}.
     */
    public static enum RemoveResult {
        /** The Task was not found in the queue or is already completed */
        NOT_FOUND,
        /** The task was successfully removed from the queue before it began execution */
        SUCCESS,
        /**
         * The specified task is currently executing. It will be cancelled and no further work
         * will be completed, but the task implementer is responsible for cleanup work.
         */
        EXECUTING
    }

    /**
     * A Task is a unit of work performed using an {@link SerialTaskExecutorQueue}. When {@link #start()} is
     * called, {@link #completeTask()} MUST be called for additional work to be scheduled and
     * for the work to be properly marked as completed in the queue.
     * @see #start()
     */
    public static abstract class Task {
        /**
         * Set only by remove while this task is executing. start() implementations must check
         * isCancelled themselves, since nothing else stops the work.
         */
        private volatile boolean mCancelled = false;
        private WeakReference<SerialTaskExecutorQueue> mSerialTaskExecutorQueue;

        /**
         * Called to immediately start the invocation of the Task. It is required that
         * {@link #completeTask()} be called at some point in the future when this Task
         * has completed executing. Failing to call {@link #completeTask()} can result in
         * blocked work, and the {@link com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue} may
         * never execute another task.
         */
        public abstract void start();

        /**
         * Gets if the specified task was cancelled either before or during the execution
         * of the current task.
         * @return True is the Task was cancelled, false otherwise.
         */
        public boolean isCancelled() {
            return mCancelled;
        }

        /**
         * This should be called when the current Task has completed execution. Failure to call
         * this API can block the queue of work
         */
        public void completeTask() {
            CoreManager.aLog().d("Completing Execution of Task: " + this);
            // The queue is held weakly. If it has been collected, completing the task does
            // nothing.
            SerialTaskExecutorQueue executor = mSerialTaskExecutorQueue.get();
            if (executor != null) {
                // Cleared under the same mQueue lock that remove and evaluateTasks use to read the
                // executing task.
                synchronized (executor.mQueue) {
                    executor.mExecutingTask = null;
                }
                // Called outside the lock because evaluateTasks takes the lock itself before
                // starting the next task.
                executor.evaluateTasks();
            }
        }

        /**
         * Invokes the {@link #start()} method of the task
         */
        private void executeTask() {
            CoreManager.aLog().d("Starting Execution of Task: " + this);
            start();
        }

        /**
         * Sets the {@link com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue} for this task
         * @param executor The {@link com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue} for this task
         */
        private void setSerialTaskExecutorQueue(SerialTaskExecutorQueue executor) {
            mSerialTaskExecutorQueue = new WeakReference<SerialTaskExecutorQueue>(executor);
        }
    }

    private final Queue<Task> mQueue;
    private Task mExecutingTask = null;

    /**
     * Creates a new {@link com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue}.
     */
    public SerialTaskExecutorQueue() {
        mQueue = new LinkedList<Task>();
    }

    /**
     * Adds the task to the {@link com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue}. The task
     * will be started immediately if no pending tasks exist.
     * @param task The task to execute
     */
    public void add(Task task) {
        // The owning queue is set before enqueuing so that completeTask can find it. Adding the
        // task to a second queue replaces the reference.
        task.setSerialTaskExecutorQueue(this);
        synchronized (mQueue) {
            mQueue.add(task);
        }
        CoreManager.aLog().d("Added task " + task + " to serial queue " + this);
        evaluateTasks();
    }

    /**
     * Removes the given {@link com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue.Task} from the
     * {@link com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue}. If the {@link com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue.Task}
     * is already in progress, then it is marked as cancelled.
     *
     * @param task The task to remove
     * @return The {@link com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue.RemoveResult}.
     */
    public RemoveResult remove(Task task) {
        RemoveResult result = RemoveResult.NOT_FOUND;
        synchronized (mQueue) {
            // Identity comparison. An executing task is only flagged, not stopped, and must still
            // call completeTask to free the queue.
            if (mExecutingTask == task) {
                mExecutingTask.mCancelled = true;
                result = RemoveResult.EXECUTING;
            } else if (task != null && mQueue.remove(task)) result = RemoveResult.SUCCESS;
        }
        CoreManager.aLog().d("Removing task " + task + " from serial queue " + this + " with result " + result.name());
        return result;
    }

    /**
     * Schedules the next available task for this executor, or simply does nothing if either an
     * action is currently executing already or there are no enqueued actions. Note this system
     * API should only be called after a task is executed or a new task is added to a queue
     * in which there are previous enqueued actions and this executor is not in a executing state.
     */
    private void evaluateTasks() {
        synchronized (mQueue) {
            CoreManager.aLog().d("Evaluating Serial Queue " + this + " with executing task: " + mExecutingTask);
            // Only one task runs at a time. mExecutingTask stays set until completeTask is called
            // or start() throws.
            if (mExecutingTask == null) {
                mExecutingTask = mQueue.poll();
                CoreManager.aLog().d("Serial Queue " + this + " executing new task: " + mExecutingTask);
                // Post any tasks to a new thread
                if (mExecutingTask != null) {
                    final Task task = mExecutingTask;
                    // start() runs on a no-wait pool thread rather than on the thread that added
                    // or completed a task.
                    CoreManager.aCore().getNoWaitThreadPool().post(new WeakRunnable<SerialTaskExecutorQueue>(this) {

                        @Override
                        protected void safeRun(SerialTaskExecutorQueue contextualObject) {
                            try {
                                task.executeTask();
                            } catch (Exception ex) {
                                CoreManager.aLog().w("Exception on serial queue " + contextualObject + " executing task " + task + " due to:\n" + Log.getStackTraceString(ex));
                                // An exception from start() counts as completion, so the queue
                                // moves on without completeTask being called.
                                synchronized (contextualObject.mQueue) {
                                    if (contextualObject.mExecutingTask == task) {
                                        contextualObject.mExecutingTask = null;
                                    }
                                }
                                contextualObject.evaluateTasks();
                            }
                        }});
                }
            }
        }
    }

}
