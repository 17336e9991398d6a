// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/** A content item of the catalog, named by its id and its category path. */
public class Content extends CatalogObject {
    private String categoryName;

    public Content(long id, String contextPath) {
        super(id, contextPath);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /** The same item as an episode. */
    public Episode asEpisode() {
        Episode episode = new Episode(getId(), getContextPath());
        episode.setName(getName());
        episode.setCategoryName(categoryName);
        episode.setDownloadRestrictions(getDownloadRestrictions());
        return episode;
    }
}
