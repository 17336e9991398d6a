/*
 * Tests bits in a nullable long bitmask: a null mask gives false, and flags 6 with flag 2 gives 6
 * & 2 = 2, so true.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.flags;

public class FlagsUtil {
    public static boolean isFlagTrue(final Long flags, final int flag) {
        return flags != null && (flags & flag) != 0;
    }
}
