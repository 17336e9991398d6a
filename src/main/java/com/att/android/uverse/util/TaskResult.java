/*
 * Pairs a task's result with an optional exception; when the exception is non-null, getResult
 * rethrows it instead of returning the result.
 */
package com.att.android.uverse.util;

public class TaskResult<TResult> {
	private TResult result;
	private Exception error;
	
	public TaskResult(TResult fResult, Exception fError) {
		result = fResult;
		error = fError;
	}
	
	public TResult getResult() throws Exception {
		if(isError()) {
			throw error;
		}
		
		return result;
	}
	
	public Exception getError() {
		return error;
	}
	
	public boolean isError() {
		return (error != null);
	}
}
