package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

class CloseTask extends AndroidNativePlayer.PlayerRunnable {

    private static long key;
    private static int cursor = 1;
    private static int counter;
    private static char modulus = '\ub495';
    private static int salt;

    final /* synthetic */ AndroidNativePlayer owner;

    CloseTask(AndroidNativePlayer player, AndroidNativePlayer player1) {
        super(player1, (byte) 0);
        this.owner = player;
    }

    @Override
    public void execute(AndroidNativePlayer player) throws Exception {
        int next = cursor + 37;
        counter = next % 128;
        if (AndroidNativePlayer.access$10900(player) != null) {
            int next2 = counter + 123;
            cursor = next2 % 128;
            if (next2 % 2 == 0) {
                AndroidNativePlayer.access$10900(player).getLooper().quit();
                AndroidNativePlayer.access$9300(player);
                int unused = 74/0;
            }
            else {
                AndroidNativePlayer.access$10900(player).getLooper().quit();
                AndroidNativePlayer.access$9300(player);
            }
            int next3 = counter + 61;
            cursor = next3 % 128;
        }
        try {
            AndroidNativePlayer.access$8400(owner, PlayerInterface.State.CLOSED);
        } catch (Exception exception) {
            CoreManager.aLog().e(decodeString('\u0000', "", "\u0000\u0000\u0000\u0000", 1418953092, "").intern() + exception);
        }
        CoreManager.aLog().i(decodeString('Ệ', "", "\u0000\u0000\u0000\u0000", -749368062, "").intern() + this + decodeString('\u0000', "", "\u0000\u0000\u0000\u0000", 0, "").intern());
    }

    // Decodes an obfuscated string literal using the two key arrays.
    private static String decodeString(char seed, String keyA, String keyB, int keyShift, String encoded) {
        char[] chars;
        if (encoded != null) {
            int next = cursor + 97;
            counter = next % 128;
            chars = encoded.toCharArray();
        } else {
            chars = null;
        }
        char[] sum;
        if (keyB != null) {
            int next = cursor + 43;
            counter = next % 128;
            if (next % 2 != 0) {
                sum = keyB.toCharArray();
                int length = ((Object[]) null).length;
            } else {
                sum = keyB.toCharArray();
            }
        } else {
            sum = null;
        }
        char[] content = (char[])keyA.toCharArray().clone();
        char[] guard = (char[])sum.clone();
        content[0] = (char) (seed ^ content[0]);
        guard[2] += (char) keyShift;

        char[] result = new char[chars.length];
        int i = 0;
        while (i < result.length) {
            int next = counter + 43;
            cursor = next % 128;
            if (next % 2 == 0) {
                CharArrayMixer.mix(content, guard, i);
                result[i] = (char) ((chars[i] + content[i % 5 / 4] + key | salt) % modulus);

                i += 29;
            }
            else {
                CharArrayMixer.mix(content, guard, i);
                result[i] = (char) (chars[i] ^ content[(i + 3) % 4] ^ key ^ salt ^ modulus);
                i++;
            }
        }
        return new String(result);
    }

}
