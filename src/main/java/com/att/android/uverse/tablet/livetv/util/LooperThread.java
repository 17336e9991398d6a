/*
 * Runs an Android message loop on a dedicated thread and gives other threads a way to queue work
 * on it. start() launches the thread, then waits on mStateLock until run() has prepared the Looper
 * and created the Handler, so callers can post as soon as start() returns. The post, delay,
 * front-of-queue and remove calls go through that Handler under the same lock. They throw
 * IllegalStateException if it does not exist yet. quit() stops the loop at once, while
 * quitSafely() posts the quit so it runs after the messages already queued.
 */
package com.att.android.uverse.tablet.livetv.util;

import android.os.Handler;
import android.os.Looper;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.util.Log;

/**
 * Convenience class for initializing a thread for use with a message loop.  Manages life cycle of thread.
 */
public class LooperThread extends Thread
{
    private static final String TAG = "LooperThread";
	private final String mThreadName;
	private Handler mHandler = null;
	private Looper mLooper = null;
	/**
	 * Guards mHandler and mLooper. start() waits on it and run() notifies it once both fields are
	 * set.
	 */
	private final Object mStateLock = new Object();

	public LooperThread()
	{
		this(""); // default thread name
	}
	
	public LooperThread(String name)
	{
		this.mThreadName = name;
	}
	
	/**
	 * Starts the thread and blocks until its handler is ready.
	 */
	@Override
	public synchronized void start()
	{
		Log.d(TAG,"-->start()");
		super.start();
		synchronized(mStateLock)
		{
			// Re-checking in a loop covers wakeups that come before run() has set the handler.
			while (mHandler == null)
			{
				try
				{
					mStateLock.wait();
				}
				catch(InterruptedException e)
				{
					ExceptionLogger.logException(e);
					// The thread keeps running when this happens, but the caller gets no ready
					// handler.
					throw new RuntimeException("Interrupted looper thread start", e);
				}
			}  
		}
		Log.d(TAG,"<--start()");
	}

	public Handler getThreadHandler()
	{
		synchronized(mStateLock)
		{
			return mHandler;
		}
	}

	@Override
	public void run() 
	{
		Log.d(TAG, "--> Start thread " + mThreadName + " run()");
		Looper.prepare();
		synchronized(mStateLock) 
		{ 
			mLooper = Looper.myLooper();
			mHandler = new Handler(mLooper);
			// Notifying only after mHandler is assigned ensures the waiting start() exits its loop
			// with a usable handler.
			mStateLock.notify();
		}
		try 
		{
			// Returns only after the Looper quits. A RuntimeException from a posted task ends the
			// loop and is logged below, and the thread then finishes.
			Looper.loop(); // blocking call		
		}
		catch(RuntimeException e)
		{
			Log.e(TAG, "Exiting looper thread, fatal error", e);
			ExceptionLogger.logException(e);
		}
		catch(Exception e)
		{
			Log.e(TAG, "Exiting looper thread, fatal error", e);
			ExceptionLogger.logException(e);
		}
		Log.d(TAG, "<-- Stop " + mThreadName + " run()");
	}

	public void post(Runnable runnable)
	{
		synchronized(mStateLock)
		{
			if (mHandler == null)
			{
				throw new IllegalStateException("Handler is null");
			}
			mHandler.post(runnable);
		}
	}

	public void postDelayed(Runnable runnable, long delayMillis)
	{
		synchronized(mStateLock)
		{
			if (mHandler == null)
			{
				throw new IllegalStateException("Handler is null");
			}
			mHandler.postDelayed(runnable, delayMillis);
		}
	}

	public void postAtFrontOfQueue(Runnable runnable)
	{
		synchronized(mStateLock)
		{
			if (mHandler == null)
			{
				throw new IllegalStateException("Handler is null");
			}
			mHandler.postAtFrontOfQueue(runnable);
		}
	}

	public void removeCallbacks(Runnable runnable)
	{
		synchronized(mStateLock)
		{
			if (mHandler == null)
			{
				throw new IllegalStateException("Handler is null");
			}
			mHandler.removeCallbacks(runnable);
		}
	}

	public void quit()
	{
		synchronized(mStateLock)
		{
			if (mLooper == null)
			{
				throw new IllegalStateException("Looper is null");
			}
			// Ends the loop without running messages still waiting in the queue.
			mLooper.quit();
		}
	}

    /**
     * Quits the looper once the messages already queued have been handled.
     */
    public void quitSafely()
    {
        // Because this goes through post(), calling it before start() also throws
        // IllegalStateException.
        post(new Runnable(){
            @Override
            public void run()
            {
                synchronized(mStateLock) {
                    if (mLooper != null)
                    {
                        mLooper.quit();
                    }
                }
            }
        });
    }
}
