package com.velnodex.android.hls.analytic;

/**
 * Decides which advert resources a session prefetches.
 */
public interface PolicyHandler {

    boolean shouldPrefetchNonLinearStaticResources();

    boolean shouldPrefetchIFrameResources();

    boolean shouldPrefetchInteractiveUnits();
}
