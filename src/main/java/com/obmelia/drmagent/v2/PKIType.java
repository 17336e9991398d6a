package com.obmelia.drmagent.v2;

/**
 * Kinds of PKI data that can be installed into the agent.
 */
public enum PKIType {
    PLAYREADY_MODEL_CERTIFICATE,
    PLAYREADY_MODEL_PRIVATE_KEY;

    /** The value the native core uses for this type. */
    public int getInternalOrdinal() {
        return ordinal();
    }
}
