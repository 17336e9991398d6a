/*
 * Reports free space, total space and a usable or not flag for either the app's internal cache
 * directory or its external cache directory, chosen by the storage type given at construction.
 * Each call queries the file system afresh, so the figures follow the device's current state.
 */
package com.ixletor.vstb.service.storage;

import android.content.Context;

import com.ixletor.vstb.exposed.storage.FileStorageInfo;
import com.ixletor.vstb.exposed.storage.FileStorageManager;

import java.io.File;

public class FileStorageInfoImpl implements FileStorageInfo {

  /**
   * 64 KiB; storage counts as available only with more than two such blocks free.
   */
  private static final int BLOCK_SIZE = 64 * 1024;

  private final Context context;
  private final FileStorageManager.StorageType storageType;

  public FileStorageInfoImpl(Context context, FileStorageManager.StorageType storageType) {
    this.context = context;
    this.storageType = storageType;
  }

  @Override
  public FileStorageManager.StorageType getStorageType() {
    return storageType;
  }

  @Override
  public long getSecondsAvailable(long bitRate) {
    final long bytesPerSecond = bitRate / 8;
    final long bytesAvailable = getBytesAvailable();
    return (bytesAvailable / bytesPerSecond);
  }

  @Override
  public long getBytesAvailable() {
    long available = 0;

    // A missing external cache directory, for example when external storage is unmounted, and any
    // storage type other than INTERNAL or EXTERNAL both report 0 bytes.
    switch (this.storageType) {
      case INTERNAL:
        File internalDir = context.getCacheDir();
        available = internalDir.getFreeSpace();
        break;
      case EXTERNAL:
        File externalDir = context.getExternalCacheDir();
        available = externalDir != null ? externalDir.getFreeSpace() : 0;
        break;
      default:
    }
    return available;
  }

  @Override
  public long getStorageCapcitity() {
    long capacity = 0;

    // Follows the same directory choice as getBytesAvailable, so capacity and free space always
    // describe the same location.
    switch (this.storageType) {
      case INTERNAL:
        File internalDir = context.getCacheDir();
        capacity = internalDir.getTotalSpace();
        break;
      case EXTERNAL:
        File externalDir = context.getExternalCacheDir();
        capacity = externalDir != null ? externalDir.getTotalSpace() : 0;
        break;
      default:
    }
    return capacity;
  }

  @Override
  public boolean isStorageAvailable() {
    // The limit is 131,072 bytes and the comparison is strict, so exactly 131,072 free bytes
    // counts as unavailable.
    return (getBytesAvailable() > (BLOCK_SIZE * 2));
  }
}
