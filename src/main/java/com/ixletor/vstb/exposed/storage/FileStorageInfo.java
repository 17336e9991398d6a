package com.ixletor.vstb.exposed.storage;

/**
 * The basic File Storage Info Interface
 */
public interface FileStorageInfo
{

    public long getBytesAvailable();

    /**
     * Calculates the number of seconds available given the bitrate provided.
     *
     * @param bitrate bit per second
     * @return long number of seconds available with given bitrate
     */
    public long getSecondsAvailable(long bitrate);

    public long getStorageCapcitity();


    public FileStorageManager.StorageType getStorageType();


    public boolean isStorageAvailable();

}
