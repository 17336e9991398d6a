/*
 * Error codes the SDK passes to AndroidSDKException when a check or service call fails, each
 * pairing a number with a readable reason. The codes are grouped by hundreds per service, and
 * within a group the last digit gives the kind of failure.
 */
package com.evtetec.datg.videoplatforms.sdk.error;

/**
 * Error codes of the video-platform SDK; each carries a numeric code and a reason text.
 */
public enum ErrorCode {
    /**
     * 1000 is the only code outside a service group; the catalog and player managers throw it when
     * partner or network is null or empty.
     */
    ANDROID_SDK_SERVICE_INVALID_HOST(1000, "The service host is invalid."),
    /**
     * In each service block, xx00 means the service answered with an error, xx01 that it timed out
     * and xx02 that it could not be reached; for example, 1501 is a partner schedule timeout.
     */
    ANDROID_SDK_CONFIG_SERVICE_ERROR(1100, "The config service returned an error."),
    ANDROID_SDK_CONFIG_SERVICE_TIMEOUT(1101, "The config service timed out."),
    ANDROID_SDK_CONFIG_SERVICE_IO_ERROR(1102, "The config service could not be reached."),
    ANDROID_SDK_GEO_SERVICE_ERROR(1200, "The geo location service returned an error."),
    ANDROID_SDK_GEO_SERVICE_TIMEOUT(1201, "The geo location service timed out."),
    ANDROID_SDK_GEO_SERVICE_IO_ERROR(1202, "The geo location service could not be reached."),
    /**
     * After its three transport codes, the geo block adds two refusals: 1203 for a viewer outside
     * the US and 1204 for an unsupported local affiliate.
     */
    ANDROID_SDK_GEO_OUTSIDE_US(1203, "This content is only available in the United States."),
    ANDROID_SDK_GEO_UNSUPPORTED_AFFILIATE(1204, "This content is not available from your local affiliate."),
    ANDROID_SDK_CHANNELS_SERVICE_ERROR(1300, "The channels service returned an error."),
    ANDROID_SDK_CHANNELS_SERVICE_TIMEOUT(1301, "The channels service timed out."),
    ANDROID_SDK_CHANNELS_SERVICE_IO_ERROR(1302, "The channels service could not be reached."),
    ANDROID_SDK_SHOWS_SERVICE_ERROR(1400, "The show list service returned an error."),
    ANDROID_SDK_SHOWS_SERVICE_TIMEOUT(1401, "The show list service timed out."),
    ANDROID_SDK_SHOWS_SERVICE_IO_ERROR(1402, "The show list service could not be reached."),
    ANDROID_SDK_PARTNER_SCHEDULE_SERVICE_ERROR(1500, "The partner schedule service returned an error."),
    ANDROID_SDK_PARTNER_SCHEDULE_SERVICE_TIMEOUT(1501, "The partner schedule service timed out."),
    ANDROID_SDK_PARTNER_SCHEDULE_SERVICE_IO_ERROR(1502, "The partner schedule service could not be reached."),
    ANDROID_SDK_PARTNER_VIDEO_SERVICE_ERROR(1600, "The partner video service returned an error."),
    ANDROID_SDK_PARTNER_VIDEO_SERVICE_TIMEOUT(1601, "The partner video service timed out."),
    ANDROID_SDK_PARTNER_VIDEO_SERVICE_IO_ERROR(1602, "The partner video service could not be reached."),
    ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR(1700, "The entitlement service returned an error."),
    ANDROID_SDK_ENTITLEMENT_SERVICE_TIMEOUT(1701, "The entitlement service timed out."),
    ANDROID_SDK_ENTITLEMENT_SERVICE_IO_ERROR(1702, "The entitlement service could not be reached.");

    /**
     * Can be read directly or through getErrorCode; both give the same value because the field is
     * final.
     */
    public final int errorCode;
    private final String reason;

    ErrorCode(int errorCode, String reason) {
        this.errorCode = errorCode;
        this.reason = reason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }
}
