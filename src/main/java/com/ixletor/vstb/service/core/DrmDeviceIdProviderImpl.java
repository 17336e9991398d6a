/*
 * Looks up a DRM device ID by finding the registered plugin service whose fully qualified class
 * name equals the requested name.
 */
package com.ixletor.vstb.service.core;

import android.content.Context;

import com.ixletor.core.config.exposed.device.DrmDeviceIdProvider;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.core.secure.DrmDeviceIdService;

import java.util.Collection;

public class DrmDeviceIdProviderImpl implements DrmDeviceIdProvider
{
    @Override
    public String getUniqueDrmDeviceIdForPlugin(Context applicationContext, String pluginClassName)
    {
        Collection<DrmDeviceIdService> drmDeviceIdServices = InternalLibraryManager.getInstance().getPluginManager().getDrmDeviceIdServices();

        String uniqueDrmDeviceId = null;
        if (!drmDeviceIdServices.isEmpty())
        {
            for (DrmDeviceIdService drmDeviceIdService : drmDeviceIdServices)
            {
                // The comparison uses getName, not the simple name. Returns null when nothing
                // matches. If several services match, the last one in iteration order wins.
                if (drmDeviceIdService.getClass().getName().equals(pluginClassName))
                {
                    uniqueDrmDeviceId = drmDeviceIdService.getUniqueDrmDeviceId();
                }

            }
        }
        return uniqueDrmDeviceId;
    }

}
