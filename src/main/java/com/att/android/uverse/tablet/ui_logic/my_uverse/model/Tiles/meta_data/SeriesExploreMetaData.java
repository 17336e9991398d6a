/*
 * Series variant of explore metadata, identified by its series name and dispatched to the series
 * overload of TileMetaDataVisitor.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data;

public class SeriesExploreMetaData extends ExploreShowMetaData {
    private final String seriesName;

    public SeriesExploreMetaData(StreamingMethod streamingMethod, String seriesName) {
        super(streamingMethod);
        this.seriesName = seriesName;
    }

    @Override
    public <T> T accept(TileMetaDataVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public final String getSeriesName() {
        return seriesName;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SeriesExploreMetaData that = (SeriesExploreMetaData) o;

        // Only the series name decides equality, so the streaming method is ignored; a null name
        // would throw here and in hashCode.
        return seriesName.equals(that.seriesName);
    }

    @Override
    public int hashCode() {
        return seriesName.hashCode();
    }
}
