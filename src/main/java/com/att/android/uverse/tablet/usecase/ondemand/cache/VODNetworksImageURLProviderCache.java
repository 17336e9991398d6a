/*
 * Keeps tile image URL providers in a HashMap keyed by network id so a provider can be reused
 * across lookups. Access is not synchronized, so it assumes a single thread or outside locking.
 */
package com.att.android.uverse.tablet.usecase.ondemand.cache;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.google.inject.Singleton;

import java.util.HashMap;

@Singleton
public class VODNetworksImageURLProviderCache implements TileImageURLProviderCache {
    HashMap<Integer, TileImageUrlProvider> imageUrlProviderMap;

    public VODNetworksImageURLProviderCache() {
        imageUrlProviderMap = new HashMap<Integer, TileImageUrlProvider>();
    }

    @Override
    public TileImageUrlProvider get(int network) {
        return imageUrlProviderMap.get(network);
    }

    @Override
    public void cache(int network, TileImageUrlProvider urlProvider) {
        imageUrlProviderMap.put(network, urlProvider);
    }

    @Override
    public void clear() {
        imageUrlProviderMap.clear();
    }
}
