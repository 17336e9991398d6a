package com.ixletor.core.config.exposed.defaultimpl.cache;

/**
 * Thrown when the storage asked for by a {@link CacheConfiguration} cannot be used.
 */
public class MediaUnavailableException extends Exception {

    public MediaUnavailableException(String message) {
        super(message);
    }
}
