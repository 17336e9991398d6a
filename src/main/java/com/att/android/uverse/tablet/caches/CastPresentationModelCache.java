/*
 * Contract for a one-slot store of a cast presentation model; get may return null when nothing is
 * held.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.cast_explore.presentation.CastPresentationModel;

public interface CastPresentationModelCache {
    void cache(CastPresentationModel castPresentationModel);

    @Nullable
    CastPresentationModel get();

    void clear();
}
