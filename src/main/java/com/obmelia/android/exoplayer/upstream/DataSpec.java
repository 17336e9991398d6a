package com.obmelia.android.exoplayer.upstream;

import android.net.Uri;

/**
 * Where a DataSource reads from: the URI, the position of the data in the whole stream and in the
 * resource, how many bytes (-1: to the end), a cache key and flags.
 */
public final class DataSpec {
    public final Uri uri;
    public final long absoluteStreamPosition;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(final Uri uri, final long absoluteStreamPosition, final long position, final long length,
            final String key, final int flags) {
        this.uri = uri;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
