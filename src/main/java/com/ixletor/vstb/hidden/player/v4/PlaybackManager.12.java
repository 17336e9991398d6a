package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManagerListener;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManagerListener;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager
{
   //================================================================================================================
   // FIELDS
   //================================================================================================================

   private static long stringKey = -5624548268485943421L;
   // Control-flow counters used around the string decoding
   static int state;
   static int counter = 1;
   private static char[] encodedChars;
   AudioSessionMonitor audioSessionMonitor;
   final AtomicBoolean stateFlag = new AtomicBoolean(false);

   /**
    * Termination monitors to wait for.
    */
   private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();

   static final class DRMAgentServiceManagerListenerImpl implements DRMAgentServiceManagerListener
   {
      // =========================================================================================================
      // INTERFACE DRM AGENT SERVICE MANAGER LISTENER
      // =========================================================================================================

      @Override
      public final void onDrmAgentAssociated(DRMAgentServiceRequest drmAgentServiceRequest, DRMAgentService drmAgentService)
      {
         int step = counter + 49;
         state = step % 128;
         PlaybackManager manager;
         resolved:
         {
            if ((step % 2 != 0 ? 1 : 0) != 0)
            {
               manager = managerRef.get();
               int length = ((Object[]) null).length;
               if (manager != null)
               {
                  break resolved;
               }
            }
            else
            {
               manager = managerRef.get();
               if (manager != null)
               {
                  break resolved;
               }
            }
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeBlocks(new int[]{}, 39).intern());
            return;
         }

         getThreadPool(manager).post(new DrmAgentAssociatedRunnable(this, drmAgentServiceRequest, drmAgentService, manager));
         int endStep = state + 29;
         counter = endStep % 128;
         int endParity = endStep % 2;
      }

      // =========================================================================================================
      // FIELDS
      // =========================================================================================================

      static int counter = 1;
      static int state;
      private static int[] cipherKey = {};
      private final WeakReference<PlaybackManager> managerRef;
      private final DRMAgentServiceManager drmAgentServiceManager;

      // =========================================================================================================
      // CONSTRUCTORS
      // =========================================================================================================

      private DRMAgentServiceManagerListenerImpl(PlaybackManager playbackManager, DRMAgentServiceManager drmAgentServiceManager)
      {
         this.managerRef = new WeakReference<PlaybackManager>(playbackManager);
         this.drmAgentServiceManager = drmAgentServiceManager;
      }

      // =========================================================================================================
      // METHODS
      // =========================================================================================================

      static DRMAgentServiceManager getDrmAgentServiceManager(DRMAgentServiceManagerListenerImpl impl)
      {
         int step = counter + 17;
         state = step % 128;
         DRMAgentServiceManager manager;
         if ((step % 2 != 0 ? 1 : 0) != 1)
         {
            manager = impl.drmAgentServiceManager;
         }
         else
         {
            manager = impl.drmAgentServiceManager;
            int trap = 19 / 0;
         }
         return manager;
      }
   }

   static final class PlayerRequestManagerListenerImpl implements PlayerRequestManagerListener
   {
      //================================================================================================================
      // INTERFACE PlayerRequestManagerListener
      //================================================================================================================

      @Override
      public final void onPlayerPrepared(PlayerRequest playerRequest, PlayerInterface playerInterface)
      {
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int step = state + 11;
            counter = step % 128;
            int parity = step % 2;
            return;
         }

         CoreManager.aLog().d(decode(28, '\ub952', 38).intern() + playerRequest);

         getThreadPool(manager).post(new WeakRunnable(getAssociator(playerRequest))
         {
            private static int counter = 1;
            private static int state;
            private static int[] cipherKey = {};

            @Override
            protected void safeRun(Object o)
            {
               int step = state + 5;
               counter = step % 128;
               if ((step % 2 == 0 ? 1 : 0) != 0)
               {
                  safeRun((PlaybackManagerPlayerAgentAssociator) o);
                  int length = ((Object[]) null).length;
               }
               else
               {
                  safeRun((PlaybackManagerPlayerAgentAssociator) o);
               }
            }

            protected void safeRun(PlaybackManagerPlayerAgentAssociator playbackManagerPlayerAgentAssociator)
            {
               CoreManager.aLog().d(decodePreparedText(new int[]{}, 29).intern() + playbackManagerPlayerAgentAssociator);
               prepareAssociator(playbackManagerPlayerAgentAssociator);
               int step = counter + 119;
               state = step % 128;
               if ((step % 2 != 0 ? 1 : 0) != 0)
               {
                  int trap = 11 / 0;
               }
            }

            // Decodes an obfuscated string from 32-bit blocks.
            private static String decodePreparedText(int[] blocks, int length)
            {
               int step = counter + 95;
               state = step % 128;
               int parity = step % 2;
               char[] block = new char[4];
               char[] chars = new char[blocks.length << 1];
               int[] key = cipherKey.clone();
               for (int index = 0; (index < blocks.length ? 28 : 42) == 28; index += 2)
               {
                  int loopStep = counter + 99;
                  state = loopStep % 128;
                  int loopParity = loopStep % 2;
                  block[0] = (char) (blocks[index] >> 16);
                  block[1] = (char) blocks[index];
                  int nextIndex = index + 1;
                  block[2] = (char) (blocks[nextIndex] >> 16);
                  block[3] = (char) blocks[nextIndex];
                  BlockCipher.transform(block, key, false);
                  int target = index << 1;
                  chars[target] = block[0];
                  chars[target + 1] = block[1];
                  chars[target + 2] = block[2];
                  chars[target + 3] = block[3];
               }
               String text = new String(chars, 0, length);
               int endStep = state + 9;
               counter = endStep % 128;
               int endParity = endStep % 2;
               return text;
            }
         });
         int step = state + 79;
         counter = step % 128;
         if ((step % 2 == 0 ? 0 : 1) != 0)
         {
            return;
         }
         int trap = 27 / 0;
      }

      @Override
      public final void onMediaDescriptorAvailable(PlayerRequest playerRequest, final MediaPlaylist playlist)
      {
         int step = state + 113;
         counter = step % 128;
         int parity = step % 2;
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int nullStep = state + 87;
            counter = nullStep % 128;
            int nullParity = nullStep % 2;
            return;
         }

         getThreadPool(manager).post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(playerRequest))
         {
            @Override
            protected void safeRun(PlaybackManagerPlayerAgentAssociator playbackManagerPlayerAgentAssociator)
            {
               PlaybackManagerControllerHandler controllerHandler = playbackManagerPlayerAgentAssociator.getControllerHandler();
               if (controllerHandler != null)
               {
                  controllerHandler.notifyMediaDescriptorAvailable(playlist);
               }
            }
         });
      }

      @Override
      public final void onPlayerAssociationFailed(PlayerRequest playerRequest, final VSTBErrorInfo vstbErrorInfo)
      {
         int step = counter + 79;
         state = step % 128;
         int parity = step % 2;
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int nullStep = counter + 69;
            state = nullStep % 128;
            int nullParity = nullStep % 2;
            return;
         }

         getThreadPool(manager).post(new WeakRunnable(getAssociator(playerRequest))
         {
            private static int state;
            private static int counter = 1;
            private static long stringKey = 3506610116787915411L;
            private static char[] encodedChars = {};

            @Override
            protected void safeRun(Object o)
            {
               int step = state + 105;
               counter = step % 128;
               int parity = step % 2;
               safeRun((PlaybackManagerPlayerAgentAssociator) o);
               int endStep = counter + 97;
               state = endStep % 128;
               int endParity = endStep % 2;
            }

            protected void safeRun(PlaybackManagerPlayerAgentAssociator playbackManagerPlayerAgentAssociator)
            {
               playbackManagerPlayerAgentAssociator.setPlayerAssociationRequested(false);
               CoreManager.aLog().e(decodeFailureText(32, '\0', 0).intern() + playbackManagerPlayerAgentAssociator + decodeFailureText(8, '\u3d46', 32).intern() + vstbErrorInfo);

               if (playbackManagerPlayerAgentAssociator.getDrmAgentShutdownWaitHandler() != null)
               {
                  CoreManager.aLog().w(decodeFailureText(92, '\0', 40).intern() + playbackManagerPlayerAgentAssociator);
                  playbackManagerPlayerAgentAssociator.getDrmAgentShutdownWaitHandler().complete(null);
               }
               else
               {
                  CoreManager.aLog().e(decodeFailureText(54, '\0', 132).intern() + playbackManagerPlayerAgentAssociator + decodeFailureText(8, '\u3d46', 32).intern() + vstbErrorInfo);
                  shutdownAssociator(manager, playbackManagerPlayerAgentAssociator, vstbErrorInfo);
                  int endStep = state + 105;
                  counter = endStep % 128;
                  int endParity = endStep % 2;
               }
            }

            // Decodes an obfuscated string from the encoded character table.
            private static String decodeFailureText(int length, char key, int offset)
            {
               int step = counter + 21;
               state = step % 128;
               char[] chars;
               int index;
               if ((step % 2 != 0 ? 90 : 11) != 90)
               {
                  chars = new char[length];
                  index = 0;
               }
               else
               {
                  chars = new char[length];
                  index = 1;
               }
               int loopStep = state + 13;
               while (true)
               {
                  counter = loopStep % 128;
                  int parity = loopStep % 2;
                  if ((index < length ? 81 : 29) != 81)
                  {
                     return new String(chars);
                  }
                  int branchStep = state + 103;
                  counter = branchStep % 128;
                  if ((branchStep % 2 == 0 ? 77 : 68) != 77)
                  {
                     chars[index] = (char) (int) (encodedChars[offset + index] ^ index * stringKey ^ key);
                     index++;
                  }
                  else
                  {
                     chars[index] = (char) (int) (encodedChars[offset | index] ^ index & stringKey ^ key);
                     index += 32;
                  }
                  loopStep = state + 59;
               }
            }
         });
      }

      @Override
      public final void onPlayerDisassociated(PlayerRequest playerRequest, VSTBErrorInfo vstbErrorInfo)
      {
         int step = state + 39;
         counter = step % 128;
         int parity = step % 2;
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int nullStep = state + 69;
            counter = nullStep % 128;
            if ((nullStep % 2 == 0 ? 50 : 68) != 68)
            {
               int trap = 6 / 0;
            }
            return;
         }

         CoreManager.aLog().d(decode(33, '\u228d', 66).intern() + playerRequest + decode(8, '\0', 99).intern() + vstbErrorInfo);

         getThreadPool(manager).post(new DisassociationRunnable(this, getAssociator(playerRequest), vstbErrorInfo, manager));
      }

      @Override
      public final void onShutdown()
      {
         int step = counter + 25;
         state = step % 128;
         int parity = step % 2;
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int nullStep = counter + 81;
            state = nullStep % 128;
            int nullParity = nullStep % 2;
            return;
         }

         CoreManager.aLog().d(decode(31, '\ucb00', 107).intern());
         getThreadPool(manager).post(new Runnable()
         {
            private static int state;
            private static long stringKey = -8756818173597558566L;
            private static int counter = 1;
            private static char[] encodedChars = {};

            @Override
            public void run()
            {
               PlayerRequestManagerListenerImpl.this.playerRequestManager.setListener(null);
               PlayerPluginInterface playerPluginInterface = PlayerRequestManagerListenerImpl.this.playerRequestManager.getPlayerPluginInterface();
               CoreManager.aLog().i(decodeShutdownText(27, '\0', 0).intern() + playerPluginInterface.getId() + decodeShutdownText(1, '\0', 27).intern() + playerPluginInterface.getVersion() + decodeShutdownText(25, '\0', 28).intern());
               getListenerModel(manager).onPlayerPluginUnregistered(playerPluginInterface);
               int endStep = state + 111;
               counter = endStep % 128;
               int endParity = endStep % 2;
            }

            // Decodes an obfuscated string from the encoded character table.
            private static String decodeShutdownText(int length, char key, int offset)
            {
               int step = state + 89;
               counter = step % 128;
               if (step % 2 == 0) {}
               char[] chars = new char[length];
               int index = 0;
               while ((index < length ? 0 : 1) == 0)
               {
                  int loopStep = state + 97;
                  counter = loopStep % 128;
                  if ((loopStep % 2 == 0 ? 1 : 0) != 0)
                  {
                     chars[index] = (char) (int) (encodedChars[offset + index] - index % stringKey + key);
                     index += 122;
                     continue;
                  }
                  chars[index] = (char) (int) (encodedChars[offset + index] ^ index * stringKey ^ key);
                  index++;
               }
               return new String(chars);
            }
         });
      }

      //================================================================================================================
      // CONSTRUCTORS
      //================================================================================================================

      private PlayerRequestManagerListenerImpl(PlaybackManager playbackManager, PlayerRequestManager playerRequestManager)
      {
         this.managerRef = new WeakReference<PlaybackManager>(playbackManager);
         this.playerRequestManager = playerRequestManager;
      }

      //================================================================================================================
      // METHODS
      //================================================================================================================

      // Decodes an obfuscated string from the encoded character table.
      private static String decode(int length, char key, int offset)
      {
         char[] chars = new char[length];
         int index = 0;
         int step = state + 69;
         counter = step % 128;
         int parity = step % 2;
         for (; (index < length ? 30 : 38) != 38; index++)
         {
            int loopStep = state + 1;
            counter = loopStep % 128;
            int loopParity = loopStep % 2;
            chars[index] = (char) (int) (encodedStrings[offset + index] ^ index * stringKey ^ key);
         }
         String text = new String(chars);
         int endStep = state + 49;
         counter = endStep % 128;
         int endParity = endStep % 2;
         return text;
      }

      private int superHashCode()
      {
         return super.hashCode();
      }

      //================================================================================================================
      // FIELDS
      //================================================================================================================

      private static int state;
      private static long stringKey = -5410924556371685225L;
      private static int counter = 1;
      private final PlayerRequestManager playerRequestManager;
      private final WeakReference<PlaybackManager> managerRef;
   }
}
