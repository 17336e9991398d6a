package com.obmelia.drmagent.v2.internal;

/**
 * What the native core read from the runtime activation data; it fills the fields during
 * initialization. -1 marks a value that is absent.
 */
public final class RADInfo {
    long generationDate = -1;
    long expirationDate = -1;
    int type = -1;

    public long getGenerationDate() {
        return generationDate;
    }

    public long getExpirationDate() {
        return expirationDate;
    }
}
