/*
 * Holds a playback controller only through a weak reference, together with a view group for the
 * preparing phase, and declares the callbacks a concrete handler must implement. These cover
 * player setup, critical failure, player swaps, authorization and license progress, video and
 * audio route changes, and playlist availability. The getters for item and context derive their
 * values from the controller and fall back to null once it has been collected.
 */
package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;

public abstract class PlaybackManagerControllerHandler {
   private final ViewGroup preparingViewGroup;
   /**
    * A weak reference does not keep the controller alive, so any read of it may yield null after
    * collection.
    */
   private final WeakReference<PlaybackController> controllerReference;

   public PlaybackManagerControllerHandler(WeakReference<PlaybackController> reference, ViewGroup viewGroup) {
      this.controllerReference = reference;
      this.preparingViewGroup = viewGroup;
   }

   /**
    * Returns null once the controller has been collected; callers must check the result.
    */
   public PlaybackController getPlaybackController() {
      return this.controllerReference.get();
   }

   public ViewGroup getPreparingViewGroup() {
      return this.preparingViewGroup;
   }

   public PlaybackItem getPlaybackItem() {
      // The reference is read once into a local so the null check and the call use the same
      // object; a second get() could return null in between.
      PlaybackController controller = this.controllerReference.get();
      PlaybackItem item;
      if(controller != null) {
         item = controller.getPlaybackItem();
      } else {
         item = null;
      }

      return item;
   }

   /**
    * Returns null when the controller is gone, in the same way as getPlaybackItem.
    */
   public Context getContext() {
      PlaybackController controller = this.controllerReference.get();
      Context context;
      if(controller != null) {
         context = controller.getContext();
      } else {
         context = null;
      }

      return context;
   }

   public abstract void initializePlaybackControllerWithPlayer(PlayerInterface player, PluginInformation pluginInformation);

   public abstract void notifyPlayerCriticalFailureWithError(VSTBErrorInfo errorInfo);

   public abstract void notifyPlayerSwapPlayerShutdown();

   public abstract void notifyPlayerWillSwap();

   public abstract void notifyPlayerDidSwap();

   public abstract void notifyMediaAuthorizationObjectAcquisitionComplete();

   public abstract void notifyMediaLicenseRequested();

   public abstract void notifyMediaLicenseRetrieved();

   public abstract void notifyMediaAuthorizationRefreshComplete();

   public abstract void notifyMediaAuthorizationRefreshFailed(VSTBErrorInfo errorInfo);

   public abstract void notifyVideoRouteDidChange(VideoRoute previousRoute, VideoRoute newRoute);

   public abstract void notifyAudioRouteDidChange(AudioSessionMonitor.AudioRoute previousRoute, AudioSessionMonitor.AudioRoute newRoute);

   public abstract void notifyMediaDescriptorAvailable(MediaPlaylist playlist);

}
