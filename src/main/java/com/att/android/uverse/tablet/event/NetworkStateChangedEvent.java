/*
 * Event holding a network type string, which the no-argument constructor leaves empty rather than
 * null.
 */
package com.att.android.uverse.tablet.event;

public class NetworkStateChangedEvent {
	private String _network = "";
	
	public NetworkStateChangedEvent(){
		_network = "";
	}
	
	public NetworkStateChangedEvent(String network){
		_network = network;
	}
	
	public String getNetworkType(){
		return _network;
	}
}
