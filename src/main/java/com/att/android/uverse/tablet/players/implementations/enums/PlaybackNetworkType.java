package com.att.android.uverse.tablet.players.implementations.enums;

/**
 * Enums that indicate network type. Wifi, Mobile, None, Unknown
 * 
 */
public enum PlaybackNetworkType {
	/**
	 * No network
	 */
	NONE,
	/**
	 * Unknown network type
	 */
	UNKNOWN,
	/**
	 * WIFI Network
	 */
	WIFI,
	/**
	 * MOBILE Network
	 */
	MOBILE
}
