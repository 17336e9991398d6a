package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.core.PairCipherUtil;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidNativePlayer extends PlayerInterface {

    static int guardCounter = 1;
    static int guardIndex;
    private static char[] stringTable;

    MediaPlayerWrapper mediaPlayer;
    SurfaceHolder surfaceHolder;

    List<AudioTrack> audioTracks = Collections.emptyList();
    AudioTrack audioTrack;

    List<ClosedCaptionTrack> closedCaptionTracks = Collections.emptyList();
    ClosedCaptionTrack closedCaptionTrack;

    SubtitleTrack subtitleTrack;

    long currentTime = 0;
    private VideoScalingMode scalingMode = VideoScalingMode.ASPECT_FIT;

    Handler workerHandler = CoreManager.aCore()
            .newWorkerHandler(getClass().getSimpleName(), new AndroidNativePlayerExceptionHandler(this));

    private long progressIntervalMs = 60000L;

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
}
