/*
 * Team favorite hashed by name id; the inherited hash-comparing equals makes name id decide
 * equality too.
 */
package com.att.android.uverse.model.favorite;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class FavoriteableTeam extends FavoriteableItem implements Serializable {

    public abstract int getNameId();

    @Override
    public int hashCode() {
        return getNameId();
    }

    @Override
    public String getType() {
        return TYPE_TEAM;
    }
}
