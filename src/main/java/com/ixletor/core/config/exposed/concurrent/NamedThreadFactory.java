/*
 * Creates threads named after their pool with a running number: name-1, name-2 and so on.
 */
package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread after its pool and a running number.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String mName;
    /**
     * Atomic, so concurrent calls never get the same number. It starts at 0 and is incremented
     * before use, so the first thread is numbered 1.
     */
    private final AtomicInteger mCount = new AtomicInteger();

    public NamedThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, mName + "-" + mCount.incrementAndGet());
    }
}
