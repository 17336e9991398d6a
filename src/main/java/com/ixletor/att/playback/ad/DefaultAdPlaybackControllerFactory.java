/*
 * Builds one of three AdController implementations from the two middleware flags, passing the
 * rendering view only to the FreeWheel controller.
 */
package com.ixletor.att.playback.ad;

import com.ixletor.att.playback.ATTRenderingView;
import com.ixletor.att.playback.ad.internal.C3AdController;
import com.ixletor.att.playback.ad.internal.FreeWheelAdController;
import com.ixletor.att.playback.ad.internal.VelnoDexAdController;

public class DefaultAdPlaybackControllerFactory implements AdPlaybackControllerFactory {

    @Override
    public AdController createAdPlaybackController(boolean isVelnoDex, boolean isFreeWheel, ATTRenderingView renderingView) {

        // VelnoDex wins when both flags are set; with neither set, a C3 controller is returned.
        try {
            if (isVelnoDex) {
                return new VelnoDexAdController();
            } else if (isFreeWheel) {
                return new FreeWheelAdController(renderingView);
            }

            return new C3AdController();
        } catch (Exception e) {
            // Any exception thrown while constructing a controller is swallowed and turned into a
            // null return, so callers must check for null.
            return null;
        }

    }
}
