package com.ixletor.vstb.openvideoservice.exposed.catalog.model;

import com.ixletor.core.config.exposed.network.NetworkStatus;

public enum ContentNetwork
{
	/** When the network is undetermined or unknown */
	UNKNOWN("UNKNOWN"),
	
	/** For cellular networks */
	CELLULAR("HSDPA"),
	
	/** For WIFI **/
	WIFI("WIFI");

	private final String mNetworkString;

	private ContentNetwork(String aString)
	{
		mNetworkString = aString;
	}

	/**
	 * Checks to see if this ContentNetwork is permitted on the supplied
	 * NetworkStatus
	 * 
	 * @param aNetworkStatus
	 *            the NetworkStatus that is checked against this ContentNetwork
	 * @return true if this ContentNetwork can be used while aNetworkStatus is
	 *         in effect
	 */
	public final boolean isAllowedOnNetwork(final NetworkStatus aNetworkStatus)
	{
		    // UNKNOWN is never allowed. Each other constant is allowed only on its own
		    // NetworkStatus.
		    return (this == ContentNetwork.CELLULAR && aNetworkStatus == NetworkStatus.CELL_NETWORK_ACCESS) ||
		           (this == ContentNetwork.WIFI && aNetworkStatus == NetworkStatus.WIFI_NETWORK_ACCESS);
	}

	/**
	 * Gets the String associated with the ContentNetwork enum.
	 * 
	 * @return the ContentNetwork's String
	 */
	public final String getNetworkName()
	{
		return mNetworkString;
	}
	
	public static ContentNetwork getContentNetwork(final String aNetworkName)
    {
        ContentNetwork retValue = UNKNOWN;

        // Null gives UNKNOWN. "WIFI" matches in any case, but "HSDPA" must match exactly. Every
        // other name, including "UNKNOWN", falls through to UNKNOWN.
        if (aNetworkName != null)
        {
            if (aNetworkName.compareToIgnoreCase("WIFI") == 0)
            {
                retValue = WIFI;
            }
            else if (aNetworkName.equals("HSDPA"))
            {
                retValue = CELLULAR;
            }
        }

        return retValue;
    }
}
