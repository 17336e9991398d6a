package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class AndroidNativePlayer extends PlayerInterface
{
  long knownDuration = Long.MIN_VALUE;
  SubtitleTrack subtitleTrack;

  SurfaceHolder surfaceHolder;
  private static char[] charTable;
  static class NativePlayerSurfaceListenerImpl implements SurfaceHolder.Callback
  {
    private static long decodeSeed;
    private static char decodeKey = '\u89e8';
    private static int decodeMask;
    private static int rotationStep = 1;
    private static int rotatingIndex;

    private WeakReference<AndroidNativePlayer> playerRef;

    // Surface listener
    public NativePlayerSurfaceListenerImpl(AndroidNativePlayer player) {
      playerRef = new WeakReference<>(player);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
      rotationStep = (rotatingIndex + 67) % 128;
      final AndroidNativePlayer player = playerRef.get();
      if (player != null) {
        CoreManager.aLog().d(decodeString(
          '\0', "", "\0\0\0\0", 1142814551, ""
        ).intern());
        player.getMessageHandler().post(new PlayerRunnable(player) {
          @Override
          public void execute(AndroidNativePlayer player) throws Exception {
            player.onSurfaceCreated(holder);
          }});
      }
      rotationStep = (rotatingIndex + 17) % 128;
    }

    // Surface listener
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
      rotationStep = (rotatingIndex + 73) % 128;
      CoreManager.aLog().d(decodeString(
        '\0', "", "\0\0\0\0", -1773195161, ""
      ).intern());
      rotationStep = (rotatingIndex + 63) % 128;
    }

    // Surface listener
    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
      rotatingIndex = (rotationStep + 79) % 128;
      final AndroidNativePlayer player = playerRef.get();
      if (player != null) {

        CoreManager.aLog().d(decodeString('\0', "", "\0\0\0\0", -1905127774, ""
        ).intern());
        player.getMessageHandler().post(new PlayerRunnable(player) {
          @Override
          public void execute(AndroidNativePlayer player) throws Exception {
            if (AndroidApiLevelUtils.isApi14())
            {
              Surface surface= holder.getSurface();
              if (surface != null)
                surface.release();
            }
          }
        });
      }
      int counter = rotationStep + 109;
      rotatingIndex = counter % 128;
      if (counter % 2 != 0) {
        int length = ((Object[]) null).length;
      }
    }

    // Decodes an obfuscated string from the given key parts.
    private static String decodeString(char k, String t, String p, int g, String s) {
      {
        rotatingIndex = (rotationStep + 19) % 128;
        char[] cs = s != null? s.toCharArray(): null;
        char[] cpart = null;
        if (p != null) {
          int counter = rotatingIndex + 85;
          rotationStep = counter % 128;
          if (counter % 2 == 0) {
            cpart = p.toCharArray();
            int trap = 98 / 0;
          } else {
            cpart = p.toCharArray();
          }
        }
        char[] ct = null;
        if (t != null) {
          int counter = rotationStep + 125;
          rotatingIndex = counter % 128;
          if (counter % 2 != 0) {
            ct = t.toCharArray();
            ((NativePlayerSurfaceListenerImpl) null).superHashCode();
          } else {
            ct = t.toCharArray();
          }
          rotationStep = (rotatingIndex + 117) % 128;
        }
        char[] ts = (char[]) ct.clone();
        char[] ps = (char[]) cpart.clone();
        ts[0] ^= k;
        ps[2] += (char) g;
        int len = cs.length;
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
          CharArrayMixer.mix(ts, ps, i);
          buf[i] = (char) (cs[i] ^ ts[(i + 3) % 4] ^ decodeSeed ^ decodeMask ^ decodeKey);
        }
        return new String(buf);
      }
    }

    private int superHashCode() {
      return super.hashCode();
    }
  }

  static class MediaPlayerListener implements MediaPlayerWrapper.OnBufferingUpdateListener,
                                              MediaPlayerWrapper.OnCompletionListener,
                                              MediaPlayerWrapper.OnErrorListener,
                                              MediaPlayerWrapper.OnInfoListener,
                                              MediaPlayerWrapper.OnPreparedListener,
                                              MediaPlayerWrapper.OnSeekCompleteListener,
                                              MediaPlayerWrapper.OnVideoSizeChangedListener
  {

    private static char[] decodeTable;
    private static long decodeSeed = -6276663689477586686L;
    private static int rotationStep = 1;
    private static int rotatingIndex;
    private WeakReference<AndroidNativePlayer> playerRef;

    static {
      try {
        char[] cs = new char[1013];
        ByteBuffer.wrap(""
                .getBytes("")).asCharBuffer().get(cs, 0, 1013);
        decodeTable = cs;
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }
  }

  static int guardIndex;

}
