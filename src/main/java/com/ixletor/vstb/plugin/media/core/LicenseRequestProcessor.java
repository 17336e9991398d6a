package com.ixletor.vstb.plugin.media.core;

import java.util.Map;

/**
 * 
 * <p>
 * An interface to process the license acquisition request.<br />
 * The implementation of this interface can be attached to a particular {@link MediaAuthorizationObject MediaAuthorizationObject}.
 * </p>
 * 
 * @see MediaAuthorizationObject#getLicenseRequestProcessor()
 * 
 * 
 */
public interface LicenseRequestProcessor
{

	/**
	 * <p>
	 * Process the license acquisition request.
	 * </p>
	 * 
	 * @param licenseAcquisitionRequestParameters
	 *        The license acquisition request parameters
	 *        
	 * @return the processed license acquisition request
	 */
	public byte[] process(final Map<String, Object> licenseAcquisitionRequestParameters);

}
