package com.obmelia.drmagent.v2.internal.nativeplayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps the URLs the player is given for segments back to the segments' original URLs and byte
 * ranges.
 */
public final class UrlMapper {
    /** An original segment URL, with its byte range (length 0: the whole resource). */
    public static final class MappedUrl {
        public final String url;
        public final long byteRangeOffset;
        public final long byteRangeLength;

        public MappedUrl(final String url, final long byteRangeOffset, final long byteRangeLength) {
            this.url = url;
            this.byteRangeOffset = byteRangeOffset;
            this.byteRangeLength = byteRangeLength;
        }
    }

    private static final Map<String, MappedUrl> MAPPINGS = new ConcurrentHashMap<String, MappedUrl>();

    private UrlMapper() {
    }

    public static void map(final String playerUrl, final MappedUrl original) {
        MAPPINGS.put(playerUrl, original);
    }

    /** The original of a player URL, or null when it is not mapped. */
    public static MappedUrl lookup(final String playerUrl) {
        return MAPPINGS.get(playerUrl);
    }
}
