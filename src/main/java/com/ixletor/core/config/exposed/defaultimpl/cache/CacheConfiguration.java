/*
 * Holds one immutable setting, the storage the cache folder goes on. It is made by a Builder that
 * defaults to INTERNAL.
 */
package com.ixletor.core.config.exposed.defaultimpl.cache;

/**
 * Where the {@link CacheManager} keeps its files. Built with {@link Builder}.
 */
public final class CacheConfiguration {

    /**
     * The storage the cache lives on.
     */
    public enum StorageLocation {
        /**
         * CacheManager.start uses the context's own cache folder for this value.
         */
        INTERNAL,
        /**
         * CacheManager.start uses the external cache folder. When that folder is null or cannot be
         * created, start throws MediaUnavailableException.
         */
        EXTERNAL
    }

    private final StorageLocation storageLocation;

    private CacheConfiguration(Builder builder) {
        this.storageLocation = builder.storageLocation;
    }

    public StorageLocation getStorageLocation() {
        return storageLocation;
    }

    public static final class Builder {
        /**
         * Applies when setStorageLocation is never called. A null passed to the setter is kept as
         * is, and CacheManager.start treats it like INTERNAL because it only tests for EXTERNAL.
         */
        private StorageLocation storageLocation = StorageLocation.INTERNAL;

        public Builder setStorageLocation(StorageLocation storageLocation) {
            this.storageLocation = storageLocation;
            return this;
        }

        public CacheConfiguration build() {
            return new CacheConfiguration(this);
        }
    }
}
