package com.att.android.uverse.tablet.event;

/**
 * A remote connector request (such as provisioning the receivers) finished, with its result.
 */
public class UVEProcessingStateChangeEvent {
	private final Boolean success;
	private final Object data;

	public UVEProcessingStateChangeEvent(Boolean success, Object data) {
		this.success = success;
		this.data = data;
	}

	public Boolean getSuccess() {
		return success;
	}

	public Object getData() {
		return data;
	}
}
