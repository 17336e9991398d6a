/*
 * Series favorite identified by its FavoriteSeriesId: equals and hashCode both delegate to that
 * id, so two series favorites match exactly when their ids do. Its type tag is TYPE_SERIES.
 */
package com.att.android.uverse.model.favorite;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class FavoriteableSeries extends FavoriteableItem implements Serializable {

    private FavoriteSeriesId favoriteSeriesId;

    /**
     * Stored as given; equals and hashCode call methods on the id, so a null id makes them throw
     * NullPointerException.
     */
    protected FavoriteableSeries(FavoriteSeriesId favoriteSeriesId) {
        this.favoriteSeriesId = favoriteSeriesId;
    }

    public FavoriteSeriesId getFavoriteSeriesId() {
        return favoriteSeriesId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FavoriteableSeries)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        FavoriteableSeries other = (FavoriteableSeries) o;
        return getFavoriteSeriesId().equals(other.getFavoriteSeriesId());
    }

    @Override
    public int hashCode() {
        return getFavoriteSeriesId().hashCode();
    }

    @Override
    public String getType() {
        return TYPE_SERIES;
    }
}
