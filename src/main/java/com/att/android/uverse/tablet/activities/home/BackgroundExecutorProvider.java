package com.att.android.uverse.tablet.activities.home;

/**
 * Provides Background executors, which allow running runnables in another thread
 * Meant for use with injection
 *
 */
public interface BackgroundExecutorProvider {
    /**
     * Every call starts a new named thread. Quit the returned executor to stop it.
     */
    BackgroundExecutor getBackgroundExecutor(String name);
}
