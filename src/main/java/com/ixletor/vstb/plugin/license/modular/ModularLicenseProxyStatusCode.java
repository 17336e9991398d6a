/*
 * Maps the error names a modular license proxy reports to numeric status codes. The twelve name
 * constants are the keys and the twelve code constants the values of ERRORS_MAP, which the static
 * block fills once when the class loads. getCodeByName is the only lookup and returns null for a
 * null or unrecognised name. Codes are grouped by tens: 9001x for key retrieval and server faults,
 * 9002x for missing request parts, and 9003x for license acquisition faults.
 */
package com.ixletor.vstb.plugin.license.modular;

import android.support.annotation.Nullable;

import java.util.Map;
import java.util.TreeMap;

public final class ModularLicenseProxyStatusCode {
    protected static final int STATUS_KEY_RETRIEVAL_ERROR = 90010;
    protected static final int STATUS_SERVER_ERROR = 90011;
    protected static final int STATUS_MISSING_PARAMETER_ERROR = 90020;
    protected static final int STATUS_MISSING_HEADER_ERROR = 90021;
    protected static final int STATUS_LICENSE_ACQUISITION_ERROR = 90030;
    protected static final int STATUS_INVALID_KID_ERROR = 90031;
    protected static final int STATUS_INVALID_VERSION_NUMBER_ERROR = 90032;
    protected static final int STATUS_SERVICE_NOT_SUPPORTED_ERROR = 90033;
    protected static final int STATUS_MISSING_LICENSE_CHALLENGE_ERROR = 90034;
    protected static final int STATUS_BAD_CUSTOM_DATA_ERROR = 90035;
    protected static final int STATUS_INVALID_P_TOKEN_ERROR = 90036;
    protected static final int STATUS_INVALID_LICENSE_CHALLENGE_ERROR = 90037;
    
    protected static final String KEY_RETRIEVAL_ERROR = "KeyRetrievalError";
    protected static final String SERVER_ERROR = "ServerError";
    protected static final String MISSING_PARAMETER_ERROR = "MissingParameterError";
    protected static final String MISSING_HEADER_ERROR = "MissingHeaderError";
    protected static final String LICENSE_ACQUISITION_ERROR = "LicenseAcquisitionError";
    protected static final String INVALID_KID_ERROR = "InvalidKidError";
    protected static final String INVALID_VERSION_NUMBER_ERROR = "InvalidVersionNumberError";
    protected static final String SERVICE_NOT_SUPPORTED_ERROR = "ServiceNotSupportedError";
    protected static final String MISSING_LICENSE_CHALLENGE_ERROR = "MissingLicenseChallengeError";
    protected static final String BAD_CUSTOM_DATA_ERROR = "BadCustomDataError";
    protected static final String INVALID_P_TOKEN_ERROR = "InvalidPTokenError";
    protected static final String INVALID_LICENSE_CHALLENGE_ERROR = "InvalidLicenseChallengeError";
    
    /**
     * Keyed by the exact name strings, so lookups are case-sensitive: "ServerError" yields 90011,
     * while "servererror" yields null.
     */
    protected static final Map<String, Integer> ERRORS_MAP = new TreeMap<String, Integer>();
    static {
        ERRORS_MAP.put(KEY_RETRIEVAL_ERROR, STATUS_KEY_RETRIEVAL_ERROR);
        ERRORS_MAP.put(SERVER_ERROR, STATUS_SERVER_ERROR);
        ERRORS_MAP.put(MISSING_PARAMETER_ERROR, STATUS_MISSING_PARAMETER_ERROR);
        ERRORS_MAP.put(MISSING_HEADER_ERROR, STATUS_MISSING_HEADER_ERROR);
        ERRORS_MAP.put(LICENSE_ACQUISITION_ERROR, STATUS_LICENSE_ACQUISITION_ERROR);
        ERRORS_MAP.put(INVALID_KID_ERROR, STATUS_INVALID_KID_ERROR);
        ERRORS_MAP.put(INVALID_VERSION_NUMBER_ERROR, STATUS_INVALID_VERSION_NUMBER_ERROR);
        ERRORS_MAP.put(SERVICE_NOT_SUPPORTED_ERROR, STATUS_SERVICE_NOT_SUPPORTED_ERROR);
        ERRORS_MAP.put(MISSING_LICENSE_CHALLENGE_ERROR, STATUS_MISSING_LICENSE_CHALLENGE_ERROR);
        ERRORS_MAP.put(BAD_CUSTOM_DATA_ERROR, STATUS_BAD_CUSTOM_DATA_ERROR);
        ERRORS_MAP.put(INVALID_P_TOKEN_ERROR, STATUS_INVALID_P_TOKEN_ERROR);
        ERRORS_MAP.put(INVALID_LICENSE_CHALLENGE_ERROR, STATUS_INVALID_LICENSE_CHALLENGE_ERROR);
    }
    
    /**
     * The class holds only static members, so the private constructor stops it from being
     * instantiated.
     */
    private ModularLicenseProxyStatusCode() {
    }
    
    @Nullable
    public static Integer getCodeByName(final String errorName) {
        // This guard is needed because a TreeMap with natural ordering throws NullPointerException
        // on a null key instead of returning null.
        if (errorName == null) {
            return null;
        }
        return ERRORS_MAP.get(errorName);
    }
}
