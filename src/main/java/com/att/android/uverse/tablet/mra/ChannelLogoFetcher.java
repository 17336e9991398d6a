/*
 * Builds channel logo image URLs from a server base URL. The base URL is read once from the
 * injected web service's user and cached in a static field shared by every call.
 */
package com.att.android.uverse.tablet.mra;

import android.util.Log;

import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAWebService;
import com.google.inject.Inject;

/**
 * Helper class to get logo URLs
 */
public class ChannelLogoFetcher {

    @Inject
    private static MRAWebService mMRAWebService;
    private static String channelLogoServerURL;
    
    public static String getChannelImageURL(int channelNumber) {
        // A failed lookup leaves the cache null, so the next call tries again.
        if (channelLogoServerURL == null){
            try {
                channelLogoServerURL = mMRAWebService.getUser().getChannelImageURL();
            } catch (AuthenticationException e) {
                Log.e(ChannelLogoFetcher.class.getName(),"User isn't logged in. Cannot retrieve server logo URL", e);
                return null;
            }
        }
        // For example, channel 5 with base B gives B + "/ch_5_120.png".
        return channelLogoServerURL + "/" + String.format("ch_%s_120.png", channelNumber);
    }
    
}
