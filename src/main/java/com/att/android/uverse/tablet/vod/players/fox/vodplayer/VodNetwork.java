/*
 * Describes one on-demand network by display name, feed address and NetworkKey. It also maps a key
 * to the generic Channel type that Gson needs to parse that network's feed into the matching entry
 * class.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer;

import com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model.Channel;
import com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model.FXEntry;
import com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model.FoxEntry;
import com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model.NatGeoEntry;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VodNetwork {

    private String mNetworkName;
    private String mNetworkUrl;
    private NetworkKey mNetworkKey;

    public VodNetwork(String networkName, String networkUrl, NetworkKey networkKey) {
        mNetworkName = networkName;
        mNetworkUrl = networkUrl;
        mNetworkKey = networkKey;
    }

    public String getNetworkName() {
        return mNetworkName;
    }

    public String getNetworkUrl() {
        return mNetworkUrl;
    }

    public int getNetworkKey() {
        return mNetworkKey.getKey();
    }

    public static Type getChannelType(NetworkKey key) {
        switch (key) {
            case FOX:
                // The anonymous TypeToken subclass keeps the generic argument that erasure would
                // drop, so the Type names Channel<FoxEntry> rather than raw Channel.
                return new TypeToken<Channel<FoxEntry>>(){}.getType();
            case NAT_GEO:
                return new TypeToken<Channel<NatGeoEntry>>(){}.getType();
            case FX:
                return new TypeToken<Channel<FXEntry>>(){}.getType();
            // Reached only for a constant without its own case; a null key throws
            // NullPointerException at the switch instead.
            default:
                throw new IllegalStateException("Invalid NetworkKey");
        }
    }

    public enum NetworkKey {

        FX(0), FOX(1), NAT_GEO(2);

        private int key;

        NetworkKey(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }

        public static NetworkKey from(int key) {
            // Any code other than 1 or 2 gives FX, including 0 and out-of-range values such as 7,
            // so this never throws.
            switch (key) {
                case 1:
                    return FOX;
                case 2:
                    return NAT_GEO;
                default:
                    return FX;
            }
        }
    }
}
