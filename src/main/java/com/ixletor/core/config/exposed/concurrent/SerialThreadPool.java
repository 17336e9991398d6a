package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.Postable;

import java.util.concurrent.Future;

/**
 * Runs the posted tasks one after the other, in the order they were posted.
 */
public interface SerialThreadPool extends Postable {

    /**
     * @return the future of the task, done once it has run.
     */
    Future<Void> submit(Runnable task);
}
