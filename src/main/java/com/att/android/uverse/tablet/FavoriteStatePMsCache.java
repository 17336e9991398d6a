/*
 * Stores favorite-state presentation models keyed by the request that produced them, with lookup
 * and a full reset.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;

public interface FavoriteStatePMsCache {

    void addOrUpdate(GetFavoriteStateUseCaseRequestModel getUseCaseRequestModel, FavoriteStatePM favoriteStatePM);

    FavoriteStatePM get(GetFavoriteStateUseCaseRequestModel getUseCaseRequestModel);

    void clear();
}
