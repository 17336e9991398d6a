/*
 * Keeps one cast presentation model in a field: each cache call replaces the previous one, get
 * returns it or null, and clear resets it to null. Only cache is synchronized.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.cast_explore.presentation.CastPresentationModel;

public class CastPresentationModelCacheImpl implements CastPresentationModelCache {
    private CastPresentationModel castPresentationModel = null;

    @Override
    public synchronized void cache(CastPresentationModel castPresentationModel) {
        this.castPresentationModel = castPresentationModel;
    }

    @Nullable
    @Override
    public CastPresentationModel get() {
        return castPresentationModel;
    }

    @Override
    public void clear() {
        castPresentationModel = null;
    }
}
