/*
 * Relays media-session commands to a thread-safe set of registered PlaybackController objects.
 * Play, pause, stop and seek are sent to every non-null controller in the set. Play/pause flips
 * each controller depending on whether its state is PAUSED. Fast-forward and rewind only advance
 * static counters and reach no controller. Adding, removing and every dispatch loop all lock the
 * set itself, so a dispatch sees a stable membership while it runs.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Registration is done by the caller through add and remove, and a single adapter can drive any
 * number of controllers.
 */
public final class MediaSessionCallbackAdapterImpl implements MediaSessionCallbackAdapter {
    private static int slotA = 1;
    private static boolean flagA = true;
    private static boolean flagB = true;
    private static int slotB = 0;
    private static char[] keyChars = new char[]{};
    private static int keyOffset = 275;
    /**
     * The backing HashSet drops duplicate registrations and has no fixed order, so controllers get
     * each command in an unspecified order. The wrapper uses the set itself as its lock, which is
     * why every method here synchronizes on this field.
     */
    private final Set<PlaybackController> playbackControllers = Collections.synchronizedSet(new HashSet());

    /**
     * The constructor is private, so instances are obtained only through newInstance.
     */
    private MediaSessionCallbackAdapterImpl() {
    }

    public static MediaSessionCallbackAdapterImpl newInstance() {
        MediaSessionCallbackAdapterImpl mediaSessionCallbackAdapterImpl = new MediaSessionCallbackAdapterImpl();
        int step = slotB + 25;
        slotA = step % 128;
        if (step % 2 == 0) {
            int trap = 39 / 0;
        }
        return mediaSessionCallbackAdapterImpl;
    }

    public final void addPlaybackController(PlaybackController playbackController) {
        // Locking here is redundant with the wrapper's own locking for a single add, but it keeps
        // every access under the same monitor.
        synchronized (this.playbackControllers) {
            // A null controller is accepted and stored, which is why every dispatch loop skips
            // null entries.
            this.playbackControllers.add(playbackController);
        }
    }

    public final void removePlaybackController(PlaybackController playbackController) {
        // Asking to remove null logs a warning through CoreManager and leaves the set untouched.
        if (playbackController == null) {
            CoreManager.aLog().w(decodeKeyed(127, null, null, "").intern());
            return;
        }
        synchronized (this.playbackControllers) {
            this.playbackControllers.remove(playbackController);
        }
    }

    @Override
    public final void onPlay() {
        // Iterating a synchronized set needs the caller to hold its lock. Without it, a concurrent
        // add or remove could break the iteration.
        synchronized (this.playbackControllers) {
            for (PlaybackController playbackController : this.playbackControllers) {
                if (playbackController != null) {
                    playbackController.play();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        synchronized (this.playbackControllers) {
            for (PlaybackController playbackController : this.playbackControllers) {
                if (playbackController != null) {
                    playbackController.pause();
                }
            }
        }
    }

    @Override
    public final void onPlayPause() {
        synchronized (this.playbackControllers) {
            for (PlaybackController playbackController : this.playbackControllers) {
                if (playbackController != null) {
                    // Any state other than PAUSED leads to pause. So a PAUSED controller starts
                    // playing, and a controller in any other state is paused.
                    if (playbackController.getState() == PlaybackControllerState.PAUSED) {
                        playbackController.play();
                    } else {
                        playbackController.pause();
                    }
                }
            }
        }
    }

    @Override
    public final void onStop() {
        synchronized (this.playbackControllers) {
            for (PlaybackController playbackController : this.playbackControllers) {
                if (playbackController != null) {
                    playbackController.stop();
                }
            }
        }
    }

    @Override
    public final void onFastForward() {
        // No controller is told about fast-forward; only the counters change.
        int step = slotA + 49;
        slotB = step % 128;
        int parity = step % 2;
    }

    @Override
    public final void onRewind() {
        // Rewind reaches no controller either, just like onFastForward.
        int step = slotA + 97;
        slotB = step % 128;
        int parity = step % 2;
    }

    @Override
    public final void onSeekTo(long position) {
        synchronized (this.playbackControllers) {
            for (PlaybackController playbackController : this.playbackControllers) {
                if (playbackController != null) {
                    // Every registered controller receives the same position, unchanged.
                    playbackController.seek(position);
                }
            }
        }
    }

    // Decodes an obfuscated string constant by reverse lookup in the key table.
    private static String decodeKeyed(int offset, String chars, int[] codes, String bytes) {
        try {
            byte[] encodedBytes = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] encodedChars = chars != null ? chars.toCharArray() : null;
            char[] table = keyChars;
            int shift = keyOffset;
            // The flags choose the input: flagB decodes bytes, otherwise flagA decodes chars,
            // otherwise the int array is used.
            boolean useBytes = flagB;
            int index = 0;
            if (useBytes) {
                int step = slotB + 61;
                slotA = step % 128;
                int parity = step % 2;
                int length = encodedBytes.length;
                char[] decoded = new char[length];
                step = slotA + 61;
                slotB = step % 128;
                parity = step % 2;
                for (; index < length; index++) {
                    // The input is read from its end. Output character i comes from input byte
                    // length-1-i, shifted by offset to index the table, and shift is then
                    // subtracted. Java bytes are signed, so a byte of -5 with offset 127 reads
                    // table entry 122.
                    decoded[index] = (char) (table[encodedBytes[length - 1 - index] + offset] - shift);
                }
                return new String(decoded);
            }
            if (flagA) {
                int length = encodedChars.length;
                char[] decoded = new char[length];
                for (int position = 0; position < length; position++) {
                    int step = slotA + 67;
                    slotB = step % 128;
                    int parity = step % 2;
                    // The char path subtracts offset instead of adding it, and then uses the table
                    // the same way as the byte path.
                    decoded[position] = (char) (table[encodedChars[length - 1 - position] - offset] - shift);
                }
                return new String(decoded);
            }
            int length = codes.length;
            char[] decoded = new char[length];
            for (; index < length; index++) {
                int step = slotB + 103;
                slotA = step % 128;
                int parity = step % 2;
                decoded[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            return new String(decoded);
        } catch (Throwable thrown) {
            // Any failure, such as an encoding exception or an index outside the table, is
            // rethrown as it is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase the cast, and T is inferred as unchecked at the call site, so checked
        // exceptions pass through without a throws clause. Declaring a return type lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
