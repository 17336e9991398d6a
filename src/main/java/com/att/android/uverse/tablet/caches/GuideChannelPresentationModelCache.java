/*
 * Contract for holding one list of guide channel presentation models; get may return null when
 * nothing has been cached.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelPresentationModel;

import java.util.List;

public interface GuideChannelPresentationModelCache {
    void cache(List<GuideChannelPresentationModel> GuideChannelPresentationModels);

    @Nullable
    List<GuideChannelPresentationModel> get();

    void clear();
}
