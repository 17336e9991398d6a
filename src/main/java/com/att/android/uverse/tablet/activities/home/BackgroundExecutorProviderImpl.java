/*
 * Hands out executors that each run on their own freshly started HandlerThread; post and
 * postDelayed come from the inherited Handler methods.
 */
package com.att.android.uverse.tablet.activities.home;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Implementation of Background executor Provider interface
 *
 */
public class BackgroundExecutorProviderImpl implements BackgroundExecutorProvider {
    @Override
    public BackgroundExecutor getBackgroundExecutor(String name) {
        HandlerThread thread = new HandlerThread(name);
        // The thread must be started before getLooper, which waits until the thread has prepared
        // its looper.
        thread.start();

        return new BackgroundExecutorAsHandler(thread.getLooper());
    }

    private static class BackgroundExecutorAsHandler extends Handler implements BackgroundExecutor {

        private BackgroundExecutorAsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void removeRunnable(Runnable runnable) {
            this.removeCallbacks(runnable);
        }

        @Override
        public void quit() {
            // Quitting the looper drops pending runnables and ends the thread, and later posts
            // return false.
            getLooper().quit();
        }

    }
}
