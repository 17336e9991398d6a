package com.ixletor.vstb.exposed.task;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work the library runs in the background while something else goes on.
 */
public abstract class AbstractBackgroundTask {

    /** Set while the task runs: the task manager starts it only when it is not. */
    public final AtomicBoolean mActive = new AtomicBoolean(false);

    /**
     * Stops the task's pending work.
     */
    public abstract void cancelTask();
}
