package com.att.uve;

import android.graphics.Rect;

import java.io.InputStream;
import java.util.Map;

/**
 * This interface allows for setTopBox-Requested Host Mode events to be
 * handled by the application.
 */
public interface HostModeListener {

	/**
	 * Used to notify the listener of changes in state of the Host session
	 */
	enum HostModeState {
		/**
		 * Only two states; the state change callback also carries an error, documented for the
		 * not-ready case.
		 */
		HostModeNotReady, HostModeReady
	}

	/**
	 * Received when the Host Mode state changes
	 * 
	 * @param state  New state of the Host Mode session
	 * @param error  Error for when the state is not ready
	 */
	public void OnHostModeStateChange(HostModeState state, uveException error);

	/**
	 * Received when an error occurs in the Host Mode session
	 * 
	 * @param error
	 *            Error of the Host Mode session
	 */
	public void OnHostModeError(uveException error);

	/**
	 * Requests a gadget from the application
	 * 
	 * @param url
	 *            the source or path to the resource to load
	 * @param properties
	 *            A Map containing the properties to attach to the gadget.
	 * @param rect
	 *            A Rect specifying the boundaries of the gadget
	 * @return Newly created uveGadget
	 */
	public uveGadget OnSetTopBoxGadgetRequest(String url,
			Map<String, String> properties, Rect rect);

	/**
	 * Requests a custom event from the setTopBox
	 * 
	 * @param message
	 *            Message of the custom event
	 */
	public void OnSetTopBoxCustomEventRequest(String message);

	/**
	 * Request a resource from the host. ex: document at a specific location
	 * 
	 * @param resource
	 *            URI of the requested resource
	 * @param properties
	 *            the request properties particular to this resource
	 * 
	 * @return stream of the resource itself
	 */
	public InputStream OnSetTopBoxResourceRequest(String resource,
			Map<String, String> properties);

}
