/*
 * Downloader error codes: each constant carries a fixed number, 9300 to 9311 or 9390, and all of
 * them report the single DOMAIN below through getDomain.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Enum defining various plugin downloader error codes.
 */
public enum PluginDownloaderErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {
	/**
	 * This is also the fallback PluginDownloaderErrorInfo uses when a parcelled code name cannot
	 * be turned back into a constant.
	 */
	PLUGIN_DOWNLOADER_UNKNOWN_ERROR(9300),
	PLUGIN_DOWNLOADER_NOT_SUPPORTED(9301),
	PLUGIN_DOWNLOADER_PLUGIN_INITIALIZATION_ERROR(9302),
	PLUGIN_DOWNLOADER_INVALID_PARAM(9303),
	PLUGIN_DOWNLOADER_INVALID_CONTENT_ERROR(9304),
	PLUGIN_DOWNLOADER_NOT_SUPPORTED_CONTENT(9305),
	PLUGIN_DOWNLOADER_MISSING_CONTENT(9306),
	/*
	 * Note: PLUGIN_DOWNLOADER_INSUFFICIENT_SPACE_ERROR shares its error code value
	 * with PLUGIN_DOWNLOADER_NOT_SUPPORTED_CONTENT above.
	 */

	PLUGIN_DOWNLOADER_INSUFFICIENT_SPACE_ERROR(9305),

    /*
     * PLUGIN_DOWNLOADER_DOWNLOAD_MANIFEST_ERROR shares its error code value with PLUGIN_DOWNLOADER_MISSING_CONTENT.
     */
    PLUGIN_DOWNLOADER_DOWNLOAD_MANIFEST_ERROR(9306),

    PLUGIN_DOWNLOADER_DOWNLOAD_CORRUPT_ERROR(9307),

    PLUGIN_DOWNLOADER_DOWNLOAD_CHUNK_ERROR(9308),
    PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR(9309),
    PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_EXPIRED(9310),
    PLUGIN_DOWNLOADER_DOWNLOAD_CONFIRMATION_FAILED(9311),

	/**
	 * PluginDownloaderErrorInfo writes name() to a Parcel and reads it back with valueOf, so
	 * renaming any constant makes older parcels decode as PLUGIN_DOWNLOADER_UNKNOWN_ERROR; the
	 * number plays no part in that round trip.
	 */
	PLUGIN_DOWNLOADER_INTERNAL_OS_ERROR(9390);
	
	public static final String DOMAIN = "com.ixletor.vstb.plugin.downloader";
	
	private final int errorNumber;
	
	private PluginDownloaderErrorCode(int errorNumber) {
		this.errorNumber = errorNumber;
	}
	
	@Override
	public final int getErrorCode() {
		return errorNumber;
	}

	@Override
	public final String getDomain() {
		return DOMAIN;
	}

}
