/*
 * Team favorite base adding name, name id, image URL and title accessors.
 */
package com.att.android.uverse.model.favorite;

public abstract class FavoriteTeam extends FavoriteableTeam {

    public abstract int getNameId();

    public abstract String getName();

    public abstract String getImageUrl();

    public abstract String getTitle();

}
