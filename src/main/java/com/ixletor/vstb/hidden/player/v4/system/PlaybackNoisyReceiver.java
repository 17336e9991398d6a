/*
 * Turns one broadcast action, whose name comes from decodeText, into a call to
 * Listener.onAudioBecomingNoisy. Any other action is logged as a warning, and a null intent is
 * ignored. getIntentFilter builds a filter from the same decoded action, so a receiver registered
 * with it should normally see only that action. Instances come from newInstance, which rejects a
 * null listener. The static tables and keys are read only by decodeText, and the counters stepA
 * and stepB are rewritten modulo 128 by most methods.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;

public final class PlaybackNoisyReceiver extends BroadcastReceiver {
    private static int stepA = 1;
    private static int stepB = 0;
    @NonNull
    private final Listener listener;
    /**
     * Only decodeText reads these tables and keys, and byteTable takes priority whenever it is
     * non-null.
     */
    private static short[] shortTable = null;
    private static int baseKey = 249344107;
    private static byte[] byteTable = new byte[]{};
    private static int xorKey = 57;
    private static int offsetKey = -424412597;

    /**
     * There is a single callback, and it is invoked from onReceive, on whatever thread the
     * receiver was registered to run on.
     */
    public interface Listener {
        void onAudioBecomingNoisy();
    }

    private PlaybackNoisyReceiver(@NonNull Listener listener) {
        this.listener = listener;
    }

    /**
     * The return type is the plain BroadcastReceiver, which is what registerReceiver expects.
     */
    public static BroadcastReceiver newInstance(Listener listener) {
        int step = stepA + 5;
        stepB = step % 128;
        if ((step % 2 != 0 ? (char) 18 : 11) != 11) {
            ((Object) null).hashCode();
            if (listener == null) {
                throw new IllegalArgumentException(decodeText(19, (byte) -74, -249344027, (short) -127, 424412597).intern());
            }
        } else if (listener == null) {
            throw new IllegalArgumentException(decodeText(19, (byte) -74, -249344027, (short) -127, 424412597).intern());
        }
        PlaybackNoisyReceiver playbackNoisyReceiver = new PlaybackNoisyReceiver(listener);
        int nextStep = stepB + 23;
        stepA = nextStep % 128;
        if ((nextStep % 2 == 0 ? 'c' : '7') != '7') {
            int trap = 82 / 0;
        }
        return playbackNoisyReceiver;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is logged before the null check, and string concatenation prints a null
        // intent as "null".
        CoreManager.aLog().d(decodeText(-42, (byte) 31, -249344025, (short) -107, 424412672).intern() + intent);
        if (intent == null) {
            int step = stepA + 95;
            stepB = step % 128;
            int parity = step % 2;
            return;
        }
        String action = intent.getAction();
        CoreManager.aLog().d(decodeText(-42, (byte) 15, -249344025, (short) -55, 424412686).intern() + action);
        // TextUtils.equals treats a null action as unequal to a non-null one, so an intent with no
        // action falls through to the warning.
        if (TextUtils.equals(action, decodeText(-23, (byte) 97, -249344010, (short) 116, 424412700).intern())) {
            this.listener.onAudioBecomingNoisy();
            return;
        }
        // The warning is built from a decoded prefix, the action that was received, a decoded
        // separator and the expected action.
        CoreManager.aLog().w(decodeText(-35, (byte) -115, -249344020, (short) 57, 424412733).intern() + action + decodeText(-43, (byte) 75, -249344061, (short) 62, 424412754).intern() + decodeText(-23, (byte) 97, -249344010, (short) 116, 424412700).intern());
        int step = stepB + 31;
        stepA = step % 128;
        if ((step % 2 == 0 ? '\u0017' : '8') == '8') {
            return;
        }
        int trap = 63 / 0;
    }

    public static IntentFilter getIntentFilter() {
        // These are the same decodeText arguments that onReceive compares against, so the filter
        // and the check agree on the action.
        IntentFilter intentFilter = new IntentFilter(decodeText(-23, (byte) 97, -249344010, (short) 116, 424412700).intern());
        int step = stepB + 73;
        stepA = step % 128;
        if (step % 2 != 0) {
            return intentFilter;
        }
        ((Object) null).hashCode();
        return intentFilter;
    }

    // Decodes an obfuscated string constant from the byte or short table.
    private static String decodeText(int lengthSeed, byte mask, int startSeed, short delta, int position) {
        StringBuilder stringBuilder = new StringBuilder();
        // xorKey turns the length seed into a character count. A seed of -58 gives -1, which means
        // the length has to be read from a table instead.
        int count = lengthSeed + xorKey;
        int extra = 0;
        int written = 1;
        int fromTable;
        if (count == -1) {
            int step = stepA + 17;
            stepB = step % 128;
            int parity = step % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            if (byteTable != null) {
                int step = stepA + 75;
                stepB = step % 128;
                int parity = step % 2;
                // The stored length is found at offsetKey + position and has xorKey added to it,
                // like the seed.
                count = (byte) (byteTable[offsetKey + position] + xorKey);
                step = stepA + 109;
                stepB = step % 128;
                parity = step % 2;
            } else {
                count = (short) (shortTable[offsetKey + position] + xorKey);
            }
        }
        // A count of zero or less returns an empty string without touching the tables.
        if (count > 0) {
            int step = stepB + 33;
            stepA = step % 128;
            int parity = step % 2;
            // The walk starts near the end of the entry, and a length read from a table moves the
            // start one slot further along.
            int cursor = position + count - 2 + offsetKey;
            if (fromTable != 0) {
                step = stepA + 15;
                stepB = step % 128;
                parity = step % 2;
                extra = 1;
            }
            int tableIndex = cursor + extra;
            // The first character comes straight from the seeds. Each later character is the
            // previous one plus (table entry + delta) XOR mask.
            char current = (char) (startSeed + baseKey);
            stringBuilder.append(current);
            while (written < count) {
                int nextIndex;
                if (byteTable == null) {
                    nextIndex = tableIndex - 1;
                    current += (short) (shortTable[tableIndex] + delta) ^ mask;
                } else {
                    step = stepA + 27;
                    stepB = step % 128;
                    int value;
                    if (step % 2 != 0) {
                        nextIndex = tableIndex + 105;
                        value = current % ((byte) (byteTable[tableIndex] | delta) / mask);
                    } else {
                        nextIndex = tableIndex - 1;
                        // This step moves one slot back in the table, so the entry is consumed in
                        // reverse order.
                        value = current + ((byte) (byteTable[tableIndex] + delta) ^ mask);
                    }
                    current = (char) value;
                }
                tableIndex = nextIndex;
                stringBuilder.append(current);
                written++;
                step = stepB + 97;
                stepA = step % 128;
                parity = step % 2;
            }
        }
        return stringBuilder.toString();
    }
}
