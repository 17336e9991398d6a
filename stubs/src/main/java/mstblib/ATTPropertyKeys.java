// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/** Names of the operator-specific library properties (see ATTLibraryManager.setProperty). */
public final class ATTPropertyKeys {
    public static final String KEY_IS_MASTER_ACCOUNT = "isMasterAccount";
    public static final String KEY_TOKEN_RETRIEVER_CLASS_NAME = "tokenRetrieverClassName";

    private ATTPropertyKeys() {
    }
}
