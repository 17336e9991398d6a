package com.obmelia.drmagent.v2;

/**
 * Interface to be implemented by third parties who wish to have error callbacks
 * from DRM content.
 *
 */
public interface DRMContentListener {

	/**
	 * Callback for reporting DRM errors associated with a DRMContent.
	 * 
	 * @param dRMContent the content that triggered this callback
	 * @param dRMError the actual error that occurred.
	 */
	void error(DRMContent dRMContent, DRMError dRMError);

	/**
	 * Similar to {@link #error(DRMContent, DRMError)} but without any association with a DRMContent
	 * 
	 * @param dRMError the actual error that occurred.
	 */
	void error(DRMError dRMError);

}
