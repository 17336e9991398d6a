/*
 * Builds two case-number tables for scaling modes, one indexed by MKPScalingMode ordinals and one
 * by Bitmovin ScalingMode ordinals. Both use the same numbers, fit 1, stretch 2 and zoom 3, with 0
 * for any other constant, so matching modes of the two enums map to the same case.
 */
package com.ads.bitmovinbridge;

import com.bitmovin.player.api.ui.ScalingMode;
import com.mirovio.mkplayer.ui.MKPScalingMode;

public abstract class ScalingModeSwitchMap {

    public static final int[] mkpScalingModeOrdinals;
    public static final int[] bitmovinScalingModeOrdinals;

    static {
        int[] mkpMapping = new int[MKPScalingMode.values().length];
        // If a constant is missing at runtime, the NoSuchFieldError is caught, its slot stays 0
        // and the other slots still fill.
        try {
            mkpMapping[MKPScalingMode.FIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            mkpMapping[MKPScalingMode.STRETCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            mkpMapping[MKPScalingMode.ZOOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        mkpScalingModeOrdinals = mkpMapping;
        int[] bitmovinMapping = new int[ScalingMode.values().length];
        try {
            bitmovinMapping[ScalingMode.Fit.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            bitmovinMapping[ScalingMode.Stretch.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            bitmovinMapping[ScalingMode.Zoom.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        bitmovinScalingModeOrdinals = bitmovinMapping;
    }
}
