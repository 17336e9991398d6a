/*
 * Extends the cache item status a plugin reports with the DRM license state and the start and end
 * dates of the license.
 */
package com.ixletor.vstb.plugin.media.download.v3;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginStatusInterface;

import java.util.Date;

public interface MediaCacheItemPluginStatusInterface extends CacheItemPluginStatusInterface {

    MediaCacheItemState.LicenseState getLicenseState();
    Date getLicenseStartDate();
    Date getLicenseEndDate();

}
