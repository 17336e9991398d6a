/*
 * Runs once a DRMAgentService is available for a request. It recovers the associator from the
 * request, clears its association-requested flag and stores the service. If the associator is tied
 * to a playback controller, it then requests player association; otherwise it reports a
 * PLAYER_INVALID_ASSOCIATION initialization error. An exception from either call shuts the
 * associator down with PLAYER_UNKNOWN_ERROR.
 */
package com.ixletor.vstb.hidden.player.v4;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

class DrmAgentAssociatedRunnable implements Runnable {
   private static int charOffset = 158;
   final PlaybackManager.DRMAgentServiceManagerListenerImpl outer;
   final DRMAgentServiceRequest request;
   final DRMAgentService service;
   final PlaybackManager manager;

   DrmAgentAssociatedRunnable(PlaybackManager.DRMAgentServiceManagerListenerImpl impl, DRMAgentServiceRequest request, DRMAgentService service, PlaybackManager manager) {
      this.outer = impl;
      this.request = request;
      this.service = service;
      this.manager = manager;
   }

   @Override
   public void run() {
      PlaybackManagerPlayerAgentAssociator associator = PlaybackManager.DRMAgentServiceManagerListenerImpl.asAssociator(this.request);
      // The flag and the service are set before the controller check, so they hold even when the
      // method returns early or fails.
      associator.setDRMAgentAssociationRequested(false);
      associator.setDRMAgentService(this.service);
      CoreManager.aLog().d(decodeString(253, 10, false, 51, "").intern() + associator + decodeString(246, 12, true, 16, "").intern() + this.service);

      try {
         if(!associator.isAssociatedWithPlaybackController()) {
            PlaybackManager.notifyInitializationError(associator, (new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)).setErrorDescription(decodeString(251, 44, true, 71, "").intern()).build());
            return;
         }

         PlaybackManager.requestPlayerAssociation(this.manager, associator);
      } catch (Exception e) {
         CoreManager.aLog().e(decodeString(248, 9, true, 49, "").intern() + Log.getStackTraceString(e));
         this.manager.shutdownAssociator(associator, (new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)).setErrorDescription(decodeString(256, 9, false, 44, "").intern()).build());
      }
   }

   // Decodes an embedded string constant: shifts each char, rotates the result left and optionally reverses it.
   private static String decodeString(int shift, int rotation, boolean reverse, int length, String source) {
      char[] chars = source != null ? source.toCharArray() : null;
      char[] shifted = new char[length];
      for(int j = 0; j < length; ++j) {
         shifted[j] = (char)(chars[j] + shift);
         shifted[j] -= charOffset;
      }

      if(rotation > 0) {
         char[] copy = new char[length];
         System.arraycopy(shifted, 0, copy, 0, length);
         int split = length - rotation;
         System.arraycopy(copy, 0, shifted, split, rotation);
         System.arraycopy(copy, rotation, shifted, 0, split);
      }

      char[] result;
      if(reverse) {
         result = new char[length];
         for(int j = 0; j < length; ++j) {
            result[j] = shifted[length - j - 1];
         }
      } else {
         result = shifted;
      }

      return new String(result);
   }
}
