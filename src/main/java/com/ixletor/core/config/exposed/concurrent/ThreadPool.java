/*
 * Declares the pool the library runs work on. It takes callables and runnables, accepts posts as a
 * Postable, can sleep a given number of milliseconds and can be shut down.
 */
package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.Postable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A pool of threads that runs submitted tasks.
 */
public interface ThreadPool extends Postable {

    <T> Future<T> submit(Callable<T> task);

    Future<Void> submit(Runnable task);

    void sleep(int millis) throws InterruptedException;

    void shutdown();
}
