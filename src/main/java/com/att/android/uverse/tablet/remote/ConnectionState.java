package com.att.android.uverse.tablet.remote;

/**
 * Indicates the connection status.
 *
 */
public enum ConnectionState {
	CONNECTING, CONNECTED, UNCONNECTED
}
