package com.obmelia.drmagent.v2.internal;

import com.obmelia.drmagent.v2.DRMAgentException;

/**
 * Extends the regular exception by having a reference to the original error as returned by the core engine.
 */
public class NativeLayerException extends DRMAgentException {

    final int _originalNativeError;

    /**
     * Keeps the raw native code next to the DRMError that ErrorMapper derives from it, so callers
     * can still see the exact native value.
     */
    public NativeLayerException(String message, final int nativeError) {
        super(message, ErrorMapper.mapNativeError( nativeError ) );
        _originalNativeError = nativeError;
    }

    public int getOriginalNativeError() {
        return _originalNativeError;
    }
}
