package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorCode;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import java.util.Collections;
import java.util.List;

// Members used here and declared elsewhere in this class:
//   static void access$6200(AndroidNativePlayer player)
//   static NativePlayerSurfaceListenerImpl access$7800(AndroidNativePlayer player)
//   static MediaPlayerWrapper access$8700(AndroidNativePlayer player)
//   static MediaPlayerWrapper access$9400(AndroidNativePlayer player, MediaPlayerWrapper wrapper)
//   static void access$9600(AndroidNativePlayer player)
//   static void access$9800(AndroidNativePlayer player, PlayerInterface.State state)
//   static void access$10700(AndroidNativePlayer player, PlayerInterface.State state)
//   static PlaybackProgressReporter access$11300(AndroidNativePlayer player)
//   static void access$11600(AndroidNativePlayer player)
//   static void access$11800(AndroidNativePlayer player, PlayerInterface.State state)
//   public long getCurrentTime()
//   protected MediaPlayerWrapper getMediaPlayerWrapper()
//   final void notifyPlaybackStarted()
//   private synchronized void cancelScheduledWork()
//   private synchronized void cancelBufferTimeout()
//   static void access$11900(AndroidNativePlayer player) throws Exception
//   static String decodeString(int count, char c, int offset)
//   abstract static class PlayerRunnable implements Runnable
//   static class PlaybackProgressReporter extends PlayerRunnable
//   static class AndroidNativePlayerExceptionHandler extends ExceptionHandler
//   private int super$hashCode()
public class AndroidNativePlayer extends PlayerInterface {
    static int guardCounter = 1;
    static int guardIndex;
    private static char[] decodeTable;
    SurfaceHolder surfaceHolder;
    SubtitleTrack subtitleTrack;
    List<ClosedCaptionTrack> closedCaptionTracks = Collections.emptyList();
    long knownDuration = Long.MIN_VALUE;
    private long progressIntervalMs = 60000L;
    Handler workerHandler = CoreManager.aCore()
            .newWorkerHandler(getClass().getSimpleName(), new AndroidNativePlayerExceptionHandler(this));

    @Override
    public void prepare() {
        int step = guardCounter + 15;
        guardIndex = step % 128;
        int parity = step % 2;
        int allowed = 1;
        l1: {
            l2: {
                PlayerInterface.State state;
                if (parity != 0) {
                    state = getState();
                    Handler handler = workerHandler;
                    ((AndroidNativePlayer) null).super$hashCode();
                    if (handler == null) {
                        break l2;
                    }
                } else {
                    state = getState();
                    if ((workerHandler != null ? 48 : 95) != 48) {
                        break l2;
                    }
                }
                if (state != PlayerInterface.State.CLOSING && (state != PlayerInterface.State.CLOSED ? 0 : 1) == 0) {
                    int next = guardIndex + 95;
                    guardCounter = next % 128;
                    int nextParity = next % 2;
                    break l1;
                }
            }
            int next = guardCounter + 61;
            guardIndex = next % 128;
            if (next % 2 != 0) {}
            allowed = 0;
        }
        if (allowed == 0) {
            abortPlaybackWithError(new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.GENERAL_UNKNOWN_ERROR)
                    .setErrorDescription(decodeString(82, '\ua17d', 68).intern())
                    .build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, decodeString(55, '\uf22f', 150).intern()));
            return;
        }
        workerHandler.post(new PlayerRunnable(this, (byte) 0) {
            private static int guardCounter = 1;
            private static int charShift = 153;
            private static int guardIndex;

            @Override // com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.AndroidNativePlayer.PlayerRunnable
            public void execute(AndroidNativePlayer player) throws Exception {
                int step = guardCounter + 59;
                guardIndex = step % 128;
                PlayerInterface.State state;
                l1: {
                    if ((step % 2 != 0 ? 13 : 82) != 13) {
                        state = player.getState();
                        if (state != PlayerInterface.State.NOT_RUNNING) {
                            break l1;
                        }
                    } else {
                        state = player.getState();
                        PlayerInterface.State notRunning = PlayerInterface.State.NOT_RUNNING;
                        int length = ((Object[]) null).length;
                        if (state != notRunning) {
                            break l1;
                        }
                    }
                    AndroidNativePlayer.access$9800(player, PlayerInterface.State.PREPARING);
                    AndroidNativePlayer.access$9400(player, AndroidNativePlayer.this.getMediaPlayerWrapper());
                    AndroidNativePlayer.access$11900(player);
                    int next = guardCounter + 35;
                    guardIndex = next % 128;
                    if ((next % 2 != 0 ? 0 : 1) != 1) {
                        int trap = 56 / 0;
                        return;
                    }
                    return;
                }
                throw new IllegalStateException(new StringBuilder()
                        .append(decodeString(248, 24, true, 32,
                        "")
                        .intern()).append(state).toString());
            }

            private static String decodeString(int offset, int rotation, boolean reverse, int length, String source) {
                Object chars = source;
                int index = 0;
                if ((source != null ? 1 : 0) == 1) {
                    int step = guardIndex + 11;
                    guardCounter = step % 128;
                    if ((step % 2 == 0 ? 28 : 57) != 57) {
                        chars = source.toCharArray();
                        int trap = 29 / 0;
                    } else {
                        chars = source.toCharArray();
                    }
                }
                char[] input = (char[]) chars;
                char[] shifted = new char[length];
                for (int k = 0; (k < length ? 0 : 1) == 0; k++) {
                    shifted[k] = (char) (input[k] + offset);
                    shifted[k] -= charShift;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(shifted, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, shifted, split, rotation);
                    System.arraycopy(copy, rotation, shifted, 0, split);
                    int next = guardCounter + 53;
                    guardIndex = next % 128;
                    int nextParity = next % 2;
                }
                char[] output;
                if (reverse) {
                    output = new char[length];
                    for (; index < length; index++) {
                        int next = guardCounter + 19;
                        guardIndex = next % 128;
                        int nextParity = next % 2;
                        output[index] = shifted[length - index - 1];
                    }
                } else {
                    output = shifted;
                }
                String result = new String(output);
                int next = guardCounter + 101;
                guardIndex = next % 128;
                int nextParity = next % 2;
                return result;
            }
        });
    }

    @Override // com.ixletor.vstb.plugin.media.player.v4.PlayerInterface
    public void play() {
        int step = guardCounter + 21;
        guardIndex = step % 128;
        int parity = step % 2;
        int allowed = 1;
        l1: {
            PlayerInterface.State state;
            if (parity != 0) {
                state = getState();
                Handler handler = workerHandler;
                int trap = 46 / 0;
                if (handler == null) {
                    allowed = 0;
                    break l1;
                }
            } else {
                state = getState();
                if ((workerHandler != null ? 1 : 0) == 0) {
                    allowed = 0;
                    break l1;
                }
            }
            if (state != PlayerInterface.State.CLOSING) {
                int next = guardCounter + 23;
                guardIndex = next % 128;
                int counterStep;
                if (next % 2 != 0) {
                    PlayerInterface.State closed = PlayerInterface.State.CLOSED;
                    int length = ((Object[]) null).length;
                    if ((state != closed ? 0 : 1) != 0) {
                        allowed = 0;
                    } else {
                        counterStep = guardIndex + 69;
                        guardCounter = counterStep % 128;
                        int counterParity = counterStep % 2;
                    }
                } else if (state == PlayerInterface.State.CLOSED) {
                    allowed = 0;
                } else {
                    counterStep = guardIndex + 69;
                    guardCounter = counterStep % 128;
                    int counterParity = counterStep % 2;
                }
            } else {
                allowed = 0;
            }
        }
        if (allowed == 0) {
            abortPlaybackWithError(new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.GENERAL_UNKNOWN_ERROR)
                    .setErrorDescription(decodeString(81, '\0', 205).intern())
                    .build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, decodeString(54, '\u2d0a', 286).intern()));
            return;
        }
        workerHandler.post(new PlayerRunnable(this, (byte) 0) {
            private static long xorKey = -4670225562694278924L;
            private static int guardCounter = 1;
            private static int guardIndex;
            private static char[] decodeTable = {};

            @Override // com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.AndroidNativePlayer.PlayerRunnable
            public void execute(AndroidNativePlayer player) throws Exception {
                PlayerInterface.State state = player.getState();
                l1: {
                    if ((state != PlayerInterface.State.PAUSED ? 1 : 0) == 1 && state != PlayerInterface.State.PREPARED) {
                        int step = guardIndex + 101;
                        guardCounter = step % 128;
                        if ((step % 2 == 0 ? 1 : 0) != 1) {
                            if (state == PlayerInterface.State.FINISHED) {
                                break l1;
                            }
                        } else {
                            PlayerInterface.State finished = PlayerInterface.State.FINISHED;
                            int length = ((Object[]) null).length;
                            if (state == finished) {
                                break l1;
                            }
                        }
                        CoreManager.aLog()
                                .w(new StringBuilder().append(decodeString(31, '\uec50', 0).intern()).append(state).toString());
                        return;
                    }
                }
                AndroidNativePlayer.access$11800(player, PlayerInterface.State.STARTED);
                AndroidNativePlayer.access$8700(player).start();
                PlaybackProgressReporter.access$6200(AndroidNativePlayer.access$11300(player));
                AndroidNativePlayer.access$11600(player);
                int next = guardIndex + 25;
                guardCounter = next % 128;
                int nextParity = next % 2;
            }

            private static String decodeString(int length, char key, int offset) {
                int step = guardIndex + 3;
                guardCounter = step % 128;
                int parity = step % 2;
                char[] chars = new char[length];
                int next = guardIndex + 63;
                guardCounter = next % 128;
                int nextParity = next % 2;
                int index = 0;
                while ((index < length ? 63 : 75) != 75) {
                    int loopStep = guardCounter + 21;
                    guardIndex = loopStep % 128;
                    if (loopStep % 2 != 0) {
                        chars[index] = (char) (int) ((decodeTable[offset - index] ^ (index | xorKey)) * key);
                        index += 33;
                        continue;
                    }
                    chars[index] = (char) (int) (decodeTable[offset + index] ^ index * xorKey ^ key);
                    index++;
                }
                return new String(chars);
            }
        });
    }

    @Override // com.ixletor.vstb.plugin.media.player.v4.PlayerInterface
    public void pause() {
        int step = guardCounter + 125;
        guardIndex = step % 128;
        int parity = step % 2;
        PlayerInterface.State state = getState();
        Handler handler = workerHandler;
        int allowed = 1;
        l1: {
            if (handler != null) {
                int next = guardIndex + 5;
                guardCounter = next % 128;
                if ((next % 2 == 0 ? 90 : 62) != 62) {
                    PlayerInterface.State closing = PlayerInterface.State.CLOSING;
                    int length = ((Object[]) null).length;
                    if ((state != closing ? 33 : 43) != 33) {
                        allowed = 0;
                        break l1;
                    }
                } else if ((state != PlayerInterface.State.CLOSING ? 60 : 35) == 35) {
                    allowed = 0;
                    break l1;
                }
                int after = guardIndex + 115;
                guardCounter = after % 128;
                if ((after % 2 == 0 ? 27 : 87) != 87) {
                    PlayerInterface.State closed = PlayerInterface.State.CLOSED;
                    int length = ((Object[]) null).length;
                    if ((state != closed ? 1 : 0) == 0) {
                        allowed = 0;
                    }
                } else if (state == PlayerInterface.State.CLOSED) {
                    allowed = 0;
                }
            } else {
                allowed = 0;
            }
        }
        if (allowed == 0) {
            abortPlaybackWithError(new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.GENERAL_UNKNOWN_ERROR)
                    .setErrorDescription(decodeString(80, '\0', 340).intern())
                    .build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, decodeString(55, '\0', 420).intern()));
            return;
        }
        workerHandler.post(new PlayerRunnable(this, (byte) 0) {
            private static int guardIndex;
            private static short[] shortTable;
            private static int guardCounter = 1;
            private static byte[] byteTable = {};
            private static int charBase = 610606085;
            private static int tableBase = 125854212;
            private static int lengthBias = 19;

            @Override // com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.AndroidNativePlayer.PlayerRunnable
            public void execute(AndroidNativePlayer player) throws Exception {
                PlayerInterface.State state = player.getState();
                if (state != PlayerInterface.State.STARTED) {
                    CoreManager.aLog()
                            .w(new StringBuilder()
                            .append(decodeString(12, (byte) 28, -610606018, (short) 96, -125854212).intern()).append(state)
                            .toString());
                    int step = guardCounter + 63;
                    guardIndex = step % 128;
                    int parity = step % 2;
                    return;
                }
                AndroidNativePlayer.access$8700(player).pause();
                AndroidNativePlayer.access$10700(player, PlayerInterface.State.PAUSED);
                PlaybackProgressReporter.access$7800(AndroidNativePlayer.access$11300(player));
                AndroidNativePlayer.access$9600(player);
                int step = guardCounter + 125;
                guardIndex = step % 128;
                int parity = step % 2;
            }

            private static String decodeString(int length, byte mask, int firstChar, short delta, int tableOffset) {
                StringBuilder builder = new StringBuilder();
                int count = length + lengthBias;
                int fromTable;
                if ((count == -1 ? 9 : 99) != 9) {
                    fromTable = 0;
                } else {
                    fromTable = 1;
                }
                if ((fromTable != 0 ? 0 : 1) == 0) {
                    int step = guardIndex + 63;
                    guardCounter = step % 128;
                    int parity = step % 2;
                    if (byteTable != null) {
                        int next = guardCounter + 93;
                        guardIndex = next % 128;
                        count = (byte) (next % 2 != 0 ? byteTable[tableBase | tableOffset] & lengthBias : byteTable[tableBase + tableOffset] + lengthBias);
                    } else {
                        count = (short) (shortTable[tableBase + tableOffset] + lengthBias);
                    }
                }
                if (count > 0) {
                    int step = guardCounter + 75;
                    guardIndex = step % 128;
                    int parity = step % 2;
                    int position = tableOffset + count - 2 + tableBase;
                    int adjust;
                    if ((fromTable != 0 ? 1 : 0) != 0) {
                        int next = guardIndex + 3;
                        guardCounter = next % 128;
                        int nextParity = next % 2;
                        adjust = 1;
                    } else {
                        adjust = 0;
                    }
                    int cursor = position + adjust;
                    char c = (char) (firstChar + charBase);
                    builder.append(c);
                    for (int k = 1; (k < count ? 0 : 1) != 1; k++) {
                        int previous;
                        if ((byteTable != null ? 35 : 73) != 73) {
                            byte[] bytes = byteTable;
                            previous = cursor - 1;
                            c += (byte) (bytes[cursor] + delta) ^ mask;
                        } else {
                            short[] shorts = shortTable;
                            previous = cursor - 1;
                            c += (short) (shorts[cursor] + delta) ^ mask;
                        }
                        cursor = previous;
                        builder.append(c);
                    }
                }
                return builder.toString();
            }
        });
    }

    @Override
    public void close() {
        int step = guardCounter + 53;
        guardIndex = step % 128;
        int parity = step % 2;
        PlayerInterface.State state = getState();
        switch (state) {
            case PREPARING:
                CoreManager.aLog()
                        .i(new StringBuilder().append(decodeString(15, '\0', 475).intern()).append(this)
                        .append(decodeString(32, '\0', 490).intern()).toString());
                setState(PlayerInterface.State.CLOSING);
                break;
            case PREPARED:
            case STARTED:
            case PAUSED:
            case FINISHED:
            case NOT_RUNNING:
                {
                    CoreManager.aLog().i(decodeString(23, '\u6257', 522).intern());
                    setState(PlayerInterface.State.CLOSING);
                    notifyPlaybackStarted();
                    cancelBufferTimeout();
                    int next = guardIndex + 25;
                    guardCounter = next % 128;
                    if ((next % 2 == 0 ? 0 : 1) != 0) {
                        return;
                    }
                    int trap = 73 / 0;
                    return;
                }
            case CLOSING:
                CoreManager.aLog()
                        .w(new StringBuilder().append(decodeString(15, '\0', 475).intern()).append(this)
                        .append(decodeString(33, '\0', 545).intern()).toString());
                return;
            case CLOSED:
                CoreManager.aLog()
                        .w(new StringBuilder().append(decodeString(15, '\0', 475).intern()).append(this)
                        .append(decodeString(23, '\ub23b', 578).intern()).toString());
                break;
            default:
                break;
        }
    }

    @Override // com.ixletor.vstb.plugin.media.player.v4.PlayerInterface
    public void abortPlaybackWithError(PluginPlayerErrorInfo info) {
        int step = guardCounter + 23;
        guardIndex = step % 128;
        PlayerInterface.State state;
        l1: {
            if ((step % 2 != 0 ? 0 : 1) != 1) {
                state = getState();
                int ordinal = state.ordinal();
                int length = ((Object[]) null).length;
                switch (ordinal) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 0:
                        break l1;
                    case 6:
                    case 7:
                        break;
                    default:
                        return;
                }
            } else {
                state = getState();
                switch (state) {
                    case PREPARING:
                    case PREPARED:
                    case STARTED:
                    case PAUSED:
                    case FINISHED:
                    case NOT_RUNNING:
                        break l1;
                    case CLOSING:
                    case CLOSED:
                        break;
                    default:
                        return;
                }
            }
            CoreManager.aLog()
                    .w(new StringBuilder().append(decodeString(16, '\u70db', 601).intern()).append(this)
                    .append(decodeString(8, '\ue612', 617).intern()).append(info).append(decodeString(54, '\0', 635).intern()).toString());
            return;
        }
        CoreManager.aLog()
                .e(new StringBuilder().append(decodeString(16, '\u70db', 601).intern()).append(this)
                .append(decodeString(8, '\ue612', 617).intern()).append(info).append(decodeString(10, '\u2e3c', 625).intern())
                .append(state).toString());
        mListeners.onFailed(info);
        setState(PlayerInterface.State.CLOSING);
        notifyPlaybackStarted();
        int next = guardCounter + 11;
        guardIndex = next % 128;
        int parity = next % 2;
    }

    @Override
    public void seek(long position, long skipCfWindow, long skipCfForward) {
        PlayerInterface.State state = getState();
        int allowed;
        l1: {
            l2: {
                if (workerHandler != null) {
                    int step = guardCounter + 101;
                    guardIndex = step % 128;
                    if (step % 2 != 0) {
                        PlayerInterface.State closing = PlayerInterface.State.CLOSING;
                        ((AndroidNativePlayer) null).super$hashCode();
                        if ((state != closing ? 74 : 92) != 74) {
                            break l2;
                        }
                    } else if ((state != PlayerInterface.State.CLOSING ? 0 : 89) == 89) {
                        break l2;
                    }
                    int next = guardCounter + 101;
                    guardIndex = next % 128;
                    int parity = next % 2;
                    if ((state != PlayerInterface.State.CLOSED ? 13 : 53) == 13) {
                        allowed = 1;
                        break l1;
                    }
                }
            }
            int step = guardIndex + 73;
            guardCounter = step % 128;
            int parity = step % 2;
            allowed = 0;
        }
        if (allowed == 0) {
            abortPlaybackWithError(new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.GENERAL_UNKNOWN_ERROR)
                    .setErrorDescription(decodeString(79, '\u02ca', 689).intern())
                    .build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, decodeString(54, '\0', 768).intern()));
            return;
        }
        workerHandler.post(new AndroidNativePlayer$4(this, this, skipCfWindow, skipCfForward, position));
    }

    @Override
    public VariantSessionInformation getCurrentVariantInformation() {
        int step = guardCounter + 83;
        guardIndex = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            int trap = 17 / 0;
        }
        return null;
    }

    @Override
    public long getDuration() {
        int step = guardIndex + 119;
        guardCounter = step % 128;
        int parity = step % 2 == 0 ? 0 : 1;
        long duration = Long.MIN_VALUE;
        if (parity != 0) {
            PlayerInterface.State state = getState();
            switch (state) {
                case PREPARED:
                case STARTED:
                case PAUSED:
                case FINISHED:
                    break;
                default:
                    return duration;
            }
        } else {
            PlayerInterface.State state = getState();
            int ordinal = state.ordinal();
            int trap = 56 / 0;
            switch (ordinal) {
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    return duration;
            }
        }
        duration = knownDuration;
        // An unknown (negative) duration is reported as unbounded
        if ((duration < 0L ? 76 : 8) == 76) {
            int next = guardCounter + 99;
            guardIndex = next % 128;
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            duration = Long.MAX_VALUE;
        }
        return duration;
    }

    @Override
    public BufferedRange getBufferedDuration() {
        CoreManager.aLog().w(decodeString(68, '\u2b6f', 822).intern());
        BufferedRange bufferedRange = new BufferedRange(getCurrentTime(), getCurrentTime());
        int step = guardIndex + 1;
        guardCounter = step % 128;
        int parity = step % 2;
        return bufferedRange;
    }
}
