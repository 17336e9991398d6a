/*
 * Holds the process-wide library managers behind a lazily created singleton. The plugin manager
 * exists from construction, while the playback, download and file-storage managers are created by
 * initVstbManagers and their getters return null before that. Init starts the native core before
 * creating the managers; deinit stops download and playback, destroys the core, then notifies file
 * storage. Association changes go to whichever of download and storage currently exist.
 */
package com.ixletor.vstb.nonservice;

import android.content.Context;

import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerService;
import com.ixletor.vstb.hidden.player.v4.PlaybackManager;
import com.ixletor.vstb.plugin.v2.PluginManager;
import com.ixletor.vstb.service.VstbCppCoreWrapper;
import com.ixletor.vstb.service.storage.FileStorageManagerService;

public class InternalLibraryManager
{
   private static InternalLibraryManager instance;
   private PluginManager pluginManager;

   private PlaybackManager playbackManager;
   private MediaDownloadManagerService mediaDownloadManagerService;
   private FileStorageManagerService fileStorageManagerService;

   /**
    * Returns the single instance of InternalLibraryManager.
    */
   public static synchronized InternalLibraryManager getInstance()
   {
      // The synchronized method makes the null check and creation atomic, so concurrent first
      // callers get the same instance.
      if (instance == null)
      {
         instance = new InternalLibraryManager();
      }
      return instance;
   }

   private InternalLibraryManager()
   {
      pluginManager = new PluginManager();
   }

   public PluginManager getPluginManager()
   {
      return pluginManager;
   }

   /**
    * Initializes the native core and the playback, download and file storage managers.
    *
    * @param context - The application context.
    */
   public void initVstbManagers(Context context)
   {
      // The native core is initialized first, before any of the managers constructed below.
      VstbCppCoreWrapper.INSTANCE.initCppCore(context);

      playbackManager = new PlaybackManager(context);

      mediaDownloadManagerService = new MediaDownloadManagerService(context);
      mediaDownloadManagerService.onLibraryInit(context);

      fileStorageManagerService = new FileStorageManagerService(context);
      fileStorageManagerService.onLibraryInit(context);
   }
   /**
    * Shuts down the managers and destroys the native core.
    */
   public void deInitVstbManagers()
   {
      // Null checks let deinit run before init or twice without failing; download and playback are
      // cleared so a repeat skips them.
      if (mediaDownloadManagerService != null)
      {
         mediaDownloadManagerService.shutdown();
         mediaDownloadManagerService.onLibraryDeInit();
         mediaDownloadManagerService = null;
      }

      if (playbackManager != null)
      {
         playbackManager.shutdownPlaybackManager();
         playbackManager = null;
      }

      // The core is destroyed after download and playback are shut down, but before file storage's
      // deinit callback.
      VstbCppCoreWrapper.INSTANCE.destroyCppCore();

      if (fileStorageManagerService != null)
      {
         // Unlike the other two, this reference is kept, so getFileStorageManagerService still
         // returns it after deinit.
         fileStorageManagerService.onLibraryDeInit();
      }
   }

   public void notifyAssociationChanged(Association newAssociation, Association previousAssociation)
   {
      // Either service may be null before init, and download also after deinit; a null one is
      // skipped.
      if (mediaDownloadManagerService != null)
      {
         mediaDownloadManagerService.onAssociationChanged(newAssociation, previousAssociation);
      }
      if (fileStorageManagerService != null)
      {
         fileStorageManagerService.onAssociationChanged(newAssociation, previousAssociation);
      }
   }

   public PlaybackManager getPlaybackManager()
   {
      return playbackManager;
   }

   public MediaDownloadManagerService getDownloadManagerService()
   {
      return mediaDownloadManagerService;
   }

   public FileStorageManagerService getFileStorageManagerService()
   {
      return fileStorageManagerService;
   }

}
