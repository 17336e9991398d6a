/*
 * A favorite show keyed by a FavoriteShowId passed up to FavoriteableShow. It exposes title, card
 * URL, sort order, rating and a Spanish flag.
 */
package com.att.android.uverse.model.favorite;

public abstract class FavoriteShow extends FavoriteableShow {

    protected FavoriteShow(FavoriteShowId favoriteId) {
        super(favoriteId);
    }

    public abstract String getTitle();
    public abstract String getShowCardUrl();
    public abstract int getSortOrder();
    public abstract String getRating();
    public abstract boolean isSpanish();

}
