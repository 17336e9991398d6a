package com.att.android.uverse.tablet.remote;

/**
 * Represents a remote descriptor
 * 
 */
public interface RemoteConnectorDescriptor {

	/**
	 * The friendly name of the destination
	 */
	String getFriendlyName();

}
