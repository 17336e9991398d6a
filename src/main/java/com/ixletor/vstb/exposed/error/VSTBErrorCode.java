package com.ixletor.vstb.exposed.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The error code specific to the VSTB Library.
 *
 */
public enum VSTBErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {

    //==============================
    //        GENERAL ERRORS
    //==============================
    /** A generic error that occurred.  Functional equivalent of not implemented. */
    GENERAL_UNKNOWN_ERROR                   (1001),
    /** An invalid parameter was passed to a method.  */
    GENERAL_INVALID_PARAM_ERROR				(1002),
    /** The device or the application does not have a connection to the Internet/network. */
    GENERAL_NETWORK_ERROR                   (1003),
    /** The device operating environment is not supported by the application. */
    GENERAL_DEVICE_NOT_SUPPORTED			(1004),
    /** The application is not being executed on a secure device. */
    GENERAL_DEVICE_NOT_SECURE			    (1005),
    /** The device time does not appear to be set correctly. */
    GENERAL_DEVICE_TIME_NOT_TRUSTED		    (1006),
    /** The operation is not allowed.  */
    GENERAL_NOT_ALLOWED		                (1007),
    /** The operation is not allowed in the current state.  */
    GENERAL_INVALID_STATE		            (1008),
    /**
     * Codes are grouped by hundreds: 10xx general, 11xx server, 12xx library, 14xx media, 15xx
     * player, 16xx download, 17xx previews and 90xx plugin. No 13xx codes exist.
     */
    GENERAL_DEVICE_INTERNAL_OS_ERROR        (1009),
    //==============================
    //         SERVER ERRORS
    //==============================
    /** A generic error was returned from the server during the operation. */
    SERVER_ACTION_FAILED					(1100),
    /** The operation was aborted abnormally due to some networking errors. */
    SERVER_ACTION_ABORTED					(1101),

    //==============================
    //         LIBRARY ERRORS
    //==============================
    /** The method was called in the invalid library state. */
    LIBRARY_INVALID_STATE                   (1201),
    /** Failed to migrate data from the previous version. */
    LIBRARY_MIGRATION_FAILED                (1202),
    /** Library upgrade is required. */
    LIBRARY_UPGRADE_REQUIRED                (1203),
    /** The application has expired based on the application expiration configuration. */
    LIBRARY_APPLICATION_EXPIRED             (1204),
    /** An invalid association between objects during a method call. */
    LIBRARY_INVALID_ASSOCIATION             (1205),
    /** Library is not configured properly - check the configuration. */
    LIBRARY_INVALID_CONFIGURATION			(1206),
    /** Failed to register device with the server due to some reasons. */
    LIBRARY_DEVICE_REGISTRATION_FAILED      (1207),
    /** Device session is stale - should reauthenticate. */
    LIBRARY_DEVICE_SESSION_STALE            (1208),
    /** Failed to acquire application lock */
    LIBRARY_APP_LOCK_ACQUISITION_FAILURE    (1209),

    //==============================
    //           MEDIA ERRORS
    //==============================
    /** The authorization for the media failed. */
    MEDIA_AUTHORIZATION_FAILED				(1401),
    /** The media was not found. */
    MEDIA_NOT_FOUND					        (1402),
    /** The media is invalid (as transmitted by the streaming server). */
    MEDIA_INVALID					        (1403),
    /** The media format is not supported. */
    MEDIA_FORMAT_NOT_SUPPORTED				(1404),
    /** The DRM type is not supported. */
    MEDIA_DRM_NOT_SUPPORTED                 (1405),

    /** The DRM license is invalid. */
    MEDIA_DRM_LICENSE_INVALID               (1421),
    /** There is no DRM license. */
    MEDIA_DRM_LICENSE_MISSING               (1422),
    /** The DRM license start time is in a future time.  */
    MEDIA_DRM_LICENSE_IN_FUTURE_TIME        (1423),
    /** The DRM license is expired.  */
    MEDIA_DRM_LICENSE_EXPIRED               (1424),

    //==============================
    //           PLAYER ERRORS
    //==============================
    /** An unknown error occurred in the core player.  Should notify the user to stop the current playback.  */
    PLAYER_UNKNOWN_ERROR                    (1501),
    /** A timeout occurred while trying to play back the media.  */
    PLAYER_TIMEOUT                    		(1502),
    /** Network quality threshold not met.  */
    PLAYER_NETWORK_QUALITY_FAILURE          (1503),

    /** The maximum player count has been reached; no more players can be created.  */
    PLAYER_MAX_PLAYER_COUNT_REACHED         (1504),
    /** An invalid association between objects during a method call.  */
    PLAYER_INVALID_ASSOCIATION              (1505),
    /** Resources required for the operation is currently unavailable.  */
    PLAYER_RESOURCES_UNAVAILABLE            (1506),
    /** The DRM agent must be reloaded, which takes a restart of the application.  */
    PLAYER_AGENT_REQUIRES_APP_RESTART       (1507),

    /** The application boundaries disallow the operation over a cellular network.  */
    PLAYER_POLICY_VIOLATION_CELLULAR        (1551),
    /** The application boundaries disallow the operation over a WIFI network.  */
    PLAYER_POLICY_VIOLATION_WIFI            (1552),
    /** The application boundaries disallow the operation due to devices connected to the HDMI or Analog interfaces.  */
    PLAYER_POLICY_VIOLATION_OUTPUT          (1553),
    /** The application boundaries disallow the operation for an external reason—ie: schedule has expired.  */
    PLAYER_EXTERNAL_VIOLATION               (1554),

    /** The device does not support PIP mode for media. */
    PLAYER_PIP_NOT_SUPPORTED                (1560),
    /** A generic error occurred in the core player during pip playback. Should notify the user to stop the current pip playback and continue fullscreen. */
    PLAYER_PIP_UNKNOWN_ERROR                (1561),
    /** A timeout occurred while resuming fullscreen playback. Should notify the user to try playback at a later time. */
    PLAYER_TIMEOUT_RETRY                    (1562),
    /** A generic error occurred while trying to play back the media. Should notify the user to retry playback at a later time. */
    PLAYER_UNKNOWN_ERROR_RETRY              (1563),
	//==============================
    //         DOWNLOAD
    //==============================
    DOWNLOAD_UNKNOWN_ERROR                  (1601),
    /** Insufficient space on disk to store the media item. */
    DOWNLOAD_INSUFFICIENT_SPACE             (1602),
    /** The item is already queued for download. */
    DOWNLOAD_ITEM_ALREADY_QUEUED            (1603),
    /** The item is already downloaded. */
    DOWNLOAD_ITEM_ALREADY_DOWNLOADED        (1604),
    /** The operation is not allowed in the current state.  */
    DOWNLOAD_INVALID_STATE		            (1605),


    //==============================
    //           PREVIEWS
    //==============================
    /** The preview frame download failed. */
    PREVIEW_FRAME_DOWNLOAD_FAILED           (1700),
    /** The preview atlas download failed. */
    PREVIEW_ATLAS_DOWNLOAD_FAILED           (1701),

    //==============================
    //         PLUGIN
    //==============================
    PLUGIN_INITIALIZATION_FAILURE           (9001),
    /**
     * Numbers must stay unique across all constants, because the lookup map keeps only one
     * constant per number.
     */
    PLUGIN_NOT_FOUND                        (9002);

    //==============================
    //        PUBLIC MEMBERS
    //==============================
    public final static String DOMAIN = "com.ixletor.vstb.core";

    /**
     * Filled once, when the class loads, and only read afterwards.
     */
    private final static Map<Integer, VSTBErrorCode> codesByValue = new HashMap<Integer, VSTBErrorCode>();
    static {
        for (VSTBErrorCode code : VSTBErrorCode.values()) {
            // If two constants shared a number, the later one in declaration order would overwrite
            // the earlier one here.
            codesByValue.put(code.code, code);
        }
    }

    /**
     * <p>Retrieves the enum value corresponding to the original error code.  This utility method should enable
     * developers to better differentiate between known errors.</p>
     * <p>If the original {@link ErrorInfo} object does not correspond to an error known by the
     * {@code VSTBErrorCode} object, the method returns null.</p>
     *
     * @param originalError   The original error that has potentially translated to a
     *                        {@code VSTBErrorCode} error.
     * @return The {@code VSTBErrorCode} enum value corresponding to the {@code ErrorInfo} parameter,
     *         or {@code null} if the original error cannot be identified.
     */
    public static VSTBErrorCode get(ErrorInfo originalError) {
        // Both the domain and the code must match. An error from another domain returns null even
        // if its number equals one of these codes. A null argument also returns null.
        if (originalError != null && DOMAIN.equals(originalError.getDomain())) {
            // A code in this domain with no matching constant also returns null.
            return codesByValue.get(originalError.getErrorCode());
        } else {
            return null;
        }
    }

    //==============================
    //      PUBLIC METHODS
    //==============================
    private final int code;

    VSTBErrorCode(int number) {
        this.code = number;
    }

    @Override
    public final int getErrorCode() {
        return code;
    }

    @Override
    public final String getDomain() {
        // Every constant reports the same domain, and get() depends on that when matching errors.
        return DOMAIN;
    }
}
