package com.obmelia.drmagent.v2.internal.pool;

/**
 * Hands out the process-wide BufferPool.
 */
public final class BufferPoolProvider {
    private static final BufferPool POOL = new BufferPool();

    private BufferPoolProvider() {
    }

    public static BufferPool getInstance() {
        return POOL;
    }

    /** The same as getInstance. */
    public static BufferPool getBufferPool() {
        return POOL;
    }
}
