/*
 * Runs once a player has been disassociated from a PlaybackManagerPlayerAgentAssociator. It clears
 * the associator's request flag and player interface and logs. It then either completes a pending
 * DRM agent shutdown wait or asks the PlaybackManager to shut the associator down with the stored
 * error. The associator is passed to the WeakRunnable constructor and comes back as safeRun's
 * target. The log texts are built by decodeString, which maps encoded values to characters through
 * a static table.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

class PlayerDisassociatedRunnable extends WeakRunnable {
   private static boolean decodeFromChars = true;
   private static char[] cipherTable = {};
   private static int cipherOffset = 190;
   private static boolean decodeFromBytes = true;
   final PlaybackManager.PlayerRequestManagerListenerImpl outer;
   final VSTBErrorInfo errorInfo;
   final PlaybackManager manager;

   /**
    * The associator goes to the superclass, which hands it back to safeRun(Object); the manager
    * and error are kept here for the shutdown path.
    */
   PlayerDisassociatedRunnable(PlaybackManager.PlayerRequestManagerListenerImpl impl, PlaybackManagerPlayerAgentAssociator associator, VSTBErrorInfo errorInfo, PlaybackManager manager) {
      super(associator);
      this.outer = impl;
      this.errorInfo = errorInfo;
      this.manager = manager;
   }

   @Override
   public void safeRun(Object target) {
      this.safeRun((PlaybackManagerPlayerAgentAssociator)target);
   }

   public void safeRun(PlaybackManagerPlayerAgentAssociator associator) {
      associator.setPlayerAssociationRequested(false);
      associator.setPlayerInterface(null);
      CoreManager.aLog().d(decodeString(127, (String)null, (int[])null, "").intern() + associator + decodeString(127, (String)null, (int[])null, "").intern() + this.errorInfo);
      // When a DRM agent shutdown is already waiting, completing that wait takes the place of a
      // shutdownAssociator call; otherwise the manager shuts the associator down with this
      // runnable's error.
      if(associator.getDrmAgentShutdownWaitHandler() != null) {
         CoreManager.aLog().w(decodeString(127, (String)null, (int[])null, "").intern() + associator);
         associator.getDrmAgentShutdownWaitHandler().complete(null);
      } else {
         this.manager.shutdownAssociator(associator, this.errorInfo);
      }

   }

   // Decodes an embedded string constant by looking up the reversed source codes in the cipher table.
   private static String decodeString(int shift, String charSource, int[] codeSource, String byteSource) {
      try {
         byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
         char[] chars = charSource != null ? charSource.toCharArray() : null;
         char[] table = cipherTable;
         int offset = cipherOffset;
         // Three input forms are handled: bytes when decodeFromBytes is set, otherwise chars or
         // int codes. Each is read from its last element to its first and offset by shift (added
         // for bytes, subtracted for the others), looked up in the table, and reduced by the
         // offset.
         if(!decodeFromBytes) {
            if(decodeFromChars) {
               int length = chars.length;
               char[] result = new char[length];
               for(int j = 0; j < length; ++j) {
                  result[j] = (char)(table[chars[length - 1 - j] - shift] - offset);
               }
               return new String(result);
            }

            int length = codeSource.length;
            char[] result = new char[length];
            for(int j = 0; j < length; ++j) {
               result[j] = (char)(table[codeSource[length - 1 - j] - shift] - offset);
            }
            return new String(result);
         }

         int length = bytes.length;
         char[] result = new char[length];
         for(int j = 0; j < length; ++j) {
            result[j] = (char)(table[bytes[length - 1 - j] + shift] - offset);
         }
         return new String(result);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable, including checked ones, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
