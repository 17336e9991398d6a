/*
 * Builds a manager that validates a context and a MediaSessionCallbackAdapter, then holds one
 * RemoteControlReceiverListener made from that callback. register and unregister add and remove
 * that same receiver on the app's LocalBroadcastManager with the listener's intent filter, and the
 * registered flag makes a repeated call log a message and return false instead. Both methods are
 * synchronized on the manager, so the flag and the broadcast manager change together. Log and
 * error texts come from decodeString, which rebuilds them from the static char table; each method
 * also steps the two static counters.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.ixletor.core.config.exposed.CoreManager;

/**
 * Registers and unregisters a remote control receiver that forwards to a MediaSession callback adapter.
 */
public final class RemoteControlReceiverListenerManager {
    // Rolling state used by the string decoding and the branch selection below.
    private static int sCounter;
    private static int sStateIndex = 1;
    /**
     * Char table that decodeString slices, starting at spec[0] and taking spec[1] chars.
     */
    private static char[] encodedChars = {};
    @NonNull
    private final Context appContext;
    /**
     * True only between a successful register and the next unregister; it guards against adding or
     * removing the receiver twice.
     */
    private boolean registered;
    @NonNull
    private BroadcastReceiver receiver;

    /**
     * Private, so newInstance is the only way in and its null checks always run first; the
     * receiver is built once and reused across every register and unregister cycle.
     */
    private RemoteControlReceiverListenerManager(@NonNull Context appContext, @NonNull MediaSessionCallbackAdapter callback) {
        this.appContext = appContext;
        this.registered = false;
        this.receiver = RemoteControlReceiverListener.newInstance(callback);
    }

    public static RemoteControlReceiverListenerManager newInstance(Context appContext, MediaSessionCallbackAdapter callback) {
        // Each step adds a constant and keeps the result mod 128 in the other counter; with
        // sStateIndex at 1 this gives 64, stored as sCounter.
        int counter = sStateIndex + 63;
        sCounter = counter % 128;
        int parity = counter % 2;
        // A null context or callback is rejected before any manager or receiver is created.
        if (appContext == null) {
            throw new IllegalArgumentException(decodeString(false,
                    "",
                    new int[]{}).intern());
        }
        if (callback == null) {
            throw new IllegalArgumentException(decodeString(false,
                    "",
                    new int[]{}).intern());
        }
        RemoteControlReceiverListenerManager manager = new RemoteControlReceiverListenerManager(appContext, callback);
        int next = sStateIndex + 81;
        sCounter = next % 128;
        int nextParity = next % 2;
        return manager;
    }

    /**
     * Returns true only when this call changed the state; if the receiver is already registered it
     * logs a warning and returns false.
     */
    public final synchronized boolean register() {
        int counter = sCounter + 85;
        sStateIndex = counter % 128;
        if (counter % 2 == 0) {
            boolean wasRegistered = registered;
            int nullLength = ((Object[]) null).length;
            if (!wasRegistered) {
                LocalBroadcastManager.getInstance(appContext)
                        .registerReceiver(receiver, RemoteControlReceiverListener.getIntentFilter());
                registered = true;
                return true;
            }
        } else if (!registered) {
            // Going through LocalBroadcastManager means only broadcasts sent through the same
            // local manager reach the receiver.
            LocalBroadcastManager.getInstance(appContext)
                    .registerReceiver(receiver, RemoteControlReceiverListener.getIntentFilter());
            // Set after registration, so a later unregister knows there is a receiver to remove.
            registered = true;
            return true;
        }
        // Reached when already registered: nothing is registered again.
        CoreManager.aLog()
                .w(decodeString(false,
                "",
                new int[]{}).intern());
        int next = sStateIndex + 81;
        sCounter = next % 128;
        int nextParity = next % 2;
        return false;
    }

    public final synchronized boolean unregister() {
        if (this.registered) {
            // Removes the same receiver instance that register added; clearing the flag lets a
            // later register add it again.
            LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.receiver);
            this.registered = false;
            int counter = sStateIndex + 51;
            sCounter = counter % 128;
            int parity = counter % 2;
            return true;
        }
        // Nothing was registered, so only a debug message is logged.
        CoreManager.aLog()
                .d(decodeString(false,
                "",
                new int[]{}).intern());
        int counter = sCounter + 115;
        sStateIndex = counter % 128;
        if (counter % 2 != 0) {
            return false;
        }
        int failure = 64 / 0;
        return false;
    }

    // Rebuilds a string from encodedChars using the bit mask, rotation, reversal and offset given in spec.
    private static String decodeString(boolean reverse, String bitMask, int[] spec) {
        // getBytes can throw a checked exception; every throwable here leaves through rethrow
        // unchanged and unchecked.
        try {
            Object maskSource = bitMask;
            int counter = sCounter + 57;
            sStateIndex = counter % 128;
            int parity = counter % 2;
            if (parity == 0) {
                int nullLength = ((Object[]) null).length;
                if (bitMask != null) {
                    maskSource = bitMask.getBytes("");
                }
            } else if (bitMask != null) {
                maskSource = bitMask.getBytes("");
            }
            byte[] mask = (byte[]) maskSource;
            // spec holds, in order, the table offset, the char count, a value subtracted from each
            // char, and a left-rotation amount.
            int start = spec[0];
            int count = spec[1];
            int delta = spec[2];
            int rotation = spec[3];
            char[] source = new char[count];
            System.arraycopy(encodedChars, start, source, 0, count);
            char[] decoded;
            if (mask != null) {
                decoded = new char[count];
                char previous = '\0';
                // Each char is doubled, the previous decoded char is subtracted, and 1 is added
                // where the mask byte is 1; for example, source 50 with mask 1 gives 101, then
                // source 60 with mask 0 gives 120 minus 101, which is 19.
                for (int i = 0; i < count; i++) {
                    if (mask[i] == 1) {
                        decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((source[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
            } else {
                decoded = source;
            }
            // Rotates left by rotation: with count 5 and rotation 2, split is 3, so "abcde"
            // becomes "cdeab".
            if (rotation > 0) {
                char[] copy = new char[count];
                System.arraycopy(decoded, 0, copy, 0, count);
                int split = count - rotation;
                System.arraycopy(copy, 0, decoded, split, rotation);
                System.arraycopy(copy, rotation, decoded, 0, split);
            }
            char[] result;
            if (reverse) {
                result = new char[count];
                for (int i = 0; i < count; i++) {
                    result[i] = decoded[count - i - 1];
                }
                int next = sCounter + 27;
                sStateIndex = next % 128;
                int nextParity = next % 2;
            } else {
                result = decoded;
            }
            // The offset is applied last, after any rotation and reversal.
            if (delta > 0) {
                for (int i = 0; i < count; i++) {
                    result[i] -= delta;
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
