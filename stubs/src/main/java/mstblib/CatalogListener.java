// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/** Told what the catalog browser retrieved, or why it could not. */
public interface CatalogListener {
    void onCategoryContentAvailable(CatalogObject content, Object requestId, int index, int count);

    void onCategoryRetrievalFailed(Object requestId, QPError error);

    void onImageAvailable(String imageLocation, Object requestId);

    void onImageRequestFailed(Object requestId, QPError error);
}
