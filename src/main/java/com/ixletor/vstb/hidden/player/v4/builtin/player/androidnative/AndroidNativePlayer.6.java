package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorCode;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AndroidNativePlayer extends PlayerInterface {

    // Branch counters: their values only steer the guarded branches below.
    static int guardCounter = 1;
    static int guardIndex;

    private static long decodeKey = 7239457271195646923L;
    private static char[] decodeTable;

    AudioTrack currentAudioTrack;
    MediaPlayerWrapper mediaPlayer;
    SubtitleTrack currentSubtitleTrack;
    List<SubtitleTrack> subtitleTracks = Collections.emptyList();
    Handler workerHandler = CoreManager.aCore()
            .newWorkerHandler(getClass().getSimpleName(), new AndroidNativePlayerExceptionHandler(this));
    private Handler uiHandler = CoreManager.aCore().getUiHandler();
    private PlaybackProgressReporter progressReporter = new PlaybackProgressReporter(this);

    // Hands the surface to the media player; a failure aborts playback.
    static void attachDisplay(AndroidNativePlayer player, SurfaceHolder holder) {
        int next = guardCounter + 85;
        guardIndex = next % 128;
        int parity = next % 2;
        try {
            player.mediaPlayer.setDisplay(holder);
        } catch (Exception e) {
            player.abortPlaybackWithError(new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.SET_DISPLAY_ERROR)
                    .setErrorDescription(decodeString(87, '\ufe06', 1521).intern()).setException(e)
                    .build(PluginPlayerErrorCode.PLUGIN_PLAYER_PLUGIN_INITIALIZATION_ERROR,
                    decodeString(51, '\0', 1608).intern()));
            return;
        }
        next = guardCounter + 67;
        guardIndex = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            int length = ((Object[]) null).length;
        }
    }

    static void postSurfaceCreatedTask(AndroidNativePlayer player) {
        player.workerHandler.post(new SurfaceCreatedTask(player, player));
        int next = guardCounter + 27;
        guardIndex = next % 128;
        int parity = next % 2;
    }

    static void postSurfaceChangedTask(AndroidNativePlayer player) {
        player.workerHandler.post(new SurfaceChangedTask(player, player));
        int next = guardCounter + 83;
        guardIndex = next % 128;
        int parity = next % 2;
    }

    static void postSurfaceDestroyedTask(AndroidNativePlayer player) {
        player.workerHandler.post(new SurfaceDestroyedTask(player, player));
        int next = guardCounter + 21;
        guardIndex = next % 128;
        if ((next % 2 != 0 ? 88 : 17) != 17) {
            int length = ((Object[]) null).length;
        }
    }

    static void postBackgroundTask(AndroidNativePlayer player) {
        CoreManager.aCore().getNoWaitThreadPool().post(new BackgroundTask(player, player));
        int next = guardIndex + 123;
        guardCounter = next % 128;
        if ((next % 2 == 0 ? 80 : 60) != 80) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    // Stops progress reporting and reports the playback as complete.
    static void onPlaybackCompleted(AndroidNativePlayer player) {
        int next = guardCounter + 37;
        guardIndex = next % 128;
        if ((next % 2 != 0 ? 3 : 10) != 10) {
            PlaybackProgressReporter.stopReporting(player.progressReporter);
            player.cleanUpPlayback();
            player.mListeners.onFinished(PlayerInterface.StopReason.COMPLETE);
            player.setState(PlayerInterface.State.FINISHED);
            ((AndroidNativePlayer) null).superHashCode();
        } else {
            PlaybackProgressReporter.stopReporting(player.progressReporter);
            player.cleanUpPlayback();
            player.mListeners.onFinished(PlayerInterface.StopReason.COMPLETE);
            player.setState(PlayerInterface.State.FINISHED);
        }
        next = guardIndex + 69;
        guardCounter = next % 128;
        int parity = next % 2;
    }

    static void postUiTask(AndroidNativePlayer player) {
        player.uiHandler.post(new UiTask(player, player));
        int next = guardIndex + 113;
        guardCounter = next % 128;
        int parity = next % 2;
    }

    // Decodes an obfuscated string from the shared character table.
    static String decodeString(int length, char mask, int offset) {
        int next = guardCounter + 11;
        guardIndex = next % 128;
        int parity = next % 2;
        char[] chars = new char[length];
        int index = 0;
        while ((index < length ? 0 : 1) != 1) {
            chars[index] = (char) (decodeTable[offset + index] ^ index * decodeKey ^ mask);
            index++;
            int step = guardCounter + 3;
            guardIndex = step % 128;
            if (step % 2 != 0) {}
        }
        String result = new String(chars);
        next = guardCounter + 115;
        guardIndex = next % 128;
        if (next % 2 != 0) {
            ((AndroidNativePlayer) null).superHashCode();
            return result;
        }
        return result;
    }

    @Override
    public void setAudioTrackByLanguage(String language) {
        int next = guardIndex + 23;
        guardCounter = next % 128;
        int parity = next % 2;
    }

    @Override
    public void signalInitializationCompleted() {
        int next = guardCounter + 69;
        guardIndex = next % 128;
        int parity = next % 2;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    abstract static class PlayerRunnable implements Runnable {
        private static int guardCounterA = 1;
        private static int guardCounterB;

        private static int[] decodeKey = {};

        protected final WeakReference<AndroidNativePlayer> mRef;

        private PlayerRunnable(AndroidNativePlayer player) {
            mRef = new WeakReference<>(player);
        }

        // Runs the task on a still-alive player; any failure aborts playback.
        @Override
        public void run() {
            int next = guardCounterA + 59;
            guardCounterB = next % 128;
            AndroidNativePlayer player;
            if ((next % 2 != 0 ? 40 : 76) != 76) {
                player = mRef.get();
                int junk = 94 / 0;
                if (player == null) {
                    return;
                }
            } else {
                player = mRef.get();
                if (player == null) {
                    return;
                }
            }
            try {
                execute(player);
            } catch (Exception exception) {
                player.abortPlaybackWithError(new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.GENERAL_UNKNOWN_ERROR)
                        .setErrorDescription(decodeString(new int[]{},
                        98).intern()).setException(exception)
                        .build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR,
                        decodeString(new int[]{},
                        58).intern()));
                return;
            }
            next = guardCounterA + 57;
            guardCounterB = next % 128;
            if ((next % 2 != 0 ? 8 : 88) != 88) {
                ((PlayerRunnable) null).superHashCode();
            }
        }

        // Decodes an obfuscated string, two ints (four chars) per block.
        private static String decodeString(int[] data, int length) {
            int next = guardCounterA + 25;
            guardCounterB = next % 128;
            int outLength;
            char[] block;
            if ((next % 2 != 0 ? 28 : 23) != 28) {
                block = new char[4];
                outLength = data.length << 1;
            } else {
                block = new char[2];
                outLength = data.length * 0;
            }
            char[] out = new char[outLength];
            int[] key = decodeKey.clone();
            int index = 0;
            while ((index < data.length ? 10 : 5) == 10) {
                int step = guardCounterB + 35;
                guardCounterA = step % 128;
                int parity = step % 2;
                block[0] = (char) (data[index] >> 16);
                block[1] = (char) data[index];
                int nextIndex = index + 1;
                block[2] = (char) (data[nextIndex] >> 16);
                block[3] = (char) data[nextIndex];
                BlockCipher.process(block, key, false);
                int outIndex = index << 1;
                out[outIndex] = block[0];
                out[outIndex + 1] = block[1];
                out[outIndex + 2] = block[2];
                out[outIndex + 3] = block[3];
                index += 2;
                step = guardCounterA + 49;
                guardCounterB = step % 128;
                parity = step % 2;
            }
            return new String(out, 0, length);
        }

        public abstract void execute(AndroidNativePlayer player) throws Exception;

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static class PlaybackProgressReporter extends PlayerRunnable {
        private static long stringKey;
        private static char decodeChar = '\ucc3a';
        private static int decodeOffset;
        private static int guardCounterC = 1;
        private static int guardIndexB;
        private boolean reportingActive;

        public PlaybackProgressReporter(AndroidNativePlayer player) {
            super(player);
            this.reportingActive = true;
        }

        // Reports position and duration, then reschedules itself every second.
        @Override
        public void execute(AndroidNativePlayer player) throws Exception {
            int next = guardIndexB + 83;
            guardCounterC = next % 128;
            if ((next % 2 == 0 ? 67 : 6) != 6) {
                boolean active = reportingActive;
                int junk = 62 / 0;
                if (!active) {
                    return;
                }
            } else if ((reportingActive ? 0 : 1) == 1) {
                return;
            }
            int currentPosition;
            int duration;
            try {
                currentPosition = AndroidNativePlayer.getMediaPlayerWrapper(player).getCurrentPosition();
                duration = AndroidNativePlayer.getMediaPlayerWrapper(player).getDuration();
                if (currentPosition > 0) {
                    int step = guardCounterC + 17;
                    guardIndexB = step % 128;
                    int parity = step % 2;
                    if (currentPosition > duration) {
                        step = guardIndexB + 7;
                        guardCounterC = step % 128;
                        parity = step % 2;
                        if (duration != -1) {
                            CoreManager.aLog().w(decodeString('\0', "", "\0\0\0\0", 0, "").intern()
                                    + duration
                                    + decodeString('\ufb90', "", "\0\0\0\0", 0, "").intern()
                                    + currentPosition);
                            duration = currentPosition;
                        }
                    }
                    if (player.getSeekingState() == PlayerInterface.SeekingState.ACTIVE) {
                        CoreManager.aLog().d(decodeString('\0', "", "\0\0\0\0", 0, "").intern()
                                + currentPosition
                                + decodeString('\0', "", "\0\0\0\0", 0, "").intern()
                                + duration
                                + decodeString('\u05e9', "", "\0\0\0\0", 234675345, "").intern());
                    } else {
                        AndroidNativePlayer.getListenerModel(player).onPlaybackProgressChanged(currentPosition, duration);
                    }
                }
                AndroidNativePlayer.updateCurrentPosition(player, currentPosition);
                AndroidNativePlayer.updateDuration(player, duration);
            } catch (IllegalStateException e) {
                CoreManager.aLog().d(decodeString('\0', "", "\0\0\0\0", -130944836, "").intern(), e);
                AndroidNativePlayer.getProgressHandler(player).postDelayed(this, 1000L);
                return;
            }
            next = guardIndexB + 79;
            guardCounterC = next % 128;
            int parity = next % 2;
            AndroidNativePlayer.getProgressHandler(player).postDelayed(this, 1000L);
        }

        static void startReporting(PlaybackProgressReporter reporter) {
            AndroidNativePlayer player = reporter.mRef.get();
            if ((player != null ? 0 : 1) == 0) {
                int next = guardIndexB + 43;
                guardCounterC = next % 128;
                int parity = next % 2;
                reporter.reportingActive = true;
                AndroidNativePlayer.getProgressHandler(player).post(reporter);
                next = guardIndexB + 79;
                guardCounterC = next % 128;
                if (next % 2 == 0) {}
            }
        }

        static void stopReporting(PlaybackProgressReporter reporter) {
            int next = guardCounterC + 51;
            guardIndexB = next % 128;
            reporter.reportingActive = (next % 2 != 0 ? 22 : 76) == 22;
            next = guardCounterC + 77;
            guardIndexB = next % 128;
            int parity = next % 2;
        }

        // Decodes an obfuscated string with a rolling four-char key.
        private static String decodeString(char mask, String seed, String state, int shift, String data) {
            int next = guardIndexB + 9;
            guardCounterC = next % 128;
            int parity = next % 2;
            int index = 0;
            char[] dataChars = null;
            convert: {
                if ((parity == 0 ? 1 : 0) != 0) {
                    ((PlaybackProgressReporter) null).superHashCode();
                    if (data == null) {
                        break convert;
                    }
                } else if ((data != null ? 72 : 45) != 72) {
                    break convert;
                }
                dataChars = data.toCharArray();
                int step = guardCounterC + 21;
                guardIndexB = step % 128;
                int stepParity = step % 2;
            }
            char[] stateChars = (state != null ? 1 : 0) == 1 ? state.toCharArray() : null;
            char[] seedChars = null;
            if (seed != null) {
                int step = guardCounterC + 39;
                guardIndexB = step % 128;
                int stepParity = step % 2;
                seedChars = seed.toCharArray();
            }
            char[] seedCopy = seedChars.clone();
            char[] stateCopy = stateChars.clone();
            seedCopy[0] = (char) (mask ^ seedCopy[0]);
            stateCopy[2] += (char) shift;
            int length = dataChars.length;
            char[] out = new char[length];
            for (; index < length; index++) {
                int step = guardIndexB + 75;
                guardCounterC = step % 128;
                int stepParity = step % 2;
                CharArrayMixer.mix(seedCopy, stateCopy, index);
                out[index] = (char) (dataChars[index] ^ seedCopy[(index + 3) % 4] ^ stringKey ^ decodeOffset ^ decodeChar);
            }
            return new String(out);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
