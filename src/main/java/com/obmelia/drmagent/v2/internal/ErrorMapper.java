package com.obmelia.drmagent.v2.internal;

import com.obmelia.drmagent.v2.DRMError;

/**
 * Maps native result codes to DRMError: 0 (or any positive value) is SUCCESS, and a negative code
 * is the negated ordinal of its DRMError. A code with no DRMError becomes GENERAL_DRM_ERROR.
 */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static DRMError toDRMError(final int nativeResult) {
        if (nativeResult >= 0) {
            return DRMError.SUCCESS;
        }
        final DRMError[] errors = DRMError.values();
        final int ordinal = -nativeResult;
        return ordinal < errors.length ? errors[ordinal] : DRMError.GENERAL_DRM_ERROR;
    }

    public static DRMError fromNative(final int nativeResult) {
        return toDRMError(nativeResult);
    }

    /** As toDRMError, for a code known to be an error: SUCCESS is never returned. */
    public static DRMError mapNativeError(final int nativeError) {
        final DRMError error = toDRMError(nativeError);
        return error == DRMError.SUCCESS ? DRMError.GENERAL_DRM_ERROR : error;
    }
}
