package com.att.android.uverse.tablet.remote;

import com.att.android.uverse.model.EPGShowBroadcast;

import java.util.List;

/**
 * Remote connector used to tune set-top boxes.
 *
 */
public interface RemoteConnector {

	/**
	 * Attempts to tune the given destination to the provided show.
	 *
	 * @param destination
	 *            the destination to connect to
	 * @param show
	 *            the show to tune to
	 * @throws Exception
	 *             if an error occurs
	 */
	void tuneToShow(RemoteConnectorDescriptor destination, EPGShowBroadcast show)
			throws Exception;

	/**
	 * Returns the URL associated with the given app URI.
	 *
	 * @param uri
	 *            the app URI
	 */
	String requestOpenAppURL(String uri) throws Exception;

	/**
	 * Returns the list of available remote descriptors.
	 */
	List<RemoteConnectorDescriptor> getRemoteConnectorDescriptors();

	/**
	 * Returns true if the connector is connected.
	 */
	boolean isConnected();

}
