/*
 * Adds name and celebrity image URL and credit to FavoriteableCastMember for favorited cast
 * members.
 */
package com.att.android.uverse.model.favorite;

public abstract class FavoriteCastMember extends FavoriteableCastMember {

    public abstract String getName();
    public abstract String getFavoriteCelebrityImageUrl();
    public abstract String getFavoriteCelebrityImageCredit();


}
