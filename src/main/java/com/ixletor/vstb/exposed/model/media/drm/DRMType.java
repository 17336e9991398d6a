package com.ixletor.vstb.exposed.model.media.drm;

/**
 * A type of DRM (Digital Rights Management)
 */
public enum DRMType {

    /**
     * No DRM
     */
    NONE(0),

    /**
     * Unknown DRM type
     */
    UNKNOWN(-1),

    /**
     * QPDRM
     */
    QPDRM(2),

    /**
     * AES DRM
     */
    AES(3),

    /**
     * PlayReady DRM;
     *
     * <p>
     *     Please provide version information
     *     when working with this type.
     * </p>
     */
    PLAYREADY(4),

    /**
     * VeriMatrix DRM
     */
    VERIMATRIX(5),

    /**
     * Widevine DRM;
     *
     * <p>
     *     Please provide version information
     *     when working with this type.
     * </p>
     */
    WIDEVINE(6),

    /**
     * FairPlay DRM
     */
    FAIRPLAY(7);

    /**
     * This value is what parcels and server descriptions carry, so changing it alters serialized
     * data.
     */
    private final int drmTypeIntValue;

    /**
     * Creates an instance of {@link DRMType} with the specified value.
     * @param intValue int value for the corresponding {@link DRMType}.
     */
    DRMType(int intValue) {
        this.drmTypeIntValue = intValue;
    }

    /**
     * Returns the int value that is associated with this {@link DRMType}.
     *
     * @return int value the represents this {@link DRMType}.
     */
    public final int getDrmTypeIntValue() {
        return this.drmTypeIntValue;
    }

    /**
     * Returns a {@link DRMType} based on the provided (internal) {@code drmTypeIntValue}.
     *
     * @param drmTypeIntValue an integer that represents a DRMType
     * @return {@link DRMType} related to the given {@code drmTypeIntValue}, otherwise {@link #UNKNOWN}
     */
    public static DRMType getDrmType(int drmTypeIntValue) {
        DRMType type;
        // Only the listed values map to a constant. 1, -1 and any other value fall to UNKNOWN, so
        // a new constant needs a case here or it reads back as UNKNOWN.
        switch (drmTypeIntValue) {
            case 0: {
                type = NONE;
                break;
            }
            case 2: {
                type = QPDRM;
                break;
            }
            case 3: {
                type = AES;
                break;
            }
            case 4: {
                type = PLAYREADY;
                break;
            }
            case 5: {
                type = VERIMATRIX;
                break;
            }
            case 6: {
                type = WIDEVINE;
                break;
            }
            case 7: {
                type = FAIRPLAY;
                break;
            }
            default: {
                type = UNKNOWN;
            }
        }
        return type;
    }

    /**
     * Returns a human-readable text description for this {@link DRMType} instance.
     *
     * @return the human-readable text description for this {@link DRMType} instance
     */
    @Override
    public final String toString() {
        // DRMDescription(String) parses the number between the parentheses, so this format must
        // keep "(value)".
        return this.name() + " (" + this.drmTypeIntValue + ")";
    }
}
