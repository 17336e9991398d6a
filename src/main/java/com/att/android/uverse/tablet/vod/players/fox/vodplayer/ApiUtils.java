/*
 * Returns a new mutable list of six on-demand networks, each pairing a display name with its feed
 * constant and a NetworkKey.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer;

import java.util.ArrayList;
import java.util.List;

public class ApiUtils {

    public static List<VodNetwork> createVodList(){

        List<VodNetwork> videoNetworkList = new ArrayList<>();

        videoNetworkList.add(new VodNetwork("FOX", Constants.VOD_FBC, VodNetwork.NetworkKey.FOX));
        // This entry and the next two share NetworkKey.FX, so a key selects how a feed is parsed
        // rather than identifying one network.
        videoNetworkList.add(new VodNetwork("FX", Constants.VOD_FX, VodNetwork.NetworkKey.FX));
        videoNetworkList.add(new VodNetwork("FXX", Constants.VOD_FXX, VodNetwork.NetworkKey.FX));
        videoNetworkList.add(new VodNetwork("FXM", Constants.VOD_FXM, VodNetwork.NetworkKey.FX));
        videoNetworkList.add(new VodNetwork("National Geographic", Constants.VOD_NGC, VodNetwork.NetworkKey.NAT_GEO));
        videoNetworkList.add(new VodNetwork("National Geographic Wild", Constants.VOD_NGW, VodNetwork.NetworkKey.NAT_GEO));

        return videoNetworkList;
    }


}
