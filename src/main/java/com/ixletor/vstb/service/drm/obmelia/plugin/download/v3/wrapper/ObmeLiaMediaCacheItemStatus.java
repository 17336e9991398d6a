/*
 * Presents a DRMContentItemStatus through the plugin status interface: ObmeLiaMediaPluginConverter
 * translates the license state, from the status's rights, and the file state, while dates and
 * cached size pass through unchanged. The wrapped status is read on every call instead of being
 * copied at construction.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.download.v3.wrapper;

import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaMediaPluginConverter;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentItemStatus;

import java.util.Date;

public class ObmeLiaMediaCacheItemStatus implements MediaCacheItemPluginStatusInterface {

    private final DRMContentItemStatus status;

    public ObmeLiaMediaCacheItemStatus(DRMContentItemStatus status) {
        this.status = status;
    }

    @Override
    public MediaCacheItemState.LicenseState getLicenseState() {
        // Derived from the same rights value that ObmeLiaDownloadTask converts when a license
        // request completes, but mapped to a license state rather than a status object.
        return ObmeLiaMediaPluginConverter.QPDRMAgentLicenseStateFromDRMRightsType(status.getRights());
    }

    @Override
    public Date getLicenseStartDate() {
        return this.status.getLicenseStartDate();
    }

    @Override
    public Date getLicenseEndDate() {
        return this.status.getLicenseEndDate();
    }

    @Override
    public CacheFileState getFileState() {
        return ObmeLiaMediaPluginConverter.QPCacheItemFileStateFromDRMCacheState(this.status.getFileState());
    }

    @Override
    public long getCachedFileSize() {
        return this.status.getCachedFileSize();
    }
}
