package com.obmelia.drmagent.v2.internal;

import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMError;

/**
 * Argument checks of the agent's public entry points.
 */
public final class Validation {
    private Validation() {
    }

    /** Throws INVALID_PARAMETER when value is null. */
    public static void checkParameter(final String name, final Object value) {
        if (value == null) {
            throw new DRMAgentException(name + " must not be null", DRMError.INVALID_PARAMETER);
        }
    }
}
