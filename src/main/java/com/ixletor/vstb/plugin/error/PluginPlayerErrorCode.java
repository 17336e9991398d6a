/*
 * Player error codes: each constant holds a number from 9200 to 9213, or 9290, with no number
 * repeated, and all of them share the DOMAIN below.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Enum defining various plugin player error codes.
 */
public enum PluginPlayerErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {
	/**
	 * PluginPlayerErrorInfo uses this as the fallback when the name read from a Parcel matches no
	 * constant.
	 */
	PLUGIN_PLAYER_UNKNOWN_ERROR(9200),
	PLUGIN_PLAYER_NOT_SUPPORTED(9201),
	PLUGIN_PLAYER_PLUGIN_INITIALIZATION_ERROR(9202),
	PLUGIN_PLAYER_INVALID_PARAM_ERROR(9203),
	PLUGIN_PLAYER_SESSION_TIMEOUT(9204),
	PLUGIN_PLAYER_BUFFER_EXHAUSTED(9205),
	PLUGIN_PLAYER_OUTPUT_VIOLATION_ERROR(9206),
	PLUGIN_PLAYER_SECURITY_VIOLATION_ERROR(9207),
	PLUGIN_PLAYER_INVALID_SYSTEM_TIME(9208),
	PLUGIN_PLAYER_INVALID_CONTENT(9209),
	PLUGIN_PLAYER_NOT_SUPPORTED_CONTENT(9210),
	PLUGIN_PLAYER_MISSING_CONTENT(9211),
	PLUGIN_PLAYER_VSTB_FORCED_SHUTDOWN(9212),
	PLUGIN_PLAYER_INVALID_BUFFER_STATE(9213),
	
	PLUGIN_PLAYER_INTERNAL_OS_ERROR(9290);
	
	public static final String DOMAIN = "com.ixletor.vstb.plugin.player";
	
	/**
	 * Set once in the constructor and returned as-is by getErrorCode.
	 */
	private final int errorNumber;
	
	private PluginPlayerErrorCode(int errorNumber) {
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
