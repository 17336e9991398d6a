// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.net.NetworkInfo;

/** What the library asks a VOD token for: a content item, how it is delivered and over which network. */
public class VODTokenRequestData {
    private final long contentId;
    private final int deliveryType;
    private final NetworkInfo network;

    VODTokenRequestData(long contentId, int deliveryType, NetworkInfo network) {
        this.contentId = contentId;
        this.deliveryType = deliveryType;
        this.network = network;
    }

    public long getContentId() {
        return contentId;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public NetworkInfo getNetwork() {
        return network;
    }
}
