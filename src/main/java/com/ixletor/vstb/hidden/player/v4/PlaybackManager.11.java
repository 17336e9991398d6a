package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.vstb.core.CharTransformer;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManagerListener;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlaybackManager {

  private static long decodeKey = -5624548268485943421L;

  static int ACCESS_MODIFIER = 1;

  private static char[] decodeTable;

  // Model posts its callbacks on the manager's serial thread pool
  private final PlaybackManagerListenerModel listenerModel = new PlaybackManagerListenerModel(new Postable() {
    @Override
    public boolean post(Runnable runnable) {
      return PlaybackManager.access$8700(PlaybackManager.this).post(runnable);
    }
  });

  AudioSessionMonitor audioSessionMonitor;

  private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();

  static final class PlaybackControllerTerminationMonitor {

    private static int flowState;
    private static int flowStep = 1;
    private static char[] decodeTable = {};

    private final List<PlaybackManagerPlayerAgentAssociator> associators;
    private final FutureCallbackListener<PlaybackItem> listener;
    private final WeakReference<PlaybackManager> managerRef;
    private final PlaybackItem item;

    public PlaybackControllerTerminationMonitor(PlaybackManager manager, PlaybackItem item, List<PlaybackManagerPlayerAgentAssociator> associatorList, FutureCallbackListener<PlaybackItem> listener) {
      managerRef = new WeakReference<>(manager);
      this.item = item;
      associators = new ArrayList<>(associatorList);
      this.listener = listener;
    }

    public final void removeAssociator(PlaybackManagerPlayerAgentAssociator associator) {
      associators.remove(associator);
    }

    public final boolean isTerminationWaitComplete() {
      return associators.isEmpty();
    }

    public final void notifyListener() {
      PlaybackManager manager = managerRef.get();
      if (manager != null) {
        listener.onComplete(manager, item);
      } else {
        CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeMessage(false, "", new int[]{}).intern());
      }
    }

    // Rebuilds a string from the char table: offset, length, shift and rotation come from params
    private static String decodeMessage(boolean reverse, String flagText, int[] params) {
      try {
        byte[] flags = null;
        if (flagText != null) {
          flags = flagText.getBytes("ISO-8859-1");
        }
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(decodeTable, offset, source, 0, length);
        char[] chars;
        if (flags != null) {
          chars = new char[length];
          char previous = '\0';
          for (int index = 0; index < length; index++) {
            if (flags[index] == 1) {
              chars[index] = (char) ((source[index] << 1) + 1 - previous);
            } else {
              chars[index] = (char) ((source[index] << 1) - previous);
            }
            previous = chars[index];
          }
        } else {
          chars = source;
        }
        if (rotation > 0) {
          char[] copy = new char[length];
          System.arraycopy(chars, 0, copy, 0, length);
          int split = length - rotation;
          System.arraycopy(copy, 0, chars, split, rotation);
          System.arraycopy(copy, rotation, chars, 0, split);
        }
        char[] result;
        if (reverse) {
          result = new char[length];
          for (int index = 0; index < length; index++) {
            result[index] = chars[length - index - 1];
          }
        } else {
          result = chars;
        }
        if (shift > 0) {
          for (int index = 0; index < length; index++) {
            result[index] -= shift;
          }
        }
        return new String(result);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    private int baseHashCode() {
      return super.hashCode();
    }

  }


  static final class PlayerRequestManagerListenerImpl implements PlayerRequestManagerListener {

    private static int flowState;
    private static long decodeKey = -5410924556371685225L;
    private static int flowStep = 1;
    private static char[] decodeTable = {};

    private final PlayerRequestManager playerRequestManager;
    private final WeakReference<PlaybackManager> managerRef;

    public PlayerRequestManagerListenerImpl(PlaybackManager manager, PlayerRequestManager requestManager) {
      playerRequestManager = requestManager;
      managerRef = new WeakReference<>(manager);
    }

    public final PlaybackManagerPlayerAgentAssociator getAssociator(PlayerRequest request) {
      return ((PlaybackManagerPlayerAgentAssociator) request);
    }

    @Override
    public final void onPlayerAssociated(final PlayerRequest request, final PlayerInterface playerInterface) {
      final PlaybackManager owner = managerRef.get();
      if (owner != null) {
        CoreManager.aLog().d(decodeText(30, '\u660e', 8).intern() + request);
        PlaybackManager.access$8700(owner).post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(request)) {
          private static final long DECODE_KEY = -983992038459598971L;

          @Override
          protected void safeRun(PlaybackManagerPlayerAgentAssociator associator) {
            associator.setPlayerAssociationRequested(false);
            associator.setPlayerInterface(playerInterface);
            CoreManager.aLog().d(associator + decodeLogText("").intern() + playerInterface);
            if (associator.isAssociatedWithPlaybackController()) {
              PlaybackManager.access$9900(associator);
            } else {
              PlaybackManager.access$8600(associator, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                  .setErrorDescription(decodeLogText("").intern()).build());
            }
          }

          // First four chars of the transformed array act as the key for the rest
          private String decodeLogText(String text) {
            char[] chars = null;
            if (text != null) {
              chars = text.toCharArray();
            }
            char[] decoded = CharTransformer.transform(DECODE_KEY, chars);
            for (int index = 4; index < decoded.length; index++) {
              decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * DECODE_KEY);
            }
            return new String(decoded, 4, decoded.length - 4);
          }
        });
      } else {
        CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeText(8, '\ud35b', 0).intern());
      }
    }

  }

}
