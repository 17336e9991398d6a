/*
 * A favorite series keyed by a FavoriteSeriesId passed up to FavoriteableSeries. It exposes title,
 * show card URL, sort order, rating and a Spanish flag.
 */
package com.att.android.uverse.model.favorite;

public abstract class FavoriteSeries extends FavoriteableSeries  {

    protected FavoriteSeries(FavoriteSeriesId favoriteId) {
        super(favoriteId);
    }

    public abstract String getTitle();

    public abstract String getShowCardUrl();

    public abstract int getSortOrder();

    public abstract String getRating();

    public abstract boolean isSpanish();

}
