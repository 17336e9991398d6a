/*
 * Holds one list reference: cache replaces it and get returns that same list object.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelPresentationModel;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class GuideChannelPresentationModelCacheImpl implements GuideChannelPresentationModelCache {
    private List<GuideChannelPresentationModel> guideChannelPresentationModels = null;

    @Override
    public synchronized void cache(List<GuideChannelPresentationModel> guideChannelPresentationModels) {
        this.guideChannelPresentationModels = guideChannelPresentationModels;
    }

    @Nullable
    @Override
    public List<GuideChannelPresentationModel> get() {
        return guideChannelPresentationModels;
    }

    @Override
    public void clear() {
        // Stores an empty list rather than null, so get returns an empty list after clear but null
        // before any cache call.
        this.guideChannelPresentationModels = new ArrayList<>();
    }
}
