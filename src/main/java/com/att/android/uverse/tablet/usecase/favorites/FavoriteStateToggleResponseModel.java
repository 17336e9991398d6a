/*
 * Holds the immutable result of a toggle: a favorite flag and the request that produced it, so a
 * receiver can match the result to its item. The constructor is protected, so instances come from
 * this package or from subclasses.
 */
package com.att.android.uverse.tablet.usecase.favorites;

public class FavoriteStateToggleResponseModel {
    public final boolean isFavorite;
    public final FavoriteStateToggleUseCaseRequestModel favoriteStateToggleUseCaseRequestModel;

    protected FavoriteStateToggleResponseModel(boolean isFavorite, FavoriteStateToggleUseCaseRequestModel favoriteStateToggleUseCaseRequestModel) {
        this.isFavorite = isFavorite;
        this.favoriteStateToggleUseCaseRequestModel = favoriteStateToggleUseCaseRequestModel;
    }
}
