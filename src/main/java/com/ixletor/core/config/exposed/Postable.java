package com.ixletor.core.config.exposed;

/**
 * Something that runs a runnable, now or later on its own thread.
 */
public interface Postable {

    /**
     * @return true if the runnable was accepted.
     */
    boolean post(Runnable runnable);
}
