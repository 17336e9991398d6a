/*
 * A more specific DatabaseDownloadException, so callers can catch either this case alone or every
 * download failure.
 */
package com.att.android.uverse.database;

public class MissingRemoteDatabaseException 
extends DatabaseDownloadException {
	private static final long serialVersionUID = 1L;

	public MissingRemoteDatabaseException() {
		super();
	}

	public MissingRemoteDatabaseException(String message) {
		super(message);
	}

	public MissingRemoteDatabaseException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * e must be non-null, because its class and message are read to build the text passed up to
	 * the parent constructor.
	 */
	public MissingRemoteDatabaseException (String msg, Throwable e) {
		super(msg + ": " + e.getClass().getSimpleName() + ":"
				+ e.getMessage(), e);
		setStackTrace(e.getStackTrace());
	}
}
