package com.obmelia.drmagent.v2.internal.util;

import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMError;

/**
 * Checks of the agent's internal invariants.
 */
public final class Assertions {
    private Assertions() {
    }

    /** Throws INVALID_STATE when the condition does not hold. */
    public static void check(final boolean condition) {
        if (!condition) {
            throw new DRMAgentException("Internal assertion failed", DRMError.INVALID_STATE);
        }
    }
}
