package com.ixletor.vstb.service.database;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;

import java.util.Date;

import org.json.JSONObject;

/**
 * The license of a cached media item as stored in the library's database.
 */
public interface MediaLicenseRecord {

    MediaCacheItemState.LicenseState getLicenseState();

    Date getContentExpiryDate();

    Date getLicenseStartDate();

    Date getLicenseEndDate();

    JSONObject toJSONObject();
}
