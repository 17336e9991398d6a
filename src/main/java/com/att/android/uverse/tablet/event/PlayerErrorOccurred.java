package com.att.android.uverse.tablet.event;

/**
 * A player failed: the message to show and the code reported with it.
 */
public class PlayerErrorOccurred {
	private final String errorMessage;
	private final String errorCode;

	public PlayerErrorOccurred(String errorMessage, String errorCode) {
		this.errorMessage = errorMessage;
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
