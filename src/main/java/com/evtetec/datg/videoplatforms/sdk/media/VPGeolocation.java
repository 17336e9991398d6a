package com.evtetec.datg.videoplatforms.sdk.media;

import com.evtetec.datg.videoplatforms.sdk.models.api.GeoLocation;

/**
 * Where the viewer is, as the platform's geo service last answered; null until a lookup succeeded.
 */
public final class VPGeolocation {
    private static final VPGeolocation INSTANCE = new VPGeolocation();

    public volatile GeoLocation currentGeolocation;

    private VPGeolocation() {
    }

    public static VPGeolocation getGeolocationManager() {
        return INSTANCE;
    }
}
