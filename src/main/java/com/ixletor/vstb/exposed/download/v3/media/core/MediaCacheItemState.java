package com.ixletor.vstb.exposed.download.v3.media.core;

import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;

import java.util.Date;

/**
 * The state of a downloaded media item.
 */
public interface MediaCacheItemState {

    /**
     * The state of the item's license.
     */
    enum LicenseState {
        Unknown,
        NotRequired,
        NoLicense,
        OnDemand,
        Valid,
        Future,
        Expired,
        Untrusted
    }

    CacheFileState getCachedFileState();

    LicenseState getLicenseState();

    Date getLicenseStartDate();

    Date getLicenseEndDate();

    Date getContentExpiryDate();
}
