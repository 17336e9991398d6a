package com.att.android.uverse.util;

import android.os.AsyncTask;

/**
 * This abstract class simplifies a common occurrence: an async task that "either succeeds or fails". This class
 * handles the generic logic for saving errors and delivering them to the main thread so that subclasses can simply
 * handle "what to do when you succeed" or "what to do when you fail".
 * 
 */
public abstract class AsyncTaskWithError<Params, Progress, Result>
		extends AsyncTask<Params, Progress, TaskResult<Result>> {

	private boolean wasSuccessful = false;

	/**
	 * Runs tryInBackground and wraps its result or exception (implement tryInBackground instead)
	 * 
	 */
	@Override
	protected final TaskResult<Result> doInBackground(Params... params) {
		wasSuccessful = false;

		TaskResult<Result> result;
		try {
			result = new TaskResult<Result>(tryInBackground(params), null);
		} catch (Exception ex) {
			result = new TaskResult<Result>(null, ex);
		}

		return result;
	}

	/**
	 * Calls either onSucceed or onFail, then onFinish
	 * 
	 */
	@Override
	protected final void onPostExecute(TaskResult<Result> taskResult) {
		try {
			onSucceed(taskResult.getResult());
			wasSuccessful = true;
		} catch (Exception ex) {
			onFail(ex);
		}

		onFinish();
	}

	/**
	 * Override to handle a "success" on the main thread
	 * 
	 * @param result
	 *            the result of the background task
	 */
	protected abstract void onSucceed(Result result);

	/**
	 * Override to handle a "failure" on the main thread
	 * 
	 * @param ex
	 *            the exception that occurred
	 */
	protected abstract void onFail(Exception ex);

	/**
	 * Override with the task. If a problem occurs an exception should be thrown so it is passed to onFail on the
	 * main thread
	 * 
	 * @throws Exception
	 *             whenever the task cannot be completed
	 */
	protected abstract Result tryInBackground(Params... params) throws Exception;

	protected void onFinish() {
	}

	public boolean wasSuccessful() {
		return wasSuccessful;
	}
}
