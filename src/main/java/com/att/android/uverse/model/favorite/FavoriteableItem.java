/*
 * Base for every favoriteable item, carrying a pending favorite or unfavorite flag, a send status
 * and a FavoriteStatus. Subclasses supply a type tag and mostly override equals and hashCode.
 */
package com.att.android.uverse.model.favorite;

import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;

public abstract class FavoriteableItem {

    public static final String TYPE_SERIES = "TYPE_SERIES";
    public static final String TYPE_SHOW = "TYPE_SHOW";
    public static final String TYPE_TEAM = "TYPE_TEAM";
    public static final String TYPE_CAST_MEMBERS = "TYPE_CAST_MEMBERS";
    public static final String TYPE_CHANNEL = "TYPE_CHANNEL";

    /**
     * A new item is WAITING, since 0 is the int default for the status field.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_SENT = 1;

    private boolean _toFavorite;
    private int _status;
    private FavoriteStatus _favoriteStatus;

    public void setToFavorite(boolean favorite) {
        _toFavorite = favorite;
    }

    public boolean toFavorite() {
        return _toFavorite;
    }

    public int getStatus() {
        return _status;
    }

    public void setStatus(int status) {
        _status = status;
    }

    public FavoriteStatus getFavoriteStatus() {
        return _favoriteStatus;
    }

    public void setFavoriteStatus(FavoriteStatus favoriteStatus) {
        _favoriteStatus = favoriteStatus;
    }

    public boolean isWaiting() {
        return getStatus() == STATUS_WAITING;
    }

    /**
     * Any status other than WAITING counts as sent, not only STATUS_SENT.
     */
    public boolean isSent() {
        return !isWaiting();
    }

    public abstract String getType();

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else {
            // Decided by hash codes alone, with no class check, so a subclass's hashCode sets its
            // equality; team favorites, for example, compare by name id.
            return hashCode() == o.hashCode();
        }
    }
}
