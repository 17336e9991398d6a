package com.obmelia.drmagent.v2.internal.cache;

import com.obmelia.drmagent.v2.DRMCacheInfo;
import com.obmelia.drmagent.v2.DRMCacheState;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The agent's HTTP cache. Entries are grouped per content: a key is the content's cache key (a
 * hash of its base URL), '/', and a hash of what tells the requests of that content apart. A key
 * can be held by one thread at a time (isReady takes it, releaseKey gives it back), so one request
 * fills an entry while others wait for it.
 */
public final class CacheManager2 {
    private static final Map<String, CachedHttpEntry> ENTRIES = new ConcurrentHashMap<String, CachedHttpEntry>();
    private static final Map<String, long[]> ACCESS_TIMES = new ConcurrentHashMap<String, long[]>();
    private static final Set<String> HELD_KEYS = new HashSet<String>();

    private CacheManager2() {
    }

    /** The cache key of a content item, from its URI. */
    public static String getCacheKey(final String uri) {
        return hash(uri);
    }

    /** The key of one request of the content at baseUrl. */
    public static String createKey(final String baseUrl, final String differentiator, final String headers) {
        return getCacheKey(baseUrl) + "/" + hash(differentiator + "\n" + headers);
    }

    /** Takes the key when no other thread holds it; false while it is held. */
    public static boolean isReady(final String key) {
        synchronized (HELD_KEYS) {
            return HELD_KEYS.add(key);
        }
    }

    public static void releaseKey(final String key) {
        synchronized (HELD_KEYS) {
            HELD_KEYS.remove(key);
        }
    }

    public static boolean hasEntry(final String key) {
        return ENTRIES.containsKey(key);
    }

    public static CachedHttpEntry getEntry(final String key) {
        final CachedHttpEntry entry = ENTRIES.get(key);
        if (entry != null) {
            touch(key, 0);
        }
        return entry;
    }

    /** An entry from the first length bytes of a flipped buffer (none when buffer is null). */
    public static CachedHttpEntry createEntry(final String key, final String method, final int statusCode,
            final String headers, final int length, final ByteBuffer buffer) {
        byte[] body = null;
        if (buffer != null) {
            body = new byte[length];
            buffer.duplicate().get(body, 0, length);
        }
        return new CachedHttpEntry(key, method, statusCode, headers, body);
    }

    public static CachedHttpEntry createEntryFromBytes(final String key, final String method, final int statusCode,
            final String headers, final long length, final byte[] data) {
        final byte[] body = new byte[(int) length];
        System.arraycopy(data, 0, body, 0, (int) length);
        return new CachedHttpEntry(key, method, statusCode, headers, body);
    }

    public static void store(final CachedHttpEntry entry) {
        ENTRIES.put(entry.key, entry);
        touch(entry.key, 1);
    }

    public static void removeEntry(final String key) {
        ENTRIES.remove(key);
    }

    /** The cache keys of the contents that have something cached. */
    public static Set<String> getCacheKeys() {
        final Set<String> keys = new HashSet<String>();
        for (final String key : ENTRIES.keySet()) {
            keys.add(key.substring(0, key.indexOf('/')));
        }
        return keys;
    }

    /** Whether anything is cached for the content with this cache key. */
    public static boolean hasCache(final String cacheKey) {
        final String prefix = cacheKey + "/";
        for (final String key : ENTRIES.keySet()) {
            if (key.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static void deleteCache(final String cacheKey) {
        final String prefix = cacheKey + "/";
        for (final String key : ENTRIES.keySet()) {
            if (key.startsWith(prefix)) {
                ENTRIES.remove(key);
            }
        }
        ACCESS_TIMES.remove(cacheKey);
    }

    /**
     * What is cached for the content: complete when every entry holds a successful answer,
     * partial otherwise; null when nothing is cached.
     */
    public static DRMCacheInfo getCacheInfo(final String cacheKey) {
        if (!hasCache(cacheKey)) {
            return null;
        }
        final long[] times = ACCESS_TIMES.get(cacheKey);
        return new DRMCacheInfo(null, cacheKey, checkIntegrity(cacheKey, false) ? DRMCacheState.COMPLETE : DRMCacheState.PARTIAL,
                null, null, null, 0, 0, times == null ? 0 : times[0], times == null ? 0 : times[1],
                new DRMCacheInfo.CalculateCachedSizeCallback() {
                    @Override
                    public long calculate(final String contentId) {
                        long size = 0;
                        for (final CachedHttpEntry entry : ENTRIES.values()) {
                            if (entry.key.startsWith(contentId + "/")) {
                                size += entry.getContentLength();
                            }
                        }
                        return size;
                    }
                });
    }

    /**
     * Whether every entry of the content holds a successful (2xx) answer; with repair, the
     * entries that do not are removed.
     */
    public static boolean checkIntegrity(final String cacheKey, final boolean repair) {
        boolean intact = true;
        final String prefix = cacheKey + "/";
        for (final CachedHttpEntry entry : ENTRIES.values()) {
            if (entry.key.startsWith(prefix) && entry.statusCode / 100 != 2) {
                intact = false;
                if (repair) {
                    ENTRIES.remove(entry.key);
                }
            }
        }
        return intact;
    }

    private static void touch(final String key, final int index) {
        final String cacheKey = key.substring(0, key.indexOf('/'));
        long[] times = ACCESS_TIMES.get(cacheKey);
        if (times == null) {
            times = new long[2];
            ACCESS_TIMES.put(cacheKey, times);
        }
        times[index] = System.currentTimeMillis();
    }

    private static String hash(final String value) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.valueOf(value).getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder();
            for (final byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
