/*
 * Reads values from a DRM license-info map of string keys to string values: the remaining license
 * duration as a number, whether playback is allowed, and a printable dump of every entry. All
 * methods are static and stateless, and each treats a null map as having no information rather
 * than failing.
 */
package com.ixletor.vstb.exposed.download.v3.media.drm;

import android.annotation.TargetApi;
import android.os.Build;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.Map;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class MediaDrmLicenseParser {
    /**
     * When the duration remaining is invalid, returns this value instead.
     */
    public static final long INVALID_LICENSE_DURATION = 0;


    /**
     * Private so that the class is used only through its static methods.
     */
    private MediaDrmLicenseParser() {
    }

    public static long getLicenseDurationRemaining(Map<String, String> licenseInfo) {
        long licenseDurationRemaining;
        if (licenseInfo == null) {
            return INVALID_LICENSE_DURATION;
        }

        // Only the presence of the key is checked here, so a key holding a null or non-numeric
        // value still reaches the parse step below.
        if (!licenseInfo.containsKey("LicenseDurationRemaining")) {
            return INVALID_LICENSE_DURATION;
        }

        String remaining_duration_str = licenseInfo.get("LicenseDurationRemaining");

        try {
            // Example: "3600" gives 3600, while "abc" or null raises NumberFormatException, which
            // is caught, logged as a warning and turned into 0.
            licenseDurationRemaining = Long.valueOf(remaining_duration_str);
        } catch (NumberFormatException e) {
            licenseDurationRemaining = INVALID_LICENSE_DURATION;
            CoreManager.aLog().w("Can not get long value from '" + licenseDurationRemaining + "', " + "error msg:" + e.getMessage());
        }
        return licenseDurationRemaining;
    }

    public static boolean isPlayAllowed(Map<String, String> licenseInfo) {
        if (licenseInfo == null) {
            return false;
        }

        // Playback is refused unless the duration key is present. Boolean.valueOf then gives true
        // only for "true" in any letter case, so a missing PlayAllowed entry or any other value
        // yields false.
        if (!licenseInfo.containsKey("LicenseDurationRemaining")) {
            return false;
        }

        String play_allowed_str = licenseInfo.get("PlayAllowed");
        return Boolean.valueOf(play_allowed_str);
    }

    public static String getLicenseInfo(Map<String, String> licenseInfo) {
        if (licenseInfo == null) {
            CoreManager.aLog().w("Nothing to print");
            return null;
        }

        StringBuilder info_sb = new StringBuilder("DRM License info:").append("\n");
        String info_value;

        Set<String> info_keys = licenseInfo.keySet();
        // The keys are copied into an array before the loop, and lines follow the map's own key
        // order, one 'key':'value' line per entry.
        String[] info_key = info_keys.toArray(new String[info_keys.size()]);
        for (String key : info_key) {
            info_value = licenseInfo.get(key);
            info_sb.append("'").append(key).append("'").append(":").append("'").append(info_value).append("'").append("\n");
        }

        return info_sb.toString();
    }
}
