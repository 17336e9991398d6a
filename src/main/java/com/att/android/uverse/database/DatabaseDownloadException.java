/*
 * Checked failure type for database download problems, with constructors that wrap a cause and
 * reuse the cause's stack trace.
 */
package com.att.android.uverse.database;

import com.att.android.uverse.UverseException;

public class DatabaseDownloadException 
extends UverseException {
	private static final long serialVersionUID = 1L;

	public DatabaseDownloadException() {
		super();
	}

	public DatabaseDownloadException(String message) {
		super(message);
	}

	public DatabaseDownloadException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * e must be non-null. For example, msg "open" with an IOException whose message is "disk full"
	 * gives "open: IOException:disk full".
	 */
	public DatabaseDownloadException (String msg, Throwable e) {
		super(msg + ": " + e.getClass().getSimpleName() + ":"
				+ e.getMessage(), e);
		setStackTrace(e.getStackTrace());
	}
}
