package com.ixletor.core.config.exposed.concurrent;

/**
 * A submitted task that can still be withdrawn.
 */
public interface Cancellable {

    void cancel();
}
