// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/** Which networks a content item may be downloaded over. */
public class DownloadRestrictions {
    private final boolean wifiAllowed;
    private final boolean cellularAllowed;

    public DownloadRestrictions(boolean wifiAllowed, boolean cellularAllowed) {
        this.wifiAllowed = wifiAllowed;
        this.cellularAllowed = cellularAllowed;
    }

    boolean isWifiAllowed() {
        return wifiAllowed;
    }

    boolean isCellularAllowed() {
        return cellularAllowed;
    }
}
