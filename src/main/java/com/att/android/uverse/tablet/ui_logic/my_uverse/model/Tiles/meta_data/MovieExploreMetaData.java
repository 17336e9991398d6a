/*
 * Movie variant of explore metadata, identified by its name and dispatched to the movie overload
 * of TileMetaDataVisitor.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data;

public class MovieExploreMetaData extends ExploreShowMetaData {
    private final String movieName;

    public MovieExploreMetaData(StreamingMethod streamingMethod, String movieName) {
        super(streamingMethod);
        this.movieName = movieName;
    }

    @Override
    public <T> T accept(TileMetaDataVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public String getMovieName() {
        return movieName;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MovieExploreMetaData that = (MovieExploreMetaData) o;

        // Equality uses only the name, so equal names with different streaming methods compare
        // equal; the name must be non-null here and in hashCode.
        return movieName.equals(that.movieName);
    }

    @Override
    public int hashCode() {
        return movieName.hashCode();
    }
}
