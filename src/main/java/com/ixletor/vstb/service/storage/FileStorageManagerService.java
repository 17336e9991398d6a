/*
 * Ties the file storage manager to the library lifecycle and to runtime configuration changes.
 * Library init loads the stored path information, registers the external storage receiver and
 * subscribes a configuration listener; de-init removes the listener and unregisters the receiver,
 * so init must run before de-init for each cycle. A wipe request clears storage, and association
 * changes are ignored. The listener switches the manager's storage type when the cached content
 * storage location setting changes.
 */
package com.ixletor.vstb.service.storage;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.service.LibraryLifecycleListener;

import java.lang.ref.WeakReference;

public class FileStorageManagerService implements LibraryLifecycleListener {

  public final static String SERVICE_NAME = "";

  /**
   * Created in the constructor and kept for the service's life; the listener reaches it through
   * the service rather than holding it directly.
   */
  private final FileStorageManagerImpl storageManager;
  private final StorageLocationListener configListener;

  public FileStorageManagerService(Context context) {
    storageManager = new FileStorageManagerImpl(context);
    configListener = new StorageLocationListener(this);
  }

  public FileStorageManagerImpl getFileStorageManager() {
    return storageManager;
  }

  @Override
  public void onLibraryInit(Context context) {
    storageManager.initializeStoredPathInformation();
    storageManager.registerExternalStorageReceiver();
    final LibraryConfiguration systemConfig = LibraryManager.getInstance().getConfiguration();
    systemConfig.addListener(configListener);
  }

  @Override
  public void onLibraryDeInit() {
    // Removing the listener first stops configuration changes from reaching the manager while its
    // receiver is being torn down.
    LibraryManager.getInstance().getConfiguration().removeListener(configListener);
    storageManager.unregisterExternalStorageReceiver();
  }

  @Override
  public void onWipeUserDataRequested() {
    storageManager.wipeStorage();
  }

  @Override
  public void onAssociationChanged(final Association oldAssociation, final Association currentAssociation) {
  }

  /**
   * Holds the service through a WeakReference so that being registered with the library
   * configuration does not by itself keep the service alive.
   */
  static final class StorageLocationListener extends AbstractConfiguration.AbstractConfigurationListenerAdapter {

    private final WeakReference<FileStorageManagerService> serviceRef;

    public StorageLocationListener(FileStorageManagerService service) {
      this.serviceRef = new WeakReference<FileStorageManagerService>(service);
    }

    @Override
    public final void onRuntimeConfigChanged(Object key, String location) {
      setStorageLocation((LibraryConfiguration.RuntimeKey) key, location);
    }

    public final void setStorageLocation(LibraryConfiguration.RuntimeKey targetKey, String rawLocation) {
      FileStorageManagerService service = serviceRef.get();
      // Once the service has been garbage collected the change cannot be applied, so it is logged
      // as a warning and dropped.
      if (service == null) {
        CoreManager
          .aLog()
          .w(decodeString("").intern());
        return;
      }
      // Only the cached content storage location key is acted on; changes to any other runtime key
      // return without effect.
      final boolean isInternalChange = (targetKey == LibraryConfiguration.RuntimeKey.ANDROID_CACHED_CONTENT_STORAGE_LOCATION);
      if (isInternalChange) {
        try {
          // valueOf needs the exact enum constant name, such as "INTERNAL"; an unknown or null
          // value throws, is caught and logged, and the storage type stays as it was.
          final FileStorageManager.StorageType location = FileStorageManager.StorageType.valueOf(rawLocation);
          service.storageManager.setStorageType(location);
        } catch (Exception e) {
          CoreManager
            .aLog()
            .e(decodeString("").intern() + e);
        }
      } else {
        return;
      }
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String input) {
      char[] cArray = input != null ? input.toCharArray() : null;
      cArray = CharArrayKeyedTransform.transform(decryptKey, cArray);
      for (int i = 4; i < cArray.length; i++) {
        cArray[i] ^= (cArray[i % 4] ^ ((i-4)*decryptKey));
      }
      return new String(cArray, 4, cArray.length - 4);
    }
    private static long decryptKey = 8882776114153573836L;

  }

}
