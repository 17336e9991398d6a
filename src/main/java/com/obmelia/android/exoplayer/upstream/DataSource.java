package com.obmelia.android.exoplayer.upstream;

import java.io.IOException;

/**
 * A source of bytes for the player: open a DataSpec, read, close.
 */
public interface DataSource {
    /** Opens the source; returns how many bytes can be read, or -1 when not known. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes; returns how many were read, or -1 at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
