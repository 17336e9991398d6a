/*
 * Declares getters that hand implementers' callers the Android context, a serial work queue, the
 * DRM agent and its content and licensing managers, leaving creation of each to the
 * implementation.
 */
package com.ixletor.vstb.service.drm.obmelia;

import android.content.Context;

import com.obmelia.drmagent.v2.DRMAgent;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.vstb.service.drm.obmelia.core.content.ObmeLiaDRMContentManager;
import com.ixletor.vstb.service.drm.obmelia.core.license.ObmeLiaDRMLicensingManager;

/**
 * Interface for accessing various ObmeLia resources.
 */
public interface ObmeLiaAgentAccessor {
    public Context getContext();
    public Postable getSerialQueue();
    public DRMAgent getDRMAgent();
    public ObmeLiaDRMContentManager getDRMContentManager();
    public ObmeLiaDRMLicensingManager getDRMLicenseManager();
    
}
