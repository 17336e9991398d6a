package com.att.android.uverse.tablet.livetv.util;

import android.net.NetworkInfo;

/**
 * Interface used to encapsulate information about a network adapter
 */
public interface NetworkAdapterInfo {

    /**
     * Returns the android network type 
     * @return
     */
    int getAdapterType();
    
    /**
     * Returns the string name of the network type for the adapter.
     * @return
     */
    String getAdapterTypeName();
    
    /**
     * Returns whether or not the connection is a metered connection
     * @return
     */
    boolean isMeteredConnection();

    /**
     * Indicates whether or not the network interface is connected
     * @return
     */
    boolean isConnected();
    
    /**
     * Returns the state of the network interface.
     * @return
     */
    NetworkInfo.State getState();
    
    /**
     * Returns the SSID (name) of the network (if it's a wifi network).  May be NULL for non-wifi networks.
     * @return
     */
    String getSSID();
    
    /**
     * Returns if this NetworkAdapterInfo is the same (in state) as another NetworkAdapterInfo instance.
     * @param other
     * @return
     */
    boolean equals(NetworkAdapterInfo other);
    
}
