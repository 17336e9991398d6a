/*
 * Gives a fixed license status for clear content. It holds only a license state and reports no
 * cached data (NO_DATA, size 0) and no license start or end dates. The constructor is private, so
 * instances come from the two factories, and the state cannot change after construction.
 * ClearDRMAgent uses the no-argument factory, which gives Valid, for each license request.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear;

import android.support.annotation.NonNull;

import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;

import java.util.Date;

public class ClearLicenseStatus implements MediaCacheItemPluginStatusInterface {

    @NonNull
    private final MediaCacheItemState.LicenseState licenseState;

    private ClearLicenseStatus(@NonNull MediaCacheItemState.LicenseState licenseState) {
        this.licenseState = licenseState;
    }

    public static MediaCacheItemPluginStatusInterface newInstance(){
        return new ClearLicenseStatus(MediaCacheItemState.LicenseState.Valid);
    }

    public static MediaCacheItemPluginStatusInterface newInstance(MediaCacheItemState.LicenseState licenseState){
        return new ClearLicenseStatus(licenseState);
    }

    @Override
    public MediaCacheItemState.LicenseState getLicenseState() {
        return licenseState;
    }

    @Override
    public CacheFileState getFileState() {
        // Clear items report no cached file data, so the cached file size below is 0.
        return CacheFileState.NO_DATA;
    }

    @Override
    public long getCachedFileSize() {
        return 0;
    }

    @Override
    public Date getLicenseEndDate() {
        // Null means no end date is set; the start date below is null for the same reason.
        return null;
    }

    @Override
    public Date getLicenseStartDate() {
        return null;
    }
}
