/*
 * Checked exception whose four constructors pass an optional message and cause straight to
 * Exception, so callers must catch or declare it.
 */
package com.att.android.uverse;

public class UverseException extends Exception {
	public static final long serialVersionUID = 1L;

	public UverseException() {
		super();
	}

	public UverseException(String msg) {
		super(msg);
	}

	public UverseException(Throwable throwable) {
		super(throwable);
	}

	public UverseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
