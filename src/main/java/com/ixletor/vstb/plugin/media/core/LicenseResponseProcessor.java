package com.ixletor.vstb.plugin.media.core;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerException;

/**
 * 
 * <p>
 * An interface to process the license acquisition response.<br />
 * The implementation of this interface can be attached to a particular {@link MediaAuthorizationObject MediaAuthorizationObject}.
 * </p>
 * 
 * @see MediaAuthorizationObject#getLicenseResponseProcessor()
 * 
 * 
 */
public interface LicenseResponseProcessor
{

	/**
	 * <p>
	 * Process the license acquisition response.
	 * </p>
	 * 
	 * @param errorInfo 
	 * 		      The current error associated with the license acquisition result
	 * @param originalLicenseResponse 
	 * 		      The response received from the License Server
	 * @return processed response data
	 * @throws LicenseAcquirerException
	 */
	public byte[] process(final ErrorInfo errorInfo, final byte[] originalLicenseResponse) throws LicenseAcquirerException;

}
