/*
 * Show favorite keyed by a FavoriteShowId; equals and hashCode delegate to that id, so matching
 * follows its either-key rule and every show favorite hashes to the same value.
 */
package com.att.android.uverse.model.favorite;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class FavoriteableShow extends FavoriteableItem implements Serializable {

    protected FavoriteableShow(FavoriteShowId favoriteShowId) {
        this.favoriteShowId = favoriteShowId;
    }

    private FavoriteShowId favoriteShowId;

    public FavoriteShowId getFavoriteShowId() {
        return favoriteShowId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FavoriteableShow)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        FavoriteableShow show = (FavoriteableShow) o;
        // Favorites holding the NULL id match only each other, because the sentinel equals nothing
        // but itself.
        return getFavoriteShowId().equals(show.getFavoriteShowId());
    }

    @Override
    public int hashCode() {
        return getFavoriteShowId().hashCode();
    }

    @Override
    public String getType() {
        return TYPE_SHOW;
    }
}
