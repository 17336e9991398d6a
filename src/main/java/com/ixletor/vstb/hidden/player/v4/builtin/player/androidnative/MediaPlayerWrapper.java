/*
 * Declares the player surface that player code programs against. It groups MediaPlayer-style
 * control calls, a nested TrackInfo and MediaFormat view of media tracks, and a single-method
 * listener interface for each playback event. MediaPlayerDefaultImpl implements it by forwarding
 * to android.media.MediaPlayer, so callers depend only on these types. Listeners receive the
 * wrapper itself as their player argument.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.content.Context;
import android.media.TimedText;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

public interface MediaPlayerWrapper
{
    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setSurface(Surface surface);

    public abstract void setVideoScalingMode(int mode);

    /**
     * The setDataSource overloads differ only in where the media comes from: a URI resolved
     * through a Context with optional request headers, a path string, or an open file descriptor
     * optionally limited to a byte range by offset and length.
     */
    public abstract void setDataSource(Context context, Uri uri)
            throws IOException;

    public abstract void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException;

    public abstract void setDataSource(String path)
            throws IOException;

    public abstract void setDataSource(FileDescriptor fd)
            throws IOException, IllegalArgumentException, IllegalStateException;

    public abstract void setDataSource(FileDescriptor fd, long offset, long length)
            throws IOException, IllegalArgumentException, IllegalStateException;

    /**
     * One of prepare or prepareAsync must succeed after a data source is set and before start;
     * prepareAsync reports completion through OnPreparedListener.
     */
    public abstract void prepare()
            throws IOException, IllegalStateException;

    public abstract void prepareAsync()
            throws IllegalStateException;

    public abstract void start()
            throws IllegalStateException;

    public abstract void stop()
            throws IllegalStateException;

    public abstract void pause()
            throws IllegalStateException;

    public abstract void setWakeMode(Context context, int mode);

    public abstract void setScreenOnWhilePlaying(boolean screenOn);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract boolean isPlaying();

    /**
     * seekTo takes milliseconds, matching getCurrentPosition and getDuration, and the end of a
     * seek is reported through OnSeekCompleteListener.
     */
    public abstract void seekTo(int msec)
            throws IllegalStateException;

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void release();

    public abstract void reset();

    public abstract void setAudioStreamType(int streamType);

    public abstract void setLooping(boolean looping);

    public abstract boolean isLooping();

    public abstract void setVolume(float leftVolume, float rightVolume);

    /**
     * A convenience form giving both channels the same volume.
     */
    public abstract void setVolume(float volume);

    public abstract void setAudioSessionId(int sessionId)
            throws IllegalArgumentException, IllegalStateException;

    public abstract int getAudioSessionId();

    /**
     * Each TrackInfo's position in the returned array is the index that getSelectedTrack returns
     * and that selectTrack and deselectTrack accept.
     */
    public abstract TrackInfo[] getTrackInfo()
            throws IllegalStateException;

    public abstract int getSelectedTrack(int trackType)
            throws IllegalStateException;

    public abstract void selectTrack(int index);

    public abstract void deselectTrack(int index);

    public abstract void setOnPreparedListener(OnPreparedListener listener);

    public abstract void setOnCompletionListener(OnCompletionListener listener);

    public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    public abstract void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    public abstract void setOnTimedTextListener(OnTimedTextListener listener);

    public abstract void setOnErrorListener(OnErrorListener listener);

    public abstract void setOnInfoListener(OnInfoListener listener);

    /**
     * Describes one track: its kind as one of the MEDIA_TRACK_TYPE values, its language, and a
     * MediaFormat view of its properties.
     */
    public static abstract interface TrackInfo {
        /**
         * These numbers equal the platform MediaPlayer track type values, so an implementation can
         * return them without mapping.
         */
        public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
        public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
        public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
        public static final int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
        public static final int MEDIA_TRACK_TYPE_SUBTITLE = 4;
        public static final int MEDIA_TRACK_TYPE_METADATA = 5;

        public abstract int getTrackType();

        public abstract String getLanguage();

        public abstract MediaPlayerWrapper.MediaFormat getFormat();
    }

    /**
     * A key-value view of a track's properties, read through typed getters and changed through
     * matching setters; containsKey tests for a key first.
     */
    public static abstract interface MediaFormat {
        /**
         * A prefix for feature keys, with the feature name appended after it.
         */
        public static final String KEY_FEATURE_ = "feature-";
        public static final String MIMETYPE_TEXT_VTT = "";
        public static final String MIMETYPE_TEXT_CEA_608 = "";

        public abstract boolean containsKey(String key);

        public abstract int getInteger(String key);

        public abstract long getLong(String key);

        public abstract float getFloat(String key);

        public abstract String getString(String key);

        public abstract ByteBuffer getByteBuffer(String key);

        public abstract boolean getFeatureEnabled(String feature);

        public abstract void setInteger(String key, int value);

        public abstract void setLong(String key, long value);

        public abstract void setFloat(String key, float value);

        public abstract void setString(String key, String value);

        public abstract void setByteBuffer(String key, ByteBuffer buffer);

        public abstract void setFeatureEnabled(String feature, boolean enabled);
    }

    /**
     * onInfo and onError return whether the handler dealt with the event, and the default
     * implementation passes that value back to the platform player.
     */
    public static abstract interface OnInfoListener {
        public abstract boolean onInfo(MediaPlayerWrapper player, int what, int extra);
    }

    public static abstract interface OnErrorListener {
        public abstract boolean onError(MediaPlayerWrapper player, int what, int extra);
    }

    public static abstract interface OnTimedTextListener {
        public abstract void onTimedText(MediaPlayerWrapper player, TimedText text);
    }

    /**
     * Reports the new video width and height in pixels.
     */
    public static abstract interface OnVideoSizeChangedListener {
        public abstract void onVideoSizeChanged(MediaPlayerWrapper player, int width, int height);
    }

    public static abstract interface OnSeekCompleteListener {
        public abstract void onSeekComplete(MediaPlayerWrapper player);
    }

    /**
     * percent is how much of the media has been buffered, from 0 to 100.
     */
    public static abstract interface OnBufferingUpdateListener {
        public abstract void onBufferingUpdate(MediaPlayerWrapper player, int percent);
    }

    public static abstract interface OnCompletionListener {
        public abstract void onCompletion(MediaPlayerWrapper player);
    }

    /**
     * Raised when the player becomes ready for playback; this is the signal to wait for after
     * prepareAsync.
     */
    public static abstract interface OnPreparedListener {
        public abstract void onPrepared(MediaPlayerWrapper player);
    }
}
