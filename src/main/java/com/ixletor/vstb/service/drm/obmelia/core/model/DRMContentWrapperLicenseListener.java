package com.ixletor.vstb.service.drm.obmelia.core.model;

import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;

/**
 * Relays the status of a request for the license.
 */
public interface DRMContentWrapperLicenseListener
{
	/**
	 * Signals that a request for the license is beginning.
	 */
	void onLicenseRequestStarted();

	/**
	 * Signals that the request for the license completed.
	 * @param result is the content status when requesting the license
	 * @param aCachedLicense is true if there was a cached license in DRM agent
	 */
	void onLicenseRequestComplete(DRMContentItemStatus result, boolean aCachedLicense);

	/**
	 * Signals that the request for the license failed.
	 */
	void onLicenseRequestFailed(ObmeLiaErrorInfo error);
	
}
