/*
 * Contract for caching enhanced show presentation models keyed by use-case arguments; get returns
 * null when no model is stored for those args.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;

public interface EnhancedShowPresentationModelCache {
    void cache(GetEnhancedShowUseCaseArgs args, EnhancedShowPresentationModel enhancedShowPresentationModel);

    @Nullable
    EnhancedShowPresentationModel get(GetEnhancedShowUseCaseArgs args);

    void clear();
}
