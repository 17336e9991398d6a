/*
 * Runs an Android Looper on its own thread and exposes its Handler for posting work to it. start()
 * blocks the caller until run() has prepared the Looper and created the Handler. mStateLock guards
 * both fields and carries the wait/notify handshake, so the post methods work as soon as start()
 * returns. Posting or quitting before start throws IllegalStateException. quit() stops the loop at
 * once, while quitSafely() queues the stop behind work already posted.
 */
package com.att.android.uverse.util;

import android.os.Handler;
import android.os.Looper;

public class LooperThread extends Thread {
    private static final String TAG = "Looper";

    private Handler mHandler = null;
    private Looper mLooper = null;
    private final Object mStateLock = new Object();
    /**
     * Used only in the start and stop log messages; the Thread itself is created with super() and
     * keeps its default name.
     */
    private final String mThreadName;

    public LooperThread() {
        super();
        mThreadName = "";
    }

    public LooperThread(String name) {
        super();
        mThreadName = name;    
    }
    
    @Override
    public synchronized void start() {
        super.start();
        // Wait until run() has created the handler
        synchronized (mStateLock) {
            // Waits in a loop rather than once, so a spurious wakeup before the handler exists
            // simply waits again.
            while (null == mHandler) {
                try {
                    mStateLock.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException("Interrupted looper thread start", e);
                }
            }
        }
    }
    
    public Handler getThreadHandler() {
        synchronized (mStateLock) {
            return mHandler;
        }
    }
    
    @Override
    public void run() {
        Log.d(TAG, "--> Start thread " + mThreadName + " run()");
        Looper.prepare();

        synchronized (mStateLock) {
            mLooper = Looper.myLooper();
            // The Looper and Handler are set and notify() wakes start() inside the same lock, so a
            // caller never sees the Handler without its Looper.
            mHandler = new Handler(mLooper);
            mStateLock.notify();
        }

        try {
            // Blocks here processing messages until the Looper quits. An exception escaping a
            // posted task ends the loop and is logged, the thread then finishes, and nothing
            // posted afterwards is processed.
            Looper.loop();
        } catch (RuntimeException e) {
            Log.e(TAG, "Exiting looper thread, fatal error", e);
        } catch (Exception e) {
            Log.e(TAG, "Exiting looper thread, fatal error", e);
        }
        Log.d(TAG, "<-- Stop " + mThreadName + " run()");
    }

    /**
     * Posts the runnable to this thread's handler.
     * 
     * @param pass_runnable the runnable to run on this thread
     * @throws IllegalStateException if the handler has not been created
     */
    public void post(Runnable pass_runnable) {
        synchronized (mStateLock) {
            if (null == mHandler) {
                throw new IllegalStateException("Handler is null");    
            }

            mHandler.post(pass_runnable);
        }
    }

    public void postDelayed(Runnable pass_runnable, long pass_delayMsec) {
        synchronized (mStateLock) {
            if (null == mHandler) {
                throw new IllegalStateException("Handler is null");    
            }
            mHandler.postDelayed(pass_runnable, pass_delayMsec);
        }
    }

    public void postAtFrontOfQueue(Runnable pass_runnable) {
        synchronized (mStateLock) {
            if (null == mHandler) {
                throw new IllegalStateException("Handler is null");    
            }
            mHandler.postAtFrontOfQueue(pass_runnable);
        }
    }

    public void removeCallbacks(Runnable pass_runnable) {
        synchronized (mStateLock) {
            if (null == mHandler) {
                throw new IllegalStateException("Handler is null");    
            }
            mHandler.removeCallbacks(pass_runnable);
        }
    }

    public void quit() {
        synchronized (mStateLock) {
            if (null == mLooper) {
                throw new IllegalStateException("Looper is null");
            }
            mLooper.quit();
        }
    }

    public void quitSafely() {
        // Goes through post, so work posted earlier without delay still runs before the Looper
        // quits. Like post, it throws IllegalStateException if start has not run.
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (mStateLock) {
                    if (null != mLooper) {
                        mLooper.quit();
                    }
                }
            }
        });
    }
}
