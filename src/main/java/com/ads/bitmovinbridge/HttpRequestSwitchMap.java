/*
 * Builds lookup tables that turn Bitmovin enum ordinals into small case numbers, one table for
 * HTTP request types and one for scaling modes. Each array is sized to its enum's value count and
 * indexed by ordinal(). Listed constants get numbers from 1 upward in the order they are assigned
 * here, and any constant not listed stays 0. Both tables are filled once, in the static
 * initializer, when the class loads.
 */
package com.ads.bitmovinbridge;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.ui.ScalingMode;

public abstract class HttpRequestSwitchMap {

    /**
     * Index with HttpRequestType.ordinal(). Listed types give 1 to 12, e.g. ManifestDash gives 3,
     * and any other constant gives 0.
     */
    public static final int[] httpRequestTypeOrdinals;

    /**
     * Index with ScalingMode.ordinal(): Fit gives 1, Stretch 2, Zoom 3, and any other constant 0.
     * These are the same values as ScalingModeSwitchMap.bitmovinScalingModeOrdinals.
     */
    public static final int[] scalingModeOrdinals;

    static {
        int[] httpRequestTypeMapping = new int[HttpRequestType.values().length];
        // Each assignment sits in its own try. A constant absent from the enum at runtime raises
        // NoSuchFieldError for that slot only, which stays 0, while the later slots still fill.
        try {
            httpRequestTypeMapping[HttpRequestType.ManifestHlsMaster.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.ManifestHlsVariant.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.ManifestDash.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.ManifestSmooth.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.MediaProgressive.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.MediaAudio.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.MediaVideo.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.MediaSubtitles.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.MediaThumbnails.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.DrmLicenseWidevine.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.KeyHlsAes.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            httpRequestTypeMapping[HttpRequestType.Unknown.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        httpRequestTypeOrdinals = httpRequestTypeMapping;
        // Built in the same way as the request-type table, with its own array sized to
        // ScalingMode's value count.
        int[] scalingModeMapping = new int[ScalingMode.values().length];
        try {
            scalingModeMapping[ScalingMode.Fit.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            scalingModeMapping[ScalingMode.Stretch.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            scalingModeMapping[ScalingMode.Zoom.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        scalingModeOrdinals = scalingModeMapping;
    }
}
