package com.obmelia.drmagent.v2.internal.pool;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * A pool of direct ByteBuffers for data passed to and from the native core. A buffer handed out
 * is cleared and has at least the requested capacity; released buffers are kept for reuse.
 */
public final class BufferPool {
    private static final int MAX_POOLED = 16;
    private final ArrayDeque<ByteBuffer> free = new ArrayDeque<ByteBuffer>();

    public synchronized Buffer acquire(final int capacity) {
        for (final Iterator<ByteBuffer> i = free.iterator(); i.hasNext(); ) {
            final ByteBuffer buffer = i.next();
            if (buffer.capacity() >= capacity) {
                i.remove();
                ((Buffer) buffer).clear();
                return buffer;
            }
        }
        return ByteBuffer.allocateDirect(capacity);
    }

    /** The same as acquire. */
    public Buffer obtainBuffer(final int capacity) {
        return acquire(capacity);
    }

    public synchronized void release(final Buffer buffer) {
        if (buffer instanceof ByteBuffer && free.size() < MAX_POOLED) {
            free.add((ByteBuffer) buffer);
        }
    }
}
