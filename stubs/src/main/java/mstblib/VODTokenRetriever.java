// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.content.Context;

/** The app's source of VOD tokens, created by the library from the class name set under ATTPropertyKeys.KEY_TOKEN_RETRIEVER_CLASS_NAME. */
public interface VODTokenRetriever {
    String getVODToken(VODTokenRequestData requestData, Context context);
}
