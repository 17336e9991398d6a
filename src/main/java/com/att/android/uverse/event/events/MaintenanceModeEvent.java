package com.att.android.uverse.event.events;

import com.att.android.uverse.mra.StatusCode;

/**
 * This event will be sent out immediately after MRA transitions to maintenance mode
 */
public class MaintenanceModeEvent {
	
	/**
	 * Set only in the constructor. No setters exist, so the values stay fixed once published.
	 */
	private StatusCode _code;
	private String _message;

	public MaintenanceModeEvent(StatusCode code, String message)
	{
		_code = code;
		_message = message;
	}
	public StatusCode getCode() {
		return _code;
	}
	public String getMessage() {
		return _message;
	}
}
