package com.obmelia.drmagent.v2;

import java.net.URL;

/**
 * Handler to be registered by third parties in charge of acquiring licenses from the license acquisition (LA) server.
 *
 */
public interface DRMLicenseAcquisitionHandler {

	/**
	 * Method to be implemented by third parties for acquiring a license
	 *
	 * @param drmContent The current content being prepared
	 * @param laServerURL The license acquisition server URL
	 * @param response The request payload as String
	 */
	void acquireLicense(DRMContent drmContent, URL laServerURL, String response);

	/**
	 * Method to be implemented by third parties for acquiring a license with a binary payload
	 *
	 * @param drmContent The current content being prepared
	 * @param laServerURL The license acquisition server URL
	 * @param binaryResponse The payload as bytes.
	 */
	void acquireLicense(DRMContent drmContent, URL laServerURL, byte[] binaryResponse);

	/**
	 * Identifies the DRM scheme managed by this handler
	 *
	 * @return the targeted DRM scheme of this handler
	 */
	DRMScheme getRequiredDRMScheme();
}
