/*
 * Chooses and builds the AdController for a playback from the middleware flags.
 */
package com.ixletor.att.playback.ad;

import com.ixletor.att.playback.ATTRenderingView;

public interface AdPlaybackControllerFactory {
    AdController createAdPlaybackController(boolean isVelnoDex, boolean isFreewheel, ATTRenderingView renderingView);
}
