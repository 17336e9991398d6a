package com.att.android.uverse.tablet.remote;

import com.att.uve.RemoteKey;

/**
 * Send command to box
 */
//Container Activity must implement this interface
public interface STBCommandRequestListener {
	
	/**
	 * Host activities implement this, and the remote fragments cast to it in onAttach.
	 */
	public void sendCommandToBox(RemoteKey remoteKeyValue);
	public void sendCommandToBox(int remoteKeyValue);
	public void sendOpenAppURL(String openAppURL);
	
}
