/*
 * Tears down the player's media player: if one is held, it is stopped, reset and released, and
 * then the reference is cleared, with each step logged. A failing stop only logs a warning, so
 * reset and release still run. Any other exception is logged as an error, and the finally block
 * runs access$12500 in every case. decodeString builds the log messages.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayKeyedTransform;

class ReleaseMediaPlayerTask extends AndroidNativePlayer.PlayerRunnable {

    /**
     * key seeds CharArrayKeyedTransform and the per-char XOR in decodeString.
     */
    private static long key = 7782556209840581883L;
    private static int cursor = 1;
    private static int nextIndex;
    final /* synthetic */ AndroidNativePlayer owner;

    ReleaseMediaPlayerTask(AndroidNativePlayer player, AndroidNativePlayer player1) {
        super(player1, (byte) 0);
        this.owner = player;
    }

    @Override
    public void execute(AndroidNativePlayer player) throws Exception {
        try {
            CoreManager.aLog().i(decodeString("").intern() + this);
            if (AndroidNativePlayer.access$8700(player) != null) {
                int next = nextIndex + 19;
                cursor = next % 128;
                // stop sits in its own try, so a media player that rejects stop is still reset and
                // released.
                try {
                    CoreManager.aLog().d(decodeString("").intern());
                    AndroidNativePlayer.access$8700(player).stop();
                } catch (Exception exception) {
                    CoreManager.aLog().w(decodeString("").intern() + exception);
                }
                CoreManager.aLog().d(decodeString("").intern());
                AndroidNativePlayer.access$8700(player).reset();
                CoreManager.aLog().d(decodeString("").intern());
                AndroidNativePlayer.access$8700(player).release();
                // Clearing the reference makes a repeated release skip this block instead of
                // touching a released media player.
                AndroidNativePlayer.access$9400(player, null);
                int next2 = cursor + 61;
                nextIndex = next2 % 128;
            }
        } catch (Exception exception) {
            CoreManager.aLog().e(decodeString("").intern() + this + decodeString("").intern() + exception);
        } finally {
            AndroidNativePlayer.access$12500(player);
        }
    }

    // Decodes an obfuscated string literal; the first four chars are the key prefix.
    private static String decodeString(String s) {
        char[] chars;
        if (s != null) {
            int next = cursor + 13;
            nextIndex = next % 128;
            if (next % 2 != 0) {
                chars = s.toCharArray();
                int unused = 52 / 0;
            } else {
                chars = s.toCharArray();
            }
        } else {
            chars = null;
        }
        // From index 4 on, each char is XORed with one of the first four chars (decoded[i % 4])
        // and with (i - 4) times key. Those four chars are then left out of the returned string.
        char[] decoded = CharArrayKeyedTransform.transform(key, chars);
        int i = 4;
        while (i < decoded.length) {
            int next = cursor + 21;
            nextIndex = next % 128;
            if (next % 2 == 0) {
                decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * key);
                i++;
            } else {
                decoded[i] = (char) (decoded[i] >> decoded[i << 4] | i % 3 & key);
                i += 52;
            }
        }
        return new String(decoded, 4, decoded.length - 4);
    }

}
