// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import java.util.Vector;

/** A category of the catalog (a series, a channel) and the content items retrieved for it. */
public class Category extends CatalogObject {
    private final Vector<Content> contents = new Vector<>();

    public Category(long id, String contextPath) {
        super(id, contextPath);
    }

    /** The items retrieved for this category so far. */
    public Vector<Content> getContents() {
        return contents;
    }
}
