package com.att.android.uverse.mra.caching;

/**
 * An interface to mark a class as supporting caching
 *
 */
public interface Cacheable {
    // marker interface
}
