/*
 * In-memory FavoriteStatePMsCache backed by a single HashMap and shared as a Guice singleton.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

@Singleton
public class FavoriteStatePMsCacheImpl implements FavoriteStatePMsCache {

    /**
     * Keys are request models, so a hit depends on their equals and hashCode. Putting an existing
     * key replaces its value, get returns null for unknown keys, and the map has no
     * synchronization.
     */
    private final Map<GetFavoriteStateUseCaseRequestModel, FavoriteStatePM>
            getFavoriteStateUseCaseRequestModelToFavoriteStatePMMapping
            = new HashMap<>();

    @Override
    public void addOrUpdate(GetFavoriteStateUseCaseRequestModel getUseCaseRequestModel, FavoriteStatePM favoriteStatePM) {
        getFavoriteStateUseCaseRequestModelToFavoriteStatePMMapping.put(getUseCaseRequestModel, favoriteStatePM);
    }

    @Override
    public FavoriteStatePM get(GetFavoriteStateUseCaseRequestModel getUseCaseRequestModel) {
        return getFavoriteStateUseCaseRequestModelToFavoriteStatePMMapping.get(getUseCaseRequestModel);
    }

    @Override
    public void clear() {
        getFavoriteStateUseCaseRequestModelToFavoriteStatePMMapping.clear();
    }

}
