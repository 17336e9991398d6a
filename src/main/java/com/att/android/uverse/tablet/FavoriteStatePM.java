/*
 * Immutable pair of a current favorite flag and the request model used to toggle that state; both
 * fields are public and set once in the constructor.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCaseRequestModel;

public class FavoriteStatePM {

    public final boolean isFavorite;
    public final FavoriteStateToggleUseCaseRequestModel favoriteStateToggleUseCaseRequestModel;

    public FavoriteStatePM(boolean isFavorite, FavoriteStateToggleUseCaseRequestModel favoriteStateToggleUseCaseRequestModel) {
        this.isFavorite = isFavorite;
        this.favoriteStateToggleUseCaseRequestModel = favoriteStateToggleUseCaseRequestModel;
    }
}
