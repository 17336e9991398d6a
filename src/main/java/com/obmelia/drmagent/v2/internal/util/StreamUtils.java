package com.obmelia.drmagent.v2.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Copies streams into streams and buffers, stopping with InterruptedException when the thread is
 * interrupted.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * Copies the whole input, starting to write at offset 0 of each chunk read, with a buffer of
     * bufferSize bytes; returns the number of bytes copied.
     */
    public static long copy(final InputStream in, final OutputStream out, final int offset, final int bufferSize)
            throws IOException, InterruptedException {
        final byte[] buffer = new byte[bufferSize];
        long total = 0;
        int read;
        while ((read = in.read(buffer, offset, bufferSize - offset)) != -1) {
            checkInterrupted();
            out.write(buffer, offset, read);
            total += read;
        }
        return total;
    }

    /** Reads up to length bytes into the buffer at its position; returns how many were read. */
    public static long readIntoBuffer(final InputStream in, final int length, final ByteBuffer target)
            throws IOException, InterruptedException {
        final byte[] chunk = new byte[Math.min(Math.max(length, 1), 16 * 1024)];
        long total = 0;
        while (total < length) {
            checkInterrupted();
            final int read = in.read(chunk, 0, (int) Math.min(chunk.length, length - total));
            if (read == -1) {
                break;
            }
            target.put(chunk, 0, read);
            total += read;
        }
        return total;
    }

    private static void checkInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException("Interrupted while copying");
        }
    }
}
