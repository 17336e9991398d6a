package com.obmelia.drmagent.v2.internal.util;

import java.net.URI;

/**
 * Brings URIs to the one form the native core compares: normalized path, lower-case scheme and
 * host, no fragment.
 */
public final class UriNormalizer {
    private UriNormalizer() {
    }

    public static String normalize(final URI uri) {
        final URI n = uri.normalize();
        if (n.getScheme() == null || n.isOpaque()) {
            return n.toString();
        }
        final StringBuilder s = new StringBuilder(n.getScheme().toLowerCase(java.util.Locale.US)).append(':');
        if (n.getRawAuthority() != null) {
            s.append("//").append(n.getRawAuthority().toLowerCase(java.util.Locale.US));
        }
        if (n.getRawPath() != null) {
            s.append(n.getRawPath());
        }
        if (n.getRawQuery() != null) {
            s.append('?').append(n.getRawQuery());
        }
        return s.toString();
    }
}
