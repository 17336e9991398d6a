package com.ixletor.cpp.exposed.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.ixletor.cpp.exposed.download.CacheManager;
import com.ixletor.cpp.internal.download.CacheManagerImpl;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * QuickPlay CPP Core Application - This module drive down-level library of Java Code. This assume all the object are
 * created in the same thread and will be accessed from this same thread. No cross-thread call should be attempted.
 * 
 */
public class CppCore {
	static {
		System.loadLibrary("QPCore");
	}
	private final Context mContext;
	private final Configuration mConfiguration;
	private static final String HANDLER_THREAD_NAME = "CoreThread";

	private final Handler mCoreHandler;
	private final HandlerThread mCoreThread;

	private boolean mIsDisposed = false;

	/**
	 * Get a reference to the library. If the library was not yet instantiated this returns null
	 */
	public static CppCore getInstance() {
		// Null until CoreFactory.newInstance succeeds; only newInstance assigns it.
		return CoreFactory.sSingleInstance;
	}

	/**
	 * Privatize constructor to force the use of the CoreFactory
	 * 
	 * @param context Context calling the library
	 */
	private CppCore(Context context) {
		mContext = context;

		mConfiguration = new Configuration(mContext);

		// Create a thread for the core library
		mCoreThread = new HandlerThread(HANDLER_THREAD_NAME);
		// The thread must be started before getLooper, which waits for the looper to be ready.
		mCoreThread.start();
		mCoreThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				// This only logs. The core thread still ends, and queued work, including the
				// message pump, stops.
				Log.e("Error", "Have met exception in CPP Core handler thread", ex);
			}
		});
		mCoreHandler = new Handler(mCoreThread.getLooper());

		// Creating the cache manger
		mCacheManager = new CacheManagerImpl(mContext, mConfiguration);

		// Native init and the message pump both run on the core thread, with init first.
		mCoreHandler.post(new Runnable() {
			public void run() {
				// Initialize the library - JNI Level
				jniInit();
				processMessages();
			}
		});
	}

	private void disposeResources() {
		// The flag makes native dispose and thread quit run at most once.
		if (!mIsDisposed) {
			mIsDisposed = true;

			jniDispose();

			// Remove all pending delayed messages and quit
			mCoreHandler.removeCallbacksAndMessages(null);
			mCoreThread.quit();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		if (!mIsDisposed) {
			Log.e("CORE", "Warning: You have not destroyed Core correctly");
			disposeResources();
		}
		super.finalize();
	}

	/**
	 * Get the version of the CORE library
	 * 
	 * @return Library version
	 */
	public String getVersion() {
		return jniGetVersion();
	}

	/**
	 * Get the configuration object to change library's settings
	 * 
	 * @return The Configuration object
	 */
	public Configuration getConfiguration() {
		return mConfiguration;
	}

	private final CacheManager mCacheManager;

	/**
	 * Get the reference to the CacheManager.
	 * 
	 * @return The reference to the unique CacheManager instance
	 */
	public CacheManager getCacheManager() {
		return mCacheManager;
	}

	/**
	 * Returns the reference to the background HandlerThread, all work must be executed on this thread.
	 * 
	 * @return The Handler reference
	 */
	public Handler getCoreHandler() {
		return mCoreHandler;
	}

	// Native Impl

	private void processMessages() {
		// A weak reference, so pending pump messages do not keep this instance reachable; the pump
		// stops once it is collected or disposed. Each round repeats after about 1 ms, letting
		// other messages run in between.
		final WeakReference<CppCore> weakCore = new WeakReference<CppCore>(this);
		mCoreHandler.postDelayed(new Runnable() {
			public void run() {
				CppCore core = weakCore.get();
				if (core != null && !core.mIsDisposed) {
					core.jniProcessMessages();
					core.processMessages();
				}
			}
		}, 1);
	}

	private native void jniInit();

	private native void jniProcessMessages();

	private native void jniDispose();

	private native String jniGetVersion();
	
	public static final class CoreFactory {
		private static Lock sLock = new ReentrantLock();
		private static CppCore sSingleInstance;

		/**
		 * Create the single CppCore instance that should be used for the application
		 * 
		 * @param context Context calling the library
		 * @return The newly created CppCore instance
		 */
		public static CppCore newInstance(Context context) {
			try {
				sLock.lock();
				// The lock makes check-and-create atomic. A second call throws rather than
				// replacing the instance.
				if (sSingleInstance != null) {
					throw new RuntimeException("CoreInstance already exists");
				} else {
					sSingleInstance = new CppCore(context);
				}
			} finally {
				sLock.unlock();
			}

			return sSingleInstance;
		}

		/**
		 * Intended to force the destruction of the CPPCore instance; currently does nothing.
		 */
		public static void destroyInstance() {
		}
	}
}
