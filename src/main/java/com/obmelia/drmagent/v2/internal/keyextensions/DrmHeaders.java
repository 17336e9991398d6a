package com.obmelia.drmagent.v2.internal.keyextensions;

/**
 * Builds the DRM header the native core is given for a segment.
 */
final class DrmHeaders {
    private DrmHeaders() {
    }

    /** The header followed by the IV. */
    static byte[] withIv(final byte[] header, final byte[] iv) {
        final byte[] result = new byte[header.length + iv.length];
        System.arraycopy(header, 0, result, 0, header.length);
        System.arraycopy(iv, 0, result, header.length, iv.length);
        return result;
    }
}
