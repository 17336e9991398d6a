/*
 * Adapts android.media.MediaPlayer to the MediaPlayerWrapper interface, so player code works
 * against the interface rather than the platform class. Every call is forwarded to the one
 * MediaPlayer held in player. Each callback setter installs a platform listener that raises the
 * event again with this wrapper as its source. Track information and media formats are wrapped on
 * the way out by the two inner classes, so callers never handle the platform TrackInfo or
 * MediaFormat types. The @TargetApi marks only silence lint; nothing here checks the API level, so
 * callers must avoid newer methods on older devices.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

public class MediaPlayerDefaultImpl implements MediaPlayerWrapper {
    /**
     * Fixed for the object's lifetime: release and reset act on this same instance, and the
     * wrapper can never be pointed at a different player.
     */
    private final MediaPlayer player;

    /**
     * Wraps an existing player, so the caller can configure it first or keep its own reference to
     * it.
     */
    public MediaPlayerDefaultImpl(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    /**
     * Creates a fresh player that is reachable only through this wrapper.
     */
    public MediaPlayerDefaultImpl() {
        this.player = new MediaPlayer();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.player.setDisplay(holder);
    }

    @Override
    @TargetApi(14)
    public void setSurface(Surface surface) {
        this.player.setSurface(surface);
    }

    @Override
    @TargetApi(16)
    public void setVideoScalingMode(int mode) {
        this.player.setVideoScalingMode(mode);
    }

    @Override
    public void setDataSource(Context context, Uri uri)
            throws IOException {
        this.player.setDataSource(context, uri);
    }

    @Override
    @TargetApi(14)
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException {
        // The header map is sent along with the request when the URI is fetched over the network.
        this.player.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path)
            throws IOException {
        this.player.setDataSource(path);
    }

    @Override
    public void setDataSource(FileDescriptor fd)
            throws IOException, IllegalArgumentException, IllegalStateException {
        this.player.setDataSource(fd);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length)
            throws IOException, IllegalArgumentException, IllegalStateException {
        this.player.setDataSource(fd, offset, length);
    }

    /**
     * prepare blocks until the player is ready, while prepareAsync returns at once and signals
     * readiness through the listener set with setOnPreparedListener.
     */
    @Override
    public void prepare()
            throws IOException, IllegalStateException {
        this.player.prepare();
    }

    @Override
    public void prepareAsync()
            throws IllegalStateException {
        this.player.prepareAsync();
    }

    @Override
    public void start()
            throws IllegalStateException {
        this.player.start();
    }

    @Override
    public void stop()
            throws IllegalStateException {
        this.player.stop();
    }

    @Override
    public void pause()
            throws IllegalStateException {
        this.player.pause();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        this.player.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return this.player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return this.player.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public void seekTo(int msec)
            throws IllegalStateException {
        this.player.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        // Position and duration are in milliseconds, the same unit that seekTo takes.
        return this.player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return this.player.getDuration();
    }

    /**
     * After release the wrapped player cannot be used again, and because player is final this
     * wrapper is finished too; reset instead returns the player to its idle state, ready for a new
     * data source.
     */
    @Override
    public void release() {
        this.player.release();
    }

    @Override
    public void reset() {
        this.player.reset();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        this.player.setAudioStreamType(streamType);
    }

    @Override
    public void setLooping(boolean looping) {
        this.player.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return this.player.isLooping();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        this.player.setVolume(leftVolume, rightVolume);
    }

    /**
     * The single-volume form applies the same level to both channels, so 0.5f becomes
     * setVolume(0.5f, 0.5f).
     */
    @Override
    public void setVolume(float volume) {
        this.player.setVolume(volume, volume);
    }

    @Override
    public void setAudioSessionId(int sessionId)
            throws IllegalArgumentException, IllegalStateException {
        this.player.setAudioSessionId(sessionId);
    }

    @Override
    public int getAudioSessionId() {
        return this.player.getAudioSessionId();
    }

    @Override
    @TargetApi(16)
    public MediaPlayerWrapper.TrackInfo[] getTrackInfo()
            throws IllegalStateException {
        MediaPlayer.TrackInfo[] trackInfo = this.player.getTrackInfo();

        // A null array from the player is passed through unchanged rather than turned into an
        // empty one.
        if (trackInfo == null) {
            return null;
        }

        // Builds a new array on each call, wrapping element i of the platform array at the same
        // index i, so indices stay valid for selectTrack and deselectTrack.
        TrackInfo[] infos = new TrackInfo[trackInfo.length];

        for (int i = 0; i < trackInfo.length; i++) {
            infos[i] = new MediaPlayerDefaultTrackInfo(trackInfo[i]);
        }

        return infos;
    }

    /**
     * Returns an index into the getTrackInfo array for the given track type, or -1 when no track
     * of that type is selected.
     */
    @Override
    @TargetApi(21)
    public int getSelectedTrack(int trackType)
            throws IllegalStateException {
        return this.player.getSelectedTrack(trackType);
    }

    @Override
    @TargetApi(16)
    public void selectTrack(int index) {
        this.player.selectTrack(index);
    }

    @Override
    @TargetApi(16)
    public void deselectTrack(int index) {
        this.player.deselectTrack(index);
    }

    /**
     * Each listener setter replaces whatever listener of that kind was set before, because the
     * player keeps one per event kind. The anonymous adapter passes MediaPlayerDefaultImpl.this,
     * not the raw MediaPlayer, so handlers only ever see the wrapper.
     */
    @Override
    public void setOnPreparedListener(final MediaPlayerWrapper.OnPreparedListener listener) {
        this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(MediaPlayerDefaultImpl.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final MediaPlayerWrapper.OnCompletionListener listener) {
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(MediaPlayerDefaultImpl.this);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(final MediaPlayerWrapper.OnBufferingUpdateListener listener) {
        this.player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(MediaPlayerDefaultImpl.this, percent);
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final MediaPlayerWrapper.OnSeekCompleteListener listener) {
        this.player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(MediaPlayerDefaultImpl.this);
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final MediaPlayerWrapper.OnVideoSizeChangedListener listener) {
        this.player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(MediaPlayerDefaultImpl.this, width, height);
            }
        });
    }

    @Override
    @TargetApi(16)
    public void setOnTimedTextListener(final MediaPlayerWrapper.OnTimedTextListener listener) {
        this.player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                listener.onTimedText(MediaPlayerDefaultImpl.this, text);
            }
        });
    }

    /**
     * The handler's boolean goes straight back to the player; returning false tells MediaPlayer
     * the error was not handled, after which it calls the completion listener.
     */
    @Override
    public void setOnErrorListener(final MediaPlayerWrapper.OnErrorListener listener) {
        this.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(MediaPlayerDefaultImpl.this, what, extra);
            }
        });
    }

    @Override
    public void setOnInfoListener(final MediaPlayerWrapper.OnInfoListener listener) {
        // As with errors, the handler's return value is handed back to the player unchanged.
        this.player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(MediaPlayerDefaultImpl.this, what, extra);
            }
        });
    }

    /**
     * A non-static inner class, so each instance also holds a reference to the enclosing wrapper;
     * it forwards every getter and setter to the wrapped platform format without changing anything
     * on the way.
     */
    public class MediaPlayerDefaultMediaFormat
            implements MediaPlayerWrapper.MediaFormat {
        private final android.media.MediaFormat format;

        public MediaPlayerDefaultMediaFormat(android.media.MediaFormat mediaFormat) {
            this.format = mediaFormat;
        }

        @Override
        @TargetApi(16)
        public boolean containsKey(String key) {
            // Lets callers check for a key before using the typed getters below.
            return this.format.containsKey(key);
        }

        @Override
        @TargetApi(16)
        public int getInteger(String key) {
            return this.format.getInteger(key);
        }

        @Override
        @TargetApi(16)
        public long getLong(String key) {
            return this.format.getLong(key);
        }

        @Override
        @TargetApi(16)
        public float getFloat(String key) {
            return this.format.getFloat(key);
        }

        @Override
        @TargetApi(16)
        public String getString(String key) {
            return this.format.getString(key);
        }

        @Override
        @TargetApi(16)
        public ByteBuffer getByteBuffer(String key) {
            return this.format.getByteBuffer(key);
        }

        @Override
        @TargetApi(21)
        public boolean getFeatureEnabled(String feature) {
            return this.format.getFeatureEnabled(feature);
        }

        @Override
        @TargetApi(16)
        public void setInteger(String key, int value) {
            this.format.setInteger(key, value);
        }

        @Override
        @TargetApi(16)
        public void setLong(String key, long value) {
            this.format.setLong(key, value);
        }

        @Override
        @TargetApi(16)
        public void setFloat(String key, float value) {
            this.format.setFloat(key, value);
        }

        @Override
        @TargetApi(16)
        public void setString(String key, String value) {
            this.format.setString(key, value);
        }

        @Override
        @TargetApi(16)
        public void setByteBuffer(String key, ByteBuffer buffer) {
            this.format.setByteBuffer(key, buffer);
        }

        @Override
        @TargetApi(21)
        public void setFeatureEnabled(String feature, boolean enabled) {
            this.format.setFeatureEnabled(feature, enabled);
        }
    }

    /**
     * A non-static inner class like the format wrapper. getTrackType can return the raw platform
     * value because the MEDIA_TRACK_TYPE constants in MediaPlayerWrapper use the same numbers.
     */
    public class MediaPlayerDefaultTrackInfo implements MediaPlayerWrapper.TrackInfo {
        private final MediaPlayer.TrackInfo info;

        public MediaPlayerDefaultTrackInfo (MediaPlayer.TrackInfo trackInfo) {
            this.info = trackInfo;
        }

        @Override
        @TargetApi(16)
        public int getTrackType() {
            return this.info.getTrackType();
        }

        @Override
        @TargetApi(16)
        public String getLanguage() {
            return this.info.getLanguage();
        }

        @Override
        @TargetApi(19)
        public MediaPlayerWrapper.MediaFormat getFormat() {
            // Builds a fresh wrapper on each call, so two calls never return the same object.
            return new MediaPlayerDefaultImpl.MediaPlayerDefaultMediaFormat(this.info.getFormat());
        }
    }
}
