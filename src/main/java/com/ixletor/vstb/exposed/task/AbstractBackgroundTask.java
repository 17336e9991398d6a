package com.ixletor.vstb.exposed.task;

/**
 * Work the library runs in the background while something else goes on.
 */
public abstract class AbstractBackgroundTask {

    /**
     * Stops the task's pending work.
     */
    public abstract void cancelTask();
}
