package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

/**
 * What a second screen needs to get the license itself: the DRM, the license server and the
 * custom data to send it.
 */
public interface DRMAgentProxyLicenseData {

    DRMDescription getDrmType();

    String getLicenseUrl();

    String getCustomData();
}
