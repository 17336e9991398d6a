/*
 * Implements every MediaPlayer method in native code. The constructor calls nativeSetup with the
 * context and the content. After that, each playback, track, listener and surface call goes
 * straight to native code with no Java logic in between. The only field, mNativeContext, is never
 * read or written by the Java code, so any use of it happens on the native side. deliverSubtitle
 * is the only method that is not part of the interface; it is how subtitles reach the player's
 * timed-text listener.
 */
package com.obmelia.drmagent.v2.internal.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.mediaplayer.CodecCounters;
import com.obmelia.drmagent.v2.mediaplayer.MediaPlayer;
import com.obmelia.drmagent.v2.subtitles.Subtitle;

import java.io.IOException;
import java.util.List;

/**
 * The agent's own media player. It plays a DRMContentImpl through the agent's native player
 * library, which is not part of this tree: every method is implemented there.
 */
public class NativePlayer implements MediaPlayer {
    /** The native player instance, set by nativeSetup. */
    private long mNativeContext;

    /**
     * nativeSetup runs inside the constructor, so an exception it throws propagates out of new and
     * no player object is returned.
     */
    public NativePlayer(final Context context, final DRMContentImpl content) {
        nativeSetup(context, content);
    }

    /**
     * This is an instance native method, so the native side receives this object during setup.
     */
    private native void nativeSetup(Context context, DRMContentImpl content);

    @Override
    public native void updateCodecCounters(CodecCounters codecCounters);

    @Override
    public native void release();

    /**
     * The declared IllegalStateException is unchecked, so callers are not forced to catch it; the
     * declaration marks a call that the native side may reject, and the same holds for pause,
     * seekTo and start.
     */
    @Override
    public native void stop() throws IllegalStateException;

    @Override
    public native void pause() throws IllegalStateException;

    @Override
    public native long getCurrentPosition();

    @Override
    public native long getDuration();

    @Override
    public native boolean isPlaying();

    @Override
    public native void seekTo(long msec) throws IllegalStateException;

    @Override
    public native void start() throws IllegalStateException;

    @Override
    public native int getVideoWidth();

    @Override
    public native int getVideoHeight();

    @Override
    public native void setDisplay(SurfaceHolder sh);

    @Override
    public native void setSurface(Surface surface);

    @Override
    public native void setVideoScalingMode(int mode);

    @Override
    public native void setScreenOnWhilePlaying(boolean screenOn);

    @Override
    public native List<DRMContent.AudioTrack> getAudioTracks();

    @Override
    public native List<DRMContent.SubtitleTrack> getSubtitleTracks();

    @Override
    public native List<DRMContent.VideoQualityLevel> getVideoQualityLevels();

    @Override
    public native void setVideoQualityLevelEvaluator(VideoQualityLevelEvaluator videoQualityLevelEvaluator);

    @Override
    public native DRMContent.AudioTrack getAudioTrack();

    @Override
    public native void setAudioTrack(DRMContent.AudioTrack audioTrack);

    /**
     * This overload sets the audio track together with a quality level, while the one above takes
     * only the track.
     */
    @Override
    public native void setAudioTrack(DRMContent.AudioTrack audioTrack, DRMContent.AudioQualityLevel audioQualityLevel);

    @Override
    public native DRMContent.SubtitleTrack getSubtitleTrack();

    @Override
    public native void setSubtitleTrack(DRMContent.SubtitleTrack newSubtitleTrack);

    @Override
    public native void enableCloseCaptions();

    @Override
    public native void setupClosedCaptionTrack(int track, boolean disableExistingTracks);

    @Override
    public native void setLooping(boolean enabled);

    @Override
    public native boolean isLooping();

    /**
     * Both exceptions are unchecked, so the signature tells callers what may be thrown but does
     * not force them to handle it.
     */
    @Override
    public native void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException;

    @Override
    public native int getAudioSessionId();

    @Override
    public native void attachAuxEffect(int effectId);

    @Override
    public native void setAuxEffectSendLevel(float level);

    /**
     * The parameter has the interface type, so any MediaPlayer implementation can be passed to the
     * native side.
     */
    @Override
    public native void setNextMediaPlayer(MediaPlayer next);

    @Override
    public native void setOnPreparedListener(OnPreparedListener listener);

    @Override
    public native void setOnCompletionListener(OnCompletionListener listener);

    @Override
    public native void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    @Override
    public native void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    @Override
    public native void setOnErrorListener(OnErrorListener listener);

    @Override
    public native void setOnInfoListener(OnInfoListener listener);

    @Override
    public native void setOnTimedTextListener(OnTimedTextListener listener);

    @Override
    public native void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    @Override
    public native void setId3MetadataListener(Id3MetadataListener listener);

    @Override
    public native void setVolume(float leftVolume, float rightVolume);

    @Override
    public native void setWakeMode(Context context, int mode);

    /**
     * prepare declares the checked IOException, so callers must handle it; prepareAsync below
     * declares only an unchecked exception.
     */
    @Override
    public native void prepare() throws IOException, IllegalStateException;

    @Override
    public native void prepareAsync() throws IllegalStateException;

    @Override
    public native void reset();

    /**
     * The result is typed Object, so callers must cast it to whatever they expect.
     */
    @Override
    public native Object retrieveMediaPlayer();

    /** Hands a subtitle of the content's subtitle source to the player's timed-text listener. */
    public native void deliverSubtitle(Subtitle subtitle);
}
