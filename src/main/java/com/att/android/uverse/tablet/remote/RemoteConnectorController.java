package com.att.android.uverse.tablet.remote;

/**
 * Manages a {@link RemoteConnector}.
 * 
 */
public interface RemoteConnectorController extends RemoteConnector {

	/**
	 * Associates the remote connector with itself.
	 *  
	 * @param remotePresence the remote presence to associate with
	 */
	void associate(ISetTopBox remotePresence);
	
	/**
	 * Disassociates the remote connector with itself
	 */
	void disassociate();
	
	/**
	 * Engages the specified remote connector. 
	 * 
	 * @param remotePresence the remote presence to engage with
	 */
	public void engage(ISetTopBox remotePresence);
	
}
