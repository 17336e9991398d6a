/*
 * Passes MediaSessionCompat transport callbacks through to a MediaSessionCallbackAdapter. Play,
 * pause, stop, fast-forward, rewind and seek each call the adapter method of the same name. Other
 * Callback methods keep the library's default behaviour. Instances come only from newInstance,
 * which rejects a null adapter. Every method also rewrites the static counters callSlot and
 * callBase, which all instances share and which decodeText reads as well.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * The class is final and its constructor is private, so every instance passes through the null
 * check in newInstance.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    @NonNull
    private final MediaSessionCallbackAdapter adapter;
    /**
     * callSlot and callBase are always set to some value plus a constant, taken modulo 128, so
     * after each update they lie in 0..127. For example, callBase 1 plus 105 gives 106, and 106 %
     * 128 is 106.
     */
    private static int callSlot = 0;
    private static int callBase = 1;
    /**
     * decodeText XORs this long into every output character, and the result is then cut down to a
     * char.
     */
    private static long seedValue = -4346327818114693315L;

    private MediaSessionCallback(@NonNull MediaSessionCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The return type is the library's Callback base type, so callers depend only on that type.
     * The error message for a null adapter comes from decodeText.
     */
    public static MediaSessionCompat.Callback newInstance(MediaSessionCallbackAdapter adapter) {
        int step = callBase + 105;
        callSlot = step % 128;
        int parity = step % 2;
        // The adapter is checked before anything is built, so a null adapter never ends up stored
        // in the field.
        if (adapter == null) {
            throw new IllegalArgumentException(decodeText("").intern());
        } else {
            MediaSessionCallback mediaSessionCallback = new MediaSessionCallback(adapter);
            int nextStep = callBase + 89;
            callSlot = nextStep % 128;
            int nextParity = nextStep % 2;
            return mediaSessionCallback;
        }
    }

    @Override
    public final void onPlay() {
        int step = callSlot + 55;
        callBase = step % 128;
        if ((step % 2 == 0 ? 33 : 19) != 33) {
            // Forwards the play command to the adapter unchanged.
            this.adapter.onPlay();
        } else {
            this.adapter.onPlay();
            int trap = 43 / 0;
        }
        int nextStep = callBase + 17;
        callSlot = nextStep % 128;
        int parity = nextStep % 2;
    }

    @Override
    public final void onPause() {
        int step = callBase + 15;
        callSlot = step % 128;
        int parity = step % 2;
        // Forwards the pause command to the adapter. The counter updates before and after the call
        // don't change which adapter method runs.
        this.adapter.onPause();
        int nextStep = callBase + 111;
        callSlot = nextStep % 128;
        if (nextStep % 2 == 0) {
            return;
        }
        int trap = 43 / 0;
    }

    @Override
    public final void onStop() {
        int step = callSlot + 125;
        callBase = step % 128;
        if (step % 2 == 0) {
            // Forwards the stop command to the adapter, which happens on both branches.
            this.adapter.onStop();
            int trap = 92 / 0;
        } else {
            this.adapter.onStop();
        }
        int nextStep = callBase + 109;
        callSlot = nextStep % 128;
        if ((nextStep % 2 == 0 ? (char) 5 : 'Y') == 5) {
            return;
        }
        int trap = 36 / 0;
    }

    @Override
    public final void onFastForward() {
        int step = callBase + 97;
        callSlot = step % 128;
        int parity = step % 2;
        // Forwards the fast-forward command to the adapter.
        this.adapter.onFastForward();
        int nextStep = callBase + 9;
        callSlot = nextStep % 128;
        if ((nextStep % 2 == 0 ? 'X' : 23) == 'X') {
            return;
        }
        int trap = 55 / 0;
    }

    @Override
    public final void onRewind() {
        int step = callSlot + 119;
        callBase = step % 128;
        int parity = step % 2;
        // Forwards the rewind command to the adapter.
        this.adapter.onRewind();
        int nextStep = callSlot + 33;
        callBase = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    @Override
    public final void onSeekTo(long position) {
        int step = callBase + 103;
        callSlot = step % 128;
        int parity = step % 2;
        // Passes the seek position through exactly as the media session supplied it.
        this.adapter.onSeekTo(position);
        int nextStep = callSlot + 65;
        callBase = nextStep % 128;
        if ((nextStep % 2 == 0 ? '(' : 'a') == 'a') {
            return;
        }
        Object[] empty = null;
        int length = empty.length;
    }

    // Decodes an obfuscated string constant; the first char is the key.
    private static String decodeText(String str) {
        Object source = str;
        int step = callBase + 107;
        callSlot = step % 128;
        int branch = step % 2 != 0 ? 86 : 20;
        int index = 1;
        if (branch != 86) {
            if (str != null) {
                source = str.toCharArray();
            }
        } else {
            int trap = 33 / 0;
            if ((str != null ? 0 : 1) == 0) {
                source = str.toCharArray();
            }
        }
        char[] charArray = (char[]) source;
        // The first character is used only as the key, so the output array is one character
        // shorter than the input.
        char key = charArray[0];
        char[] result = new char[charArray.length - 1];
        while (index < charArray.length) {
            int loopStep = callSlot + 83;
            callBase = loopStep % 128;
            if (loopStep % 2 == 0) {
                result[index | 0] = (char) (int) (charArray[index] % (index >> key) * seedValue);
                index += 37;
                continue;
            }
            // Because * binds tighter than ^, this computes char[index] ^ (index * key) ^
            // seedValue as a long. The cast to int and then to char keeps the low 16 bits, which
            // are stored one slot earlier than they were read.
            result[index - 1] = (char) (int) (charArray[index] ^ index * key ^ seedValue);
            index++;
        }
        return new String(result);
    }
}
