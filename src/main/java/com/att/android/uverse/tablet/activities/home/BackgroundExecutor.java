package com.att.android.uverse.tablet.activities.home;

/**
 * Interface for asynchronously doing runnables in another thread
 *
 */
public interface BackgroundExecutor {
    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delay);

    void removeRunnable(Runnable runnable);

    /**
     * After quit, posts fail and runnables still queued are discarded.
     */
    void quit();
}
