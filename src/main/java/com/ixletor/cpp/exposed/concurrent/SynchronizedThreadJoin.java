package com.ixletor.cpp.exposed.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Thread Join Allow synchronization between two threads (Handlers). This allow methods that does asynchronous request to be
 * blocked and wait for completion.
 * 
 */
public class SynchronizedThreadJoin {
	private final static String LOG_TAG = "SyncThreadJoin";
	
	/**
	 * The Thread Join Runnable is similar to a regular runnable but is given a callback to notify the thread that calls
	 * the process can continue.
	 */
	public static abstract class ThreadJoinRunnable {
		/**
		 * Run the ThreadJoin Runnable
		 * 
		 * @param callback ThreadJoinCompleteCallback to notify the operation to have completed execution
		 */
		public abstract void run(ThreadJoinCompleteCallback callback);
	}

	/**
	 * This interface is used by the running thread to notify when the execution context can be resumed.
	 */
	public static interface ThreadJoinCompleteCallback {
		/**
		 * Any thread that may be waiting of synchronously blocked execution is ready to be resumed. All thread that
		 * is currently waiting, post-queued, will continue it's operations.
		 */
		void notifyComplete();
	}

	/**
	 * Runs the task inline when already on the handler's thread; otherwise posts it and blocks
	 * until it returns. The finally lets the waiting caller resume even if the runnable throws.
	 */
	public static void synchronouslyBlockExecute(android.os.Handler handler, final Runnable runnable) {
		// The current thread is already the one to run the operation - simply execute the Runnable!
		if (handler.getLooper().getThread() == Thread.currentThread()) {
			runnable.run();
			return;
		}
		
		// Allows the process to post on a separate executing thread and synchronized wait for completion
		synchronouslyBlockExecute(handler, new ThreadJoinRunnable() {
			@Override
			public void run(ThreadJoinCompleteCallback callback) {
				try {
					runnable.run();
				} finally {
					callback.notifyComplete();
				}
			}
		});
	}

	/**
	 * Blocks the caller until notifyComplete is called from the posted task. The handler's own
	 * thread is rejected because the posted message could never run while that thread waits. If
	 * notifyComplete is never called, the caller waits forever.
	 */
	public static void synchronouslyBlockExecute(android.os.Handler handler, final ThreadJoinRunnable runnable) {
		final AtomicBoolean aSyncTaskEndable = new AtomicBoolean(false);

		if (handler.getLooper().getThread() == Thread.currentThread()) {
			throw new InvalidParameterException("The Thread Handler to execute on is the current thread - this will deadlock - use synchronouslyExecuteWithLooper(...)");
		}

		final ThreadJoinCompleteCallback completeCallback = new ThreadJoinCompleteCallback() {
			@Override
			public void notifyComplete() {
				// The flag is set and notified under the waiter's monitor, so a completion that
				// comes before the caller starts waiting is still seen.
				synchronized (aSyncTaskEndable) {
					aSyncTaskEndable.set(true);
					aSyncTaskEndable.notify();
				}
			}
		};

		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run(completeCallback);
				} catch (Exception e) {
					Log.e(LOG_TAG, "Notifying Async Can End - Exception occurred while running async request: " + e);
					completeCallback.notifyComplete();
				}
			}
		});

		synchronized (aSyncTaskEndable) {
			// The loop covers spurious wakeups. An interrupt is logged and waiting resumes, so it
			// never ends the wait.
			while (aSyncTaskEndable.get() == false) {
				try {
					aSyncTaskEndable.wait();
				} catch (InterruptedException e) {
					Log.e(LOG_TAG, new StringBuilder("Interrupted Exception - process might be complete! ").append(e.getMessage()).toString());
				}
			}
		}
	}

	/**
	 * Synchronously block and wait for a task to complete (on an handler-less thread).
	 * 
	 * @param handler Threading Handler to put the process on
	 * @param runnable Runnable to execute
	 */
	public static void synchronouslyExecuteWithLooper(android.os.Handler handler, final Runnable runnable) {
		synchronouslyExecuteWithLooper(handler, new ThreadJoinRunnable() {
			@Override
			public void run(ThreadJoinCompleteCallback callback) {
				try {
					runnable.run();
				} finally {
					callback.notifyComplete();
				}
			}
		});
	}

	/**
	 * Synchronously block and wait for a task to complete (on an handler-less thread).
	 * 
	 * @param handler Threading Handler to put the process on
	 * @param runnable Runnable to execute. This will block until completeCallback.notifyComplete() is called
	 */
	public static void synchronouslyExecuteWithLooper(android.os.Handler handler, final ThreadJoinRunnable runnable) {
		// The calling thread must have a Looper. It keeps processing its own messages in a nested
		// loop while waiting.
		final android.os.Handler looperHandler = new android.os.Handler(Looper.myLooper());
		final AtomicBoolean aSyncTaskEndable = new AtomicBoolean(false);
		final AtomicReference<android.os.Handler> looperHandlerReference = new AtomicReference<android.os.Handler>(looperHandler);

		final ThreadJoinCompleteCallback completeCallback = new ThreadJoinCompleteCallback() {
			@Override
			public void notifyComplete() {
				// Waits until the nested loop has run the flag message, so the stop message is
				// posted only once that loop is running.
				synchronized (aSyncTaskEndable) {
					while (aSyncTaskEndable.get() == false) {
						try {
							aSyncTaskEndable.wait();
						} catch (InterruptedException e) {
							Log.d(LOG_TAG, "Interrupt wait - Async Run might be end-able");
						}
					}
				}

				// Looper is still alive process it!
				synchronized (looperHandlerReference) {
					android.os.Handler currentHandler = looperHandlerReference.get();
					// Clearing the reference under lock lets only the first notifyComplete post a
					// stop message; later calls post nothing.
					looperHandlerReference.set(null);
					looperHandlerReference.notify();

					if (currentHandler != null) {
						currentHandler.post(new Runnable() {
							@Override
							public void run() {
								// Throwing from a message is how the nested Looper.loop is left;
								// it surfaces at the catch below.
								throw new LooperTerminationException();
							}
						});
					}
				}
			}
		};

		// Post the tasks to be completed synchronously
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run(completeCallback);
				} catch (Exception e) {
					Log.e(LOG_TAG, "Notifying Async Can End - Exception occurred while running async request: " + e);
					completeCallback.notifyComplete();
				}
			}
		});

		try {
			android.os.Handler currentHandler = null;
			currentHandler = looperHandlerReference.get();
			if (currentHandler != null) {
				try {
					currentHandler.postAtFrontOfQueue(new Runnable() {
						@Override
						public void run() {
							synchronized (aSyncTaskEndable) {
								Log.d(LOG_TAG, "Notifying Async Can End - Waiting for Completion");
								aSyncTaskEndable.set(true);
								aSyncTaskEndable.notify();
							}
						}
					});

					Looper.loop();
				} catch (LooperTerminationException e) {
					Log.d(LOG_TAG, "Terminating Looper Loop");
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Unexpected Error occurred while waiting");
		}
	}

	private static class LooperTerminationException extends RuntimeException {
		public LooperTerminationException() {
			super("Looper.Terminate");
		}
	}
}
