/*
 * Contract for storing, fetching and dropping tile image URL providers keyed by an integer id.
 */
package com.att.android.uverse.tablet.usecase.ondemand.cache;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

public interface TileImageURLProviderCache {
    TileImageUrlProvider get(int id);
    void cache(int id, TileImageUrlProvider urlProvider);
    void clear();
}
