/*
 * Maps each channel provider to its own power-of-two flag, with UNKNOWN as -1, and looks one up by
 * exact equality; a combined mask such as 3 matches no single value and returns UNKNOWN.
 */
package com.att.android.uverse.provider;

public enum ChannelProviderType {
	QUICKPLAY(1),
	DISNEY(2), 
	NBCU(4),
	ABCDISNEY(8), 
	FOXSPORTS(16), 
	ESPN(32),
	FOXENTERTAINMENT(64),
	NBCRSN(128),
	NBCLOCAL(256),
	UNKNOWN(-1);

    private int providerFlags;

    private ChannelProviderType (final int providerFlags) {
    	this.providerFlags = providerFlags;
    }

    public int getProviderFlags () {
    	return providerFlags;
    }

    public static ChannelProviderType getChannelProviderTypeByFlags (final int providerFlags) {
	    for (ChannelProviderType channelProviderType : ChannelProviderType.values()) {
		    if (providerFlags == channelProviderType.getProviderFlags()) {
			    return channelProviderType;
		    }
	    }
	    return UNKNOWN;
    }
}
