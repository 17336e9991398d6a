/*
 * Maps the SDK's network status to PlaybackNetworkType: no access becomes NONE, Wi-Fi becomes WIFI
 * and cellular becomes MOBILE.
 */
package com.att.android.uverse.tablet.players.implementations;

import com.att.android.uverse.tablet.players.implementations.enums.PlaybackNetworkType;
import com.ixletor.core.config.exposed.network.NetworkStatus;

public class QPEnumsConverter {
    
    public static PlaybackNetworkType getPlaybackNetworkType(NetworkStatus qpNetworkType){
        
        PlaybackNetworkType playbackNetworkType = null;
        
        // A null status returns null, and a status matched by no case below also leaves the result
        // null, so callers must handle null.
        if(null == qpNetworkType){
            return playbackNetworkType;
        }
        
        switch(qpNetworkType){
            case NO_NETWORK_ACCESS:
                playbackNetworkType = PlaybackNetworkType.NONE;
                break;
            case WIFI_NETWORK_ACCESS:
                playbackNetworkType = PlaybackNetworkType.WIFI;
                break;
            case CELL_NETWORK_ACCESS:
                playbackNetworkType = PlaybackNetworkType.MOBILE;
                break;
        }
        
        return playbackNetworkType;
    }
    
}
