package com.ixletor.core.config.exposed.defaultimpl.cache;

import android.content.Context;

import java.io.File;

/**
 * The shared cache. {@link #start} picks its folder on the configured storage.
 */
public final class CacheManager {

    private static final CacheManager sInstance = new CacheManager();

    private File mDirectory;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return sInstance;
    }

    /**
     * @throws MediaUnavailableException when the configured storage has no usable folder.
     */
    public synchronized void start(Context context, CacheConfiguration configuration) throws MediaUnavailableException {
        File directory = configuration.getStorageLocation() == CacheConfiguration.StorageLocation.EXTERNAL
                ? context.getExternalCacheDir() : context.getCacheDir();
        if (directory == null || !(directory.isDirectory() || directory.mkdirs())) {
            throw new MediaUnavailableException(configuration.getStorageLocation() + " storage is unavailable");
        }
        mDirectory = directory;
    }
}
