package com.obmelia.drmagent.v2;

/**
 * Protection scheme of content: none (clear text) or PlayReady.
 */
public enum DRMScheme {
    CLEARTEXT,
    PLAYREADY;

    /** The value the native core uses for this scheme. */
    public int getInternalOrdinal() {
        return ordinal();
    }
}
