// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/** The app's string resource that holds the library's server URL. */
public class ServerPropertyIds {
    private final int serverUrlResId;

    public ServerPropertyIds(int serverUrlResId) {
        this.serverUrlResId = serverUrlResId;
    }

    int getServerUrlResId() {
        return serverUrlResId;
    }
}
