// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/** An item of the catalog: a category or a content item, known by its id and the path of its category. */
public abstract class CatalogObject {
    private final long id;
    private final String contextPath;
    private String name;
    private DownloadRestrictions downloadRestrictions;

    protected CatalogObject(long id, String contextPath) {
        this.id = id;
        this.contextPath = contextPath;
    }

    public long getId() {
        return id;
    }

    public String getContextPath() {
        return contextPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The networks this item (or, for a category, each of its items) may be downloaded over. */
    public void setDownloadRestrictions(DownloadRestrictions downloadRestrictions) {
        this.downloadRestrictions = downloadRestrictions;
    }

    DownloadRestrictions getDownloadRestrictions() {
        return downloadRestrictions;
    }

    /** Id of the category holding this object: the last number of its context path before its own id, or 0. */
    public long getCategoryId() {
        if (contextPath == null) {
            return 0;
        }
        String[] parts = contextPath.split("\\.");
        for (int i = parts.length - 1; i >= 0; i--) {
            if (parts[i].equals(Long.toString(id))) {
                continue;
            }
            try {
                return Long.parseLong(parts[i]);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
