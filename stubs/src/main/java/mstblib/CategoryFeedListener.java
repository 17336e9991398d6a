// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import java.util.Vector;

/** Told about subscriptions to category feeds and the new items they bring. */
public interface CategoryFeedListener {
    void onAddCategorySuccessful(Object requestId);

    void onAddCategoryFailed(QPError error, Object requestId);

    void onNewContentsAvailable(Vector<Content> newContents, Category category);
}
