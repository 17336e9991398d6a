package com.obmelia.drmagent.v2.internal.keyextensions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One key of an HLS playlist with a key extension: where it was found, the DRM header and key data
 * it carries, and which segments it encrypts (segment URL, with "@offset" for byte ranges, to
 * the segment's position after the key tag).
 */
public final class KeyExtensionInformation {
    /** The position of a segment among those the key encrypts. */
    public static final class KeyMapping {
        public final int offset;

        public KeyMapping(final int offset) {
            this.offset = offset;
        }
    }

    public final String id;
    public final String url;
    public final KeyExtensionManager.HeadlessType headlessType;
    public final String encryptionMethod;
    public final byte[] header;
    public final byte[] keyData;
    public final Map<String, KeyMapping> mappings = new LinkedHashMap<String, KeyMapping>();
    public volatile boolean licenseAcquired;

    public KeyExtensionInformation(final String id, final String url, final KeyExtensionManager.HeadlessType headlessType,
            final String encryptionMethod, final byte[] header, final byte[] keyData) {
        this.id = id;
        this.url = url;
        this.headlessType = headlessType;
        this.encryptionMethod = encryptionMethod;
        this.header = header;
        this.keyData = keyData;
    }

    /** Whether the key is DRM protected, so its licence must be in place before it is used. */
    public boolean needsLicense() {
        return headlessType != KeyExtensionManager.HeadlessType.NONE && header != null;
    }
}
