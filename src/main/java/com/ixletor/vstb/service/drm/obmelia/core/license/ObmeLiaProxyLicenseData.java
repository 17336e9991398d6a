package com.ixletor.vstb.service.drm.obmelia.core.license;

import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;

/**
 * Holds the license URL, custom data and DRM type for the DRM agent proxy, returned exactly as
 * given, nulls included. The fields are package-private, so code in this package can still change
 * them.
 */
public class ObmeLiaProxyLicenseData implements DRMAgentProxyLicenseData {

    String licenseUrl = null;
    String customData = null;
    DRMDescription drmType = null;

    /**
     * @param inLicenseUrl The license server URL
     * @param inCustomData A string with required custom data
     * @param inDrmType The type of DRM
     */
    public ObmeLiaProxyLicenseData(String inLicenseUrl, String inCustomData, DRMDescription inDrmType)
    {
        super();

        licenseUrl = inLicenseUrl;
        customData = inCustomData;
        drmType = inDrmType;
    }

    /* (non-Javadoc)
     * @see com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData#getLicenseUrl()
     */
    @Override
    public String getLicenseUrl()
    {
        return licenseUrl;
    }

    /* (non-Javadoc)
     * @see com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData#getCustomData()
     */
    @Override
    public String getCustomData()
    {
        return customData;
    }

    /* (non-Javadoc)
     * @see com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData#getDrmType()
     */
    @Override
    public DRMDescription getDrmType()
    {
        return drmType;
    }

}
