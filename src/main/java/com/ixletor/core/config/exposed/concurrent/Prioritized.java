package com.ixletor.core.config.exposed.concurrent;

/**
 * A task with a priority; a higher number runs first.
 */
public interface Prioritized {

    int getPriority();
}
