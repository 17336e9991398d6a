package com.att.android.uverse.tablet.event;

import com.att.android.uverse.tablet.remote.ConnectionState;

/**
 * The remote connector's connection to a set-top box changed.
 */
public class UVEStateChangeEvent {
	private final ConnectionState state;

	public UVEStateChangeEvent(ConnectionState state) {
		this.state = state;
	}

	public ConnectionState getState() {
		return state;
	}
}
