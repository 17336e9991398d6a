package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.os.Handler;
import android.view.SurfaceHolder;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorCode;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaPlayer;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.core.PairCipherUtil;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import android.net.Uri;
import android.text.TextUtils;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.plugin.media.player.v4.PlayerVisualTextStyleInterface;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.lang.ref.WeakReference;
import android.view.Surface;

public class AndroidNativePlayer extends PlayerInterface {
    /* State used when decoding the character table below */
    static int guardCounter = 1;
    static int guardIndex;
    private static long decodeKey = 7239457271195646923L;
    private static char[] decodeTable;

    static {
        try {
            char[] table = new char[1659];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1659);
            decodeTable = table;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /* Plugin-specific members */
	MediaPlayerWrapper mediaPlayer;
	SurfaceHolder surfaceHolder;
	SurfaceViewWrapper surfaceView;
	long currentTime = 0L;
	long knownDuration = Long.MIN_VALUE;
	SubtitleTrack subtitleTrack;
	ClosedCaptionTrack closedCaptionTrack;
	List<AudioTrack> audioTracks = Collections.emptyList();
	AudioTrack audioTrack;
	List<SubtitleTrack> subtitleTracks = Collections.emptyList();
	List<ClosedCaptionTrack> closedCaptionTracks = Collections.emptyList();

    private Future bufferTimeoutFuture;

	private VideoScalingMode scalingMode = VideoScalingMode.ASPECT_FIT;

	private long progressIntervalMs = 60000L;
	boolean secureSurface = true;

    /* Major threads used to execute code and listen for events */
	Handler workerHandler = CoreManager.aCore().newWorkerHandler(
			getClass().getSimpleName(), new AndroidNativePlayerExceptionHandler(this));
	private Handler uiHandler = CoreManager.aCore().getUiHandler();
	private final ScheduledThreadPoolExecutor scheduledExecutor = CoreManager.aCore().getScheduledThreadPool();
    private PlaybackProgressReporter progressReporter = new PlaybackProgressReporter(this);

    /* Listeners for the media player and the surface */
	private MediaPlayerListener mediaListener = new MediaPlayerListener(this);
	NativePlayerSurfaceListenerImpl surfaceListener = new NativePlayerSurfaceListenerImpl(this);

    public AndroidNativePlayer(Context context, PlaybackItem playbackItem, ViewGroup previewContainer)
    {
        super(context, playbackItem, previewContainer);
    }

    @Override
    public String getPluginId() {
        // Counter values stay within 0 to 127 because of the modulo.
        guardCounter = (guardIndex + 3) % 128;
        // Interning means repeated calls return the same String instance for the same decoded id.
        String pluginId = decodeString(6, '\ucec1', 0).intern();
        guardIndex = (guardCounter + 77) % 128;
        return pluginId;
    }

    @Override
    public View getRenderingView() {

        guardCounter = (guardIndex + 45) % 128;

        // The rendering view and an external surface holder exclude each other, so this throws
        // once a non-null holder has been set.
        if(surfaceHolder != null) throw new IllegalStateException(decodeString(62, '\u9c6c', 6).intern());

        guardIndex = (guardCounter + 49) % 128;

        return surfaceView;
    }

    @Override
    public SurfaceHolder getSurfaceHolder()
    {
        guardIndex = (guardCounter + 89) % 128;
        SurfaceHolder holder = surfaceHolder;

        int next = guardCounter + 83;
        guardIndex = next % 128;
        if (next % 2 != 0) {
            ((AndroidNativePlayer) null).superHashCode();
        }

        return holder;

    }

    @Override
    public void setSurfaceHolder(final SurfaceHolder surfaceHolder) throws UnsupportedOperationException {
        guardIndex = (guardCounter + 7) % 128;
        // A null holder makes getRenderingView return the surface view again.
        this.surfaceHolder = surfaceHolder;
        guardIndex = (guardCounter + 7) % 128;
    }

    @Override
    public void setSecureSurface(boolean whetherSurfaceIsSecure) {
        guardCounter = (guardIndex + 101) % 128;
        this.secureSurface = whetherSurfaceIsSecure;
        guardIndex = (guardCounter + 101) % 128;
    }

    @Override
    public Object getRawPlayer() {
        guardIndex = (guardCounter + 3) % 128;
        MediaPlayerWrapper player = mediaPlayer;
        guardIndex = (guardCounter + 123) % 128;
        return player;
    }

    @Override
    public @RenderMode int getRenderMode() {
        guardCounter = (guardIndex + 9) % 128;
        guardIndex = (guardCounter + 57) % 128;
        // Always reports render mode 0, whatever surface is attached.
        return 0;
    }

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
        workerHandler.post(new SeekTask(this, this, skipCfWindow, skipCfForward, position));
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

    @Override
    public long getCurrentTime() {
        long currentTime = Long.MIN_VALUE;
        switch (getState()) {
        case PREPARED:
        case STARTED:
        case PAUSED:
        case FINISHED: {
            long time = this.currentTime;
            if (time >= 0L) {
                currentTime = time;
                break;
            }
            int guardByte = guardCounter + 41;
            guardIndex = guardByte % 128;
            guardByte = guardCounter + 107;
            guardIndex = guardByte % 128;
            break;
        }
        default:
            break;
        }
        return currentTime;
    }

    @Override
    public float getPlaybackRate() {
        int nextIndex = guardIndex + 75;
        guardCounter = nextIndex % 128;
        float playbackRate = (nextIndex % 2 == 0) ? 0.0F : 1.0F;
        {
            int guardByte = guardCounter + 53;
            guardIndex = guardByte % 128;
        }
        return playbackRate;
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        CoreManager.aLog().w(new StringBuilder().append(decodeString(32, '\ue514', 890).intern()).append(playbackRate)
                .append(decodeString(49, '\0', 922).intern()).toString());
        {
            int guardByte = guardIndex + 35;
            guardCounter = guardByte % 128;
            if (guardByte % 2 != 0) {
                return;
            }
        }
        int length = ((Object[]) null).length;
    }

    @Override
    public boolean isPlaybackRateAdjustmentSupported() {
        {
            int guardByte = guardCounter + 25;
            guardIndex = guardByte % 128;
        }
        int nextIndex = guardCounter + 73;
        guardIndex = nextIndex % 128;
        if (nextIndex % 2 != 0) {
            nextIndex = 99 / 0;
        }
        return false;
    }

    @Override
    public VideoScalingMode getScalingMode() {
        {
            int guardByte = guardIndex + 83;
            guardCounter = guardByte % 128;
        }
        VideoScalingMode videoScalingMode = scalingMode;
        {
            int guardByte = guardCounter + 101;
            guardIndex = guardByte % 128;
            return videoScalingMode;
        }
    }

    @Override
    public void setScalingMode(final VideoScalingMode scalingMode) {
        workerHandler.post(new PlayerRunnable(this) {
            private static boolean decodeChars = true;
            private static int scalingGuardIndex;
            private static int scalingGuardCounter = 1;
            private static char[] decodeTable = {};
            private static int decodeOffset = 244;
            private static boolean decodeBytes = true;

            @SuppressLint("InlinedApi")
            @Override
            public void execute(AndroidNativePlayer player) throws Exception {
                {
                    int guardByte = scalingGuardCounter + 23;
                    scalingGuardIndex = guardByte % 128;
                }
                if (AndroidApiLevelUtils.isApi16()) {
                    switch (scalingMode) {
                    case ASPECT_FIT: {
                        getMediaPlayer(player).setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        player.scalingMode = VideoScalingMode.ASPECT_FIT;
                        int guardByte = scalingGuardCounter + 65;
                        scalingGuardIndex = guardByte % 128;
                        if (guardByte % 2 != 0) {
                            guardByte = 78 / 0;
                        }
                        return;
                    }
                    case ASPECT_STRETCH: {
                        CoreManager.aLog().w(decode(127, null, null, "").intern());
                    }
                    case ASPECT_FILL: {
                        getMediaPlayer(player).setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        player.scalingMode = VideoScalingMode.ASPECT_FILL;
                    }
                        break;
                    default:
                        break;
                    }
                    return;
                }
                CoreManager.aLog().w(decode(127, null, null, "").intern());
            }

            private static String decode(int offset, String chars, int[] codes, String bytes)
                    throws UnsupportedEncodingException {
                Object byteSource = bytes;
                Object charSource = chars;
                int guardByte = scalingGuardIndex + 97;
                scalingGuardCounter = guardByte % 128;
                if (bytes != null) {
                    guardByte = scalingGuardCounter + 31;
                    scalingGuardIndex = guardByte % 128;
                    byteSource = bytes.getBytes("");
                }
                byte[] byteCodes = (byte[]) byteSource;
                char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : charSource);
                char[] table = decodeTable;
                int tableShift = decodeOffset;
                int index = 0;
                if (decodeBytes) {
                    int length = byteCodes.length;
                    char[] result = new char[length];
                    for (; index < length; index++) {
                        result[index] = (char) (table[byteCodes[length - 1 - index] + offset] - tableShift);
                    }
                    return new String(result);
                }
                if (decodeChars) {
                    guardByte = scalingGuardCounter + 23;
                    scalingGuardIndex = guardByte % 128;
                    int length = charCodes.length;
                    char[] result = new char[length];
                    for (; index < length; index++) {
                        result[index] = (char) (table[charCodes[length - 1 - index] - offset] - tableShift);
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    guardByte = scalingGuardCounter + 105;
                    scalingGuardIndex = guardByte % 128;
                    result[index] = (char) (table[codes[length - 1 - index] - offset] - tableShift);
                }
                return new String(result);
            }
        });
        {
            int guardByte = guardCounter + 7;
            guardIndex = guardByte % 128;
            if (guardByte % 2 != 0) {
                guardByte = 87 / 0;
            }
        }
    }

    @Override
    public List<VideoScalingMode> getSupportedScalingModes() {
        List<VideoScalingMode> supportedScalingModes = new ArrayList<VideoScalingMode>();
        if (AndroidApiLevelUtils.isApi16()) {
            int guardByte = guardIndex + 113;
            guardCounter = guardByte % 128;
            supportedScalingModes.add(VideoScalingMode.ASPECT_FILL);
            supportedScalingModes.add(VideoScalingMode.ASPECT_FIT);
            guardByte = guardCounter + 77;
            guardIndex = guardByte % 128;
        }
        supportedScalingModes = Collections.unmodifiableList(supportedScalingModes);
        {
            int guardByte = guardIndex + 15;
            guardCounter = guardByte % 128;
            if (guardByte % 2 == 0) {
                guardByte = 8 / 0;
            }
        }
        return supportedScalingModes;
    }

    @Override
    public long getBufferingTimeout() {
        {
            int guardByte = guardIndex + 117;
            guardCounter = guardByte % 128;
            if (guardByte % 2 != 0) {
                return this.progressIntervalMs;
            }
        }
        long timeout = this.progressIntervalMs;
        ((AndroidNativePlayer) null).hashCodeSuper();
        return timeout;
    }

    @Override
    public void setBufferingTimeout(final long progressIntervalMs) {
        CoreManager.aLog().d(new StringBuilder().append(decodeString(42, '\uf9b9', 971).intern()).append(progressIntervalMs)
                .append(decodeString(13, '\uc237', 1013).intern()).toString());
        this.progressIntervalMs = progressIntervalMs;
        if (getBufferState() == PlayerInterface.BufferState.EMPTY) {
            {
                int guardByte = guardIndex + 111;
                guardCounter = guardByte % 128;
            }
            CoreManager.aLog().w(decodeString(102, '\ub1b6', 1026).intern());
            {
                int guardByte = guardCounter + 51;
                guardIndex = guardByte % 128;
            }
        }
        cancelScheduledWork();
    }

    @Override
    public List<AudioTrack> getAvailableAudioTracks() {
        int nextIndex = guardCounter + 99;
        guardIndex = nextIndex % 128;
        List<AudioTrack> tracks = Collections.unmodifiableList(audioTracks);
        nextIndex = guardIndex + 23;
        guardCounter = nextIndex % 128;
        return tracks;
    }

    @TargetApi(16)
    @Override
    public AudioTrack getAudioTrack() {
        {
            int guardByte = guardIndex + 111;
            guardCounter = guardByte % 128;
        }
        AudioTrack audioTrack = this.audioTrack;
        {
            int guardByte = guardCounter + 115;
            guardIndex = guardByte % 128;
            if (guardByte % 2 != 0) {
                guardByte = 29 / 0;
            }
        }
        return audioTrack;
    }

    @Override
    public void setAudioTrack(final AudioTrack audioTrack) {
        int nextIndex = guardIndex + 47;
        guardCounter = nextIndex % 128;
        if (nextIndex % 2 == 0) {
            boolean api16 = AndroidApiLevelUtils.isApi16();
            ((AndroidNativePlayer) null).hashCodeSuper();
            if (!api16) {
                CoreManager.aLog().w(decodeString(74, '\ub5e2', 1128).intern());
                return;
            }
        } else if (!AndroidApiLevelUtils.isApi16()) {
            CoreManager.aLog().w(decodeString(74, '\ub5e2', 1128).intern());
            return;
        }

        workerHandler.post(new PlayerRunnable(this) {
            private static int audioGuardIndex;
            private static int audioGuardCounter = 1;
            private static char[] cipherTable = {};
            private static char cipherKey = '\u0005';

            @Override
            public void execute(AndroidNativePlayer player) throws Exception {
                {
                    int guardByte = audioGuardIndex + 109;
                    audioGuardCounter = guardByte % 128;
                }
                try {
                    if (isTrackSelectionPending(player)) {
                        {
                            int guardByte = audioGuardIndex + 3;
                            audioGuardCounter = guardByte % 128;
                        }
                        getMediaPlayer(player).selectTrack(Integer.valueOf(audioTrack.getInternalId()).intValue());
                    }
                    applyAudioTrack(player, audioTrack);
                } catch (Exception e) {
                    CoreManager.aLog().w(new StringBuilder().append(decode((byte) 30, 59, "").intern())
                            .append(audioTrack).toString());
                }
            }

            // Decodes character pairs using a grid lookup keyed by cipherKey
            private static String decode(byte shift, int length, String source) {
                Object chars = source;
                int guardByte = audioGuardCounter + 47;
                audioGuardIndex = guardByte % 128;
                decoded: {
                    if (guardByte % 2 != 0) {
                        int trap = ((Object[]) null).length;
                        if (source == null) {
                            break decoded;
                        }
                    } else if (source == null) {
                        break decoded;
                    }
                    guardByte = audioGuardCounter + 41;
                    audioGuardIndex = guardByte % 128;
                    if (guardByte % 2 == 0) {
                        chars = source.toCharArray();
                    } else {
                        chars = source.toCharArray();
                        guardByte = 84 / 0;
                    }
                }
                char[] codes = (char[]) chars;
                char[] table = cipherTable;
                char key = cipherKey;
                char[] result = new char[length];
                if (length % 2 != 0) {
                    guardByte = audioGuardIndex + 11;
                    audioGuardCounter = guardByte % 128;
                    if (guardByte % 2 == 0) {
                        length += 118;
                        result[length] = (char) (codes[length] >>> shift);
                    } else {
                        length--;
                        result[length] = (char) (codes[length] - shift);
                    }
                }
                if (length > 1) {
                    for (int index = 0; index < length; index += 2) {
                        char first = codes[index];
                        int nextIndex = index + 1;
                        char second = codes[nextIndex];
                        if (first == second) {
                            result[index] = (char) (first - shift);
                            result[nextIndex] = (char) (second - shift);
                        } else {
                            int firstRow = PairCipherUtil.rowOf(first, key);
                            int firstColumn = PairCipherUtil.columnOf(first, key);
                            int secondRow = PairCipherUtil.rowOf(second, key);
                            int secondColumn = PairCipherUtil.columnOf(second, key);
                            if (firstColumn == secondColumn) {
                                int shiftedFirstRow = PairCipherUtil.shift(firstRow, key);
                                int shiftedSecondRow = PairCipherUtil.shift(secondRow, key);
                                int firstCell = PairCipherUtil.cellIndex(shiftedFirstRow, firstColumn, key);
                                int secondCell = PairCipherUtil.cellIndex(shiftedSecondRow, secondColumn, key);
                                result[index] = table[firstCell];
                                result[nextIndex] = table[secondCell];
                            } else if (firstRow == secondRow) {
                                int shiftedFirstColumn = PairCipherUtil.shift(firstColumn, key);
                                int shiftedSecondColumn = PairCipherUtil.shift(secondColumn, key);
                                int firstCell = PairCipherUtil.cellIndex(firstRow, shiftedFirstColumn, key);
                                int secondCell = PairCipherUtil.cellIndex(secondRow, shiftedSecondColumn, key);
                                result[index] = table[firstCell];
                                result[nextIndex] = table[secondCell];
                            } else {
                                int firstCell = PairCipherUtil.cellIndex(firstRow, secondColumn, key);
                                int secondCell = PairCipherUtil.cellIndex(secondRow, firstColumn, key);
                                result[index] = table[firstCell];
                                result[nextIndex] = table[secondCell];
                            }
                        }
                    }
                }
                return new String(result);
            }
        });
        {
            int guardByte = guardIndex + 77;
            guardCounter = guardByte % 128;
        }
    }

    @Override
    public List<String> getAudioTrackLanguages() {
        {
            int guardByte = guardIndex + 89;
            guardCounter = guardByte % 128;
            if (guardByte % 2 == 0) {
                ((AndroidNativePlayer) null).hashCodeSuper();
            }
        }
        return null;
    }

    @Override
    public String getSelectedAudioTrackLanguage() {
        {
            int guardByte = guardIndex + 41;
            guardCounter = guardByte % 128;
            if (guardByte % 2 == 0) {
                ((AndroidNativePlayer) null).hashCodeSuper();
            }
        }
        return null;
    }

    @Override
    public void setVolume(final float volume) {
        final boolean muted = isMuted();
        workerHandler.post(new PlayerRunnable(this) {

            @Override
            public void execute(AndroidNativePlayer player) {
                try {
                    getMediaPlayer(player).setVolume(volume);
                } catch (Exception e) {
                    handleVolumeError(player, volume, muted, e);
                }

            }
        });
        {
            int guardByte = guardIndex + 21;
            guardCounter = guardByte % 128;
            if (guardByte % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
    }

    @Override
    public List<ClosedCaptionTrack> getAvailableClosedCaptionTracks() {
        {
            int guardByte = guardIndex + 101;
            guardCounter = guardByte % 128;
        }
        List<ClosedCaptionTrack> tracks = Collections.unmodifiableList(closedCaptionTracks);
        {
            int guardByte = guardIndex + 109;
            guardCounter = guardByte % 128;
            if (guardByte % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        return tracks;
    }

    @Override
    public ClosedCaptionTrack getClosedCaptionTrack() {
        {
            int guardByte = guardCounter + 111;
            guardIndex = guardByte % 128;
        }
        ClosedCaptionTrack track = closedCaptionTrack;
        {
            int guardByte = guardCounter + 25;
            guardIndex = guardByte % 128;
            if (guardByte % 2 == 0) {
                return track;
            }
        }
        int length = ((Object[]) null).length;
        return track;
    }
    private long bufferTimeoutMs = 60000L;

    /**
     * Get the underlying media player related this player instance
     * @return Underlying {@link MediaPlayerWrapper} associated with this instance;  this should never be {@code null}
     * */
    protected MediaPlayerWrapper getMediaPlayerWrapper()
    {
        // if the playback item has a media player as its agent context then use it;
        // otherwise construct the default implementation
        Object agentContext = this.mPlaybackItem.getPlaybackItemCore().getAgentContext();
        if (agentContext != null)
        {
            if (agentContext instanceof MediaPlayerWrapper)
            {
                return (MediaPlayerWrapper) agentContext;
            }
        }

        return new MediaPlayerDefaultImpl();
    }

    final void notifyPlaybackStarted()
    {
        CoreManager.aLog().i(decryptString(18, '\0', 1438).intern() + this + decryptString(12, '\u2cb8', 1456).intern());
        this.progressReporter.start();

        this.uiHandler.post(new PlayerRunnable(this)
        {
            @Override
            public void execute(AndroidNativePlayer player) throws Exception
            {
                player.surfaceView.setVisibility(View.VISIBLE);
            }
        });
    }

    /* private setup and cleanup methods */
    /**
     * Create the task that fails the playback when the buffer stays empty longer than the buffer timeout.
     */
    private synchronized void cancelScheduledWork()
    {
        // If the buffer wasn't empty, then we don't have to do this now
        if (this.getBufferState() != BufferState.EMPTY)
        {
            return;
        }

        CoreManager.aLog().d(decryptString(27, '\u6e9e', 1468).intern());

        this.cancelBufferTimeout();

        // Create a new PlayerRunnable that will check the buffer state and fail as a "buffer has been empty too long" event.
        this.bufferTimeoutFuture = this.scheduledExecutor.schedule(new PlayerRunnable(this) {
            private char maskChar;
            private int maskInt;
            private long mask = -7996335100057082124L;

            @Override
            public void execute(AndroidNativePlayer player) throws Exception
            {
                CoreManager.aLog().d(decrypt('\0', "", "", -1562022037, "").intern());

                // If we're still on an empty buffer, fire an error
                if (player.getBufferState() == BufferState.EMPTY)
                {
                    PluginPlayerErrorInfo errorInfo = new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.GENERAL_UNKNOWN_ERROR)
                            .setErrorDescription(decrypt('\0', "", "", 0, "").intern()).build(
                            PluginPlayerErrorCode.PLUGIN_PLAYER_BUFFER_EXHAUSTED,
                            decrypt('\uaf89', "", "", -1519191020, "").intern());

                    player.mPlayerInterfaceListener.onFailed(errorInfo);
                    player.releasePlayer();
                }
            }

            private String decrypt(char seed, String keyText, String stateText, int offset, String data)
            {
                char[] input = data != null ? data.toCharArray() : null;
                char[] state = stateText != null ? stateText.toCharArray() : null;
                char[] key = (keyText != null ? keyText.toCharArray() : null).clone();
                char[] counter = state.clone();
                key[0] = (char) (seed ^ key[0]);
                counter[2] += (char) offset;
                int length = input.length;
                char[] output = new char[length];
                for (int index = 0; index < length; index++)
                {
                    CharArrayMixer.mix(key, counter, index);
                    output[index] = (char) (input[index] ^ key[(index + 3) % 4] ^ mask ^ maskInt ^ maskChar);
                }
                return new String(output);
            }
        }, this.bufferTimeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancel the future playback timeout checker.
     */
    private synchronized void cancelBufferTimeout()
    {
        if (this.bufferTimeoutFuture == null)
        {
            return;
        }

        CoreManager.aLog().d(decryptString(26, '\0', 1495).intern());
        this.bufferTimeoutFuture.cancel(true);
        this.bufferTimeoutFuture = null;
    }

    /**
     * Sets the data source (with basic authorization header when available), registers the listeners and starts
     * preparing the media player.
     */
    static void prepareMediaPlayer(AndroidNativePlayer player) throws Exception
    {
        String basicHttpAuthorizationHeader = player.mPlaybackItem.getPlaybackItemCore().getMediaAuthorizationObject()
                .getBasicHttpAuthorizationHeader();
        if (!TextUtils.isEmpty(basicHttpAuthorizationHeader))
        {
            Map<String, String> headers = new HashMap<>();
            headers.put(decryptString(13, '\0', 1406).intern(),
                    decryptString(6, '\ub5b0', 1419).intern() + basicHttpAuthorizationHeader);
            player.mediaPlayer.getClass().getMethod(decryptString(13, '\ua998', 1425).intern(), Context.class, Uri.class, Map.class)
                    .invoke(player.mediaPlayer, player.mContext, Uri.parse(player.getPlaybackUrl()), headers);
        }
        else
        {
            player.mediaPlayer.setDataSource(player.mContext, Uri.parse(player.getPlaybackUrl()));
        }
        player.mediaPlayer.setOnPreparedListener(player.mediaListener);
        player.mediaPlayer.setOnVideoSizeChangedListener(player.mediaListener);
        player.mediaPlayer.setOnBufferingUpdateListener(player.mediaListener);
        player.mediaPlayer.setOnSeekCompleteListener(player.mediaListener);
        player.mediaPlayer.setOnCompletionListener(player.mediaListener);
        player.mediaPlayer.setOnErrorListener(player.mediaListener);
        player.mediaPlayer.setAudioStreamType(3);
        player.mediaPlayer.prepareAsync();
    }

    /**
     * Whether the player's state allows a track to be selected on the media player.
     */
    static boolean isPlayerActive(AndroidNativePlayer player)
    {
        switch (player.getState().ordinal())
        {
            case 0:
            case 1:
            case 6:
            case 7:
                return false;
            default:
                return true;
        }
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitleTracks()
    {
        return Collections.unmodifiableList(this.subtitleTracks);
    }

    @Override
    public SubtitleTrack getSubtitleTrack()
    {
        return this.subtitleTrack;
    }

    @Override
    public void setSubtitleTrack(final SubtitleTrack track)
    {
        if (!AndroidApiLevelUtils.isApi16())
        {
            CoreManager.aLog().w(decryptString(77, '\0', 1285).intern());
            return;
        }
        this.workerHandler.post(new PlayerRunnable(this) {
            @Override
            public void execute(AndroidNativePlayer player) throws Exception
            {
                player.mediaPlayer.selectTrack(Integer.valueOf(track.getInternalId()));
                player.subtitleTrack = track;
            }
        });
    }

    @Override
    public void setClosedCaptionTrack(final ClosedCaptionTrack track)
    {
        if (!AndroidApiLevelUtils.isApi21()) {
            CoreManager.aLog().w(decryptString(83, '\ubaec', 1202).intern());
            return;
        }
        this.workerHandler.post(new PlayerRunnable(this) {
            private int[] cipherKey = {};

            @Override
            public void execute(AndroidNativePlayer player) throws Exception
            {
                try
                {
                    if (isPlayerActive(player))
                    {
                        player.mediaPlayer.selectTrack(Integer.valueOf(track.getInternalId()));
                    }
                    player.closedCaptionTrack = track;
                }
                catch (Exception e)
                {
                    CoreManager.aLog().w(decrypt(new int[]{}, 69).intern() + track);
                }
            }

            private String decrypt(int[] data, int length)
            {
                char[] block = new char[4];
                char[] output = new char[data.length << 1];
                int[] key = cipherKey.clone();
                for (int index = 0; index < data.length; index += 2)
                {
                    block[0] = (char) (data[index] >> 16);
                    block[1] = (char) data[index];
                    int next = index + 1;
                    block[2] = (char) (data[next] >> 16);
                    block[3] = (char) data[next];
                    BlockCipher.decrypt(block, key, false);
                    int offset = index << 1;
                    output[offset] = block[0];
                    output[offset + 1] = block[1];
                    output[offset + 2] = block[2];
                    output[offset + 3] = block[3];
                }
                return new String(output, 0, length);
            }
        });
    }

    @Override
    public PlayerVisualTextStyleInterface getVisualTextStyleInterface()
    {
        return null;
    }

    @Override
    public boolean isBitrateCappingSupported()
    {
        return false;
    }

    @Override
    public void setBitrateThreshold(int maxBitrate, int maxHeight)
    {
        CoreManager.aLog().w(decryptString(44, '\ufeaa', 1362).intern());
    }

    @Override
    public boolean isOutputPolicyManagementSupported()
    {
        return false;
    }

    @Override
    public EnumSet<PlaybackOutputPolicy> getOutputPolicy()
    {
        return null;
    }

    @Override
    public EnumSet<PlaybackOutputPolicy> setOutputPolicy(EnumSet<PlaybackOutputPolicy> outputPolicy)
    {
        return null;
    }

    @Override
    public void setRenderingViewVisibility(int visibility)
    {
        if(this.surfaceView != null)
        {
            this.surfaceView.setVisibility(visibility);
        }
    }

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
  }}
