/*
 * Show variant of explore metadata, keyed on its show name and dispatched to the show overload of
 * TileMetaDataVisitor.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data;

public class ShowExploreMetaData extends ExploreShowMetaData {
    private final String showName;

    public ShowExploreMetaData(StreamingMethod streamingMethod, String showName) {
        super(streamingMethod);
        this.showName = showName;
    }

    @Override
    public <T> T accept(TileMetaDataVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public final String getShowName() {
        return showName;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShowExploreMetaData that = (ShowExploreMetaData) o;

        // The streaming method plays no part in equality; showName must be non-null for this
        // comparison and for hashCode.
        return showName.equals(that.showName);
    }

    @Override
    public int hashCode() {
        return showName.hashCode();
    }
}
