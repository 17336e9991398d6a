package com.obmelia.drmagent.v2.internal.memory;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * A pool of byte arrays for the agent's Java-side reads. An array handed out has at least the
 * requested length; released arrays are kept for reuse.
 */
public final class BufferPool {
    private static final BufferPool INSTANCE = new BufferPool();
    private static final int MAX_POOLED = 16;
    private final ArrayDeque<byte[]> free = new ArrayDeque<byte[]>();

    public static BufferPool getInstance() {
        return INSTANCE;
    }

    public synchronized byte[] acquire(final int length) {
        for (final Iterator<byte[]> i = free.iterator(); i.hasNext(); ) {
            final byte[] array = i.next();
            if (array.length >= length) {
                i.remove();
                return array;
            }
        }
        return new byte[length];
    }

    public synchronized void release(final byte[] array) {
        if (array != null && free.size() < MAX_POOLED) {
            free.add(array);
        }
    }
}
