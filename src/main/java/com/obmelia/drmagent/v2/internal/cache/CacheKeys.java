package com.obmelia.drmagent.v2.internal.cache;

import java.net.URL;

/**
 * Cache keys of requests made from Java (not by the native core).
 */
public final class CacheKeys {
    private CacheKeys() {
    }

    /** The key of a request for url; the differentiator tells apart requests of the same URL. */
    public static String createKey(final URL url, final String differentiator) {
        return CacheManager2.createKey(url.toString(), differentiator, null);
    }
}
