package com.ixletor.vstb.exposed.storage;

import java.io.IOException;
import java.util.Set;

/**
 * The File Storage Manager Interface
 * <p/>
 * This class is responsible to get the available storage type, which would be either internal or external if available and pick the storage.
 * The file storage will have preallocated directory for each media type under the base directory of application data
 */
public interface FileStorageManager
{



    public String getStoragePath();


    public FileStorageInfo getStorageInfo();

    public FileStorageInfo getStorageInfo(StorageType storageType);

    public Set<String> getAllStoragePaths();

    public boolean isStorageAvailable();

    public enum StoragePathType
    {
        VIDEO_PATH,
        IMAGE_PATH,
        MISC_PATH;
    }

    public enum StorageType
    {
        INTERNAL,
        EXTERNAL;

    }

    /**
     * Listener to Storage Events
     */
    public interface FileStorageListener
    {

        /**
         * Called when the storage type has changed
         *
         * @param currentStorageType new StorageType
         */
        public void onStorageTypeChanged(StorageType currentStorageType);

        /**
         * Called when an external SD Card has been mounted.
         */
        public void onExternalStorageMounted();

        /**
         * Called when an external SD Card has been unmounted.
         */
        public void onExternalStorageUnmounted();

        public void onDeviceStorageLow();

    }


    public String getApplicationDataStoragePath();

    public String getStoragePath(StoragePathType storagePathType);

    public boolean isExternalStorageAvailable();

    /**
     * Install the application data
     *
     * @param destName      the application data name
     * @param ApplicationData the application data
     * @param replaceCurrent   to replace the current application data or not
     * @return the full path of the application data including the data name
     * @throws IOException if the write operation failed
     */
    public String installApplicationData(String destName,byte[] ApplicationData, boolean replaceCurrent) throws IOException;

    public String getStoragePath(String element, StoragePathType storagePathType);

    public String getAbsoluteStoragePath(String element, StoragePathType storagePathType, String subDirectory);

    public String getAbsoluteStoragePath(StoragePathType storagePathType, String subDirectory);

    public String getStoragePluginStoragePath(String pluginId, StoragePathType pathType);

    public StorageType getStorageType();

    /**
     * Add a listener to the file storage event which includes storage type change, external storage mount/unmount
     * and device storage low
     * @param listener
     */
    public void addListener(FileStorageListener listener);

    /**
     * Remove the listener from the file storage events
     * @param listener
     */
    public void removeListener(FileStorageListener listener);

}
