/*
 * One result-returning overload per explore metadata type, including the null object, picked by
 * each type's accept method.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data;

public interface TileMetaDataVisitor<T> {
    public T visit(SeriesExploreMetaData tileMetaData);

    public T visit(MovieExploreMetaData tileMetaData);

    public T visit(ShowExploreMetaData tileMetaData);

    public T visit(ExploreShowMetaData.NullExploreShowMetaData nullTileMetaData);
}
