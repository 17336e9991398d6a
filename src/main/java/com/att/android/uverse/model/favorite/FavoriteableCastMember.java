/*
 * Cast-member favorite identified only by its cast id: equals compares cast ids of any two
 * cast-member favorites and hashCode returns that same id, keeping both consistent. Its type tag
 * is TYPE_CAST_MEMBERS.
 */
package com.att.android.uverse.model.favorite;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class FavoriteableCastMember extends FavoriteableItem implements Serializable {

    public abstract int getCastID();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FavoriteableCastMember)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        FavoriteableCastMember otherVoDCastMember = (FavoriteableCastMember) o;
        return (getCastID() == otherVoDCastMember.getCastID());
    }

    @Override
    public int hashCode() {
        return getCastID();
    }

    @Override
    public String getType() {
        return TYPE_CAST_MEMBERS;
    }
}
