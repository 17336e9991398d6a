package com.ixletor.cpp.exposed.error;

import com.ixletor.cpp.exposed.core.CppCore;

public class CoreException extends RuntimeException {
	private CoreError mCoreError;


	/**
	 * Builds the INVALID_CORE error, with the message reused as its description, so callers can
	 * report a missing core the same way everywhere.
	 */
	public static CoreException newCoreValidationException() {
		String errorMessage = "Core is not initialized";
		return new CoreException(errorMessage, new CoreError.Builder(CoreError.Code.INVALID_CORE).setErrorDescription(errorMessage).build());
	}


	/**
	 * Throws when there is no core instance, or when it has no handler to post work to.
	 */
	public static void validateCore() throws CoreException {
		CppCore core = CppCore.getInstance();
		
		if(core == null) {
			throw newCoreValidationException();
		}
		else if(core.getCoreHandler() == null) {
			throw newCoreValidationException();
		}
	}


	/**
	 * Constructor with given error message
	 * 
	 * @param message Error message
	 */
	public CoreException(String message) {
		super(message);
	}


	/**
	 * Constructor with given error message and cause
	 * 
	 * @param message Error message
	 * @param cause Error cause
	 */
	public CoreException(String message, Throwable cause) {
		super(message, cause);
	}


	/**
	 * Constructor using causing exception as the initial cause
	 * 
	 * @param cause Error cause
	 */
	public CoreException(Throwable cause) {
		super(cause);
	}


	/**
	 * Constructor with given error message and CoreError to be the associated error
	 * 
	 * @param message Error message
	 * @param coreError Associated CoreError
	 */
	public CoreException(String message, CoreError coreError) {
		super(message);
		mCoreError = coreError;
	}


	/**
	 * Constructor with given error message, cause, and CoreError to be the associated error
	 * 
	 * @param message Error message
	 * @param cause Error Cause
	 * @param coreError Associated CoreError
	 */
	public CoreException(String message, Throwable cause, CoreError coreError) {
		super(message, cause);
		mCoreError = coreError;
	}


	/**
	 * Convenience accessor
	 * 
	 * @return Associated CoreError object
	 */
	public CoreError getCoreError() {
		return mCoreError;
	}



	/*
	 * Inherited methods
	 */


	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof CoreException)) return false;

		CoreException that = (CoreException)o;
		return mCoreError == that.mCoreError;
	}


	@Override
	public int hashCode() {
		return mCoreError != null ? mCoreError.hashCode() : 0;
	}


	@Override
	public String toString() {
		return "CoreException{" +
				"mDRMError=" + mCoreError +
				"} " + super.toString();
	}

}
