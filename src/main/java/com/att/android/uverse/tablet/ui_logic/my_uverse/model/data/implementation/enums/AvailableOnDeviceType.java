/*
 * Lists three device-availability conditions, each with a fixed integer code from 1 to 3 that
 * getValue returns.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums;

public enum AvailableOnDeviceType {

	ENTITLED_LIVE_STREAMING_CHANNELS(1), 
	CLIENT_IS_IN_HOME_WIFI(2),
	CLIENT_IS_NOT_IN_HOME_WIFI(3);

	private final int value;

	private AvailableOnDeviceType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
