/*
 * Channel favorite identified by getId: equals and hashCode both use the id, so a linear and a
 * non-linear favorite with the same id compare equal. accept lets a subclass hand a visitor to its
 * matching overload and returns that result.
 */
package com.att.android.uverse.model.favorite;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class FavoriteableChannel extends FavoriteableItem implements Serializable {

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FavoriteableChannel)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        FavoriteableChannel channel = (FavoriteableChannel) o;
        return getId() == channel.getId();
    }

    public abstract int getId();

    public abstract <T> T accept(FavoriteableChannelVisitor<T> visitor);

    @Override
    public String getType() {
        return TYPE_CHANNEL;
    }
}
