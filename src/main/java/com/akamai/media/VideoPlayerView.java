/*
 * playUrl releases any previous media player and builds a new one with its listeners, then
 * prepares it asynchronously. onPrepared starts playback and a one-second position loop; pause,
 * resume, completion and error stop or restart that loop. mPrepared and mPaused, shared by these
 * callbacks, decide isPlaying and whether the position and duration queries touch the player.
 * Surface callbacks attach the display when it exists. Every event goes through fireEvent or
 * fireExtendedEvent, so set the listener before playUrl to see the load events.
 */
package com.akamai.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Video view that plays a stream URL with the platform media player and reports its progress to
 * an IPlayerEventsListener with the PLAYER_EVENT_TYPE_* codes.
 */
public class VideoPlayerView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "VideoPlayerView";

    public static final int PLAYER_EVENT_TYPE_POSITION_UPDATE = 0;
    public static final int PLAYER_EVENT_TYPE_FINISHED = 1;
    public static final int PLAYER_EVENT_TYPE_START_PLAYING = 2;
    public static final int PLAYER_EVENT_TYPE_ERROR = 3;
    public static final int PLAYER_EVENT_TYPE_START_REBUFFERING = 4;
    public static final int PLAYER_EVENT_TYPE_END_REBUFFERING = 5;
    public static final int PLAYER_EVENT_TYPE_LOADING = 8;
    public static final int PLAYER_EVENT_TYPE_FULLSCREEN_MODE_CHANGE = 11;
    public static final int PLAYER_EVENT_TYPE_LOAD_REQUESTED = 13;
    public static final int PLAYER_EVENT_TYPE_RESUME_REQUESTED = 14;
    public static final int PLAYER_EVENT_TYPE_PAUSE_REQUESTED = 15;

    /** Error code when the media player reports an error, see getLastErrorCode(). */
    public static final int ERROR_MEDIA_PLAYER = 1;
    /** Error code when the stream could not be opened. */
    public static final int ERROR_OPEN_FAILED = 2;

    /**
     * One position update event per second while playing.
     */
    private static final long POSITION_UPDATE_INTERVAL_MS = 1000;

    /**
     * Main-looper handler that drives the position loop.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private IPlayerEventsListener mEventsListener;
    private String mStreamUrl;
    private String mLicense;
    private boolean mDebugActive;
    private int mFullScreenMode;
    private int mHlsStartingAlgorithm;
    /**
     * True from onPrepared until an error or a release; the queries return 0 while it is false, so
     * an unprepared player is never asked for times.
     */
    private boolean mPrepared;
    /**
     * Set by pause and by completion; together with mPrepared it decides isPlaying.
     */
    private boolean mPaused;
    /**
     * Both error codes are reset by each playUrl, so they describe only the current stream.
     */
    private int mLastErrorCode;
    private int mLastHttpErrorCode;

    private final Runnable mPositionUpdate = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once not playing; resume and onPrepared post it again.
            if (mPrepared && !mPaused) {
                fireEvent(PLAYER_EVENT_TYPE_POSITION_UPDATE);
                mHandler.postDelayed(this, POSITION_UPDATE_INTERVAL_MS);
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setEventsListener(IPlayerEventsListener listener) {
        mEventsListener = listener;
    }

    public void setFullScreenMode(int mode) {
        // Fires only on a real change, so setting mode 1 twice gives one event.
        if (mFullScreenMode != mode) {
            mFullScreenMode = mode;
            fireEvent(PLAYER_EVENT_TYPE_FULLSCREEN_MODE_CHANGE);
        }
    }

    public int getFullScreenMode() {
        return mFullScreenMode;
    }

    public void setDebugingActive(boolean active) {
        mDebugActive = active;
    }

    public void setHLSStartingAlgorithm(int algorithm) {
        mHlsStartingAlgorithm = algorithm;
    }

    public void setLicense(String license) {
        mLicense = license;
    }

    /**
     * The package and expiry date are not carried by a licence given in code, so both are null.
     */
    public String getLicensePackageName() {
        return null;
    }

    public String getLicenseExpirationDate() {
        return null;
    }

    /**
     * Opens the stream and starts playing once it is prepared.
     */
    public void playUrl(String url) {
        // Releasing first removes the old position loop and player before the new one replaces
        // them.
        releasePlayer();
        mStreamUrl = url;
        mLastErrorCode = 0;
        mLastHttpErrorCode = 0;
        // LOAD_REQUESTED fires before any player exists; LOADING fires just before prepareAsync.
        fireEvent(PLAYER_EVENT_TYPE_LOAD_REQUESTED);
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mPaused = false;
                mp.start();
                fireEvent(PLAYER_EVENT_TYPE_START_PLAYING);
                mHandler.postDelayed(mPositionUpdate, POSITION_UPDATE_INTERVAL_MS);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPaused = true;
                mHandler.removeCallbacks(mPositionUpdate);
                fireEvent(PLAYER_EVENT_TYPE_FINISHED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mLastErrorCode = ERROR_MEDIA_PLAYER;
                // The media player's extra value is kept as the HTTP error code.
                mLastHttpErrorCode = extra;
                mPrepared = false;
                mHandler.removeCallbacks(mPositionUpdate);
                fireExtendedEvent(PLAYER_EVENT_TYPE_ERROR, what, extra);
                // Returning true marks the error handled, so the media player does not follow it
                // with the completion listener.
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    fireEvent(PLAYER_EVENT_TYPE_START_REBUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    fireEvent(PLAYER_EVENT_TYPE_END_REBUFFERING);
                }
                return false;
            }
        });
        try {
            player.setDataSource(url);
            // Attached now only if the surface already exists; otherwise surfaceCreated attaches
            // it later.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                player.setDisplay(getHolder());
            }
            fireEvent(PLAYER_EVENT_TYPE_LOADING);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "Cannot open " + url + ": " + e.getMessage());
            // The unprepared player stays in mMediaPlayer until the next playUrl or stop releases
            // it; this error event carries no extra arguments.
            mLastErrorCode = ERROR_OPEN_FAILED;
            fireEvent(PLAYER_EVENT_TYPE_ERROR);
        }
    }

    public void pause() {
        // The request event fires even when there is nothing to pause.
        fireEvent(PLAYER_EVENT_TYPE_PAUSE_REQUESTED);
        // Does nothing before prepare, after completion (which already set mPaused) or when
        // already paused.
        if (mMediaPlayer != null && mPrepared && !mPaused) {
            mMediaPlayer.pause();
            mPaused = true;
            mHandler.removeCallbacks(mPositionUpdate);
        }
    }

    public void resume() {
        fireEvent(PLAYER_EVENT_TYPE_RESUME_REQUESTED);
        // Completion also sets mPaused, so resume after the end calls start again on the finished
        // player.
        if (mMediaPlayer != null && mPrepared && mPaused) {
            mMediaPlayer.start();
            mPaused = false;
            mHandler.postDelayed(mPositionUpdate, POSITION_UPDATE_INTERVAL_MS);
        }
    }

    public void stop() {
        releasePlayer();
    }

    public boolean isPlaying() {
        return mPrepared && !mPaused;
    }

    /**
     * @return the stream duration in seconds, 0 for a live stream or before the stream is
     * prepared.
     */
    public int getDuration() {
        if (mMediaPlayer == null || !mPrepared) return 0;
        int ms = mMediaPlayer.getDuration();
        // Milliseconds are truncated to whole seconds, e.g. 90500 gives 90; a zero or negative
        // duration gives 0.
        return ms > 0 ? ms / 1000 : 0;
    }

    /**
     * A prepared stream without a known duration is live.
     */
    public boolean isLive() {
        // mPrepared is tested first, so a released player is never queried.
        return mPrepared && mMediaPlayer.getDuration() <= 0;
    }

    /**
     * @return the playback position in seconds.
     */
    public int getTimePosition() {
        // Truncates, e.g. 2999 ms gives 2.
        return (int) (getTimePositionInMilliseconds() / 1000);
    }

    public long getTimePositionInMilliseconds() {
        if (mMediaPlayer == null || !mPrepared) return 0;
        return mMediaPlayer.getCurrentPosition();
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public int getLastErrorCode() {
        return mLastErrorCode;
    }

    public int getLastHttpErrorCode() {
        return mLastHttpErrorCode;
    }

    /**
     * Also resets both flags, so isPlaying is false and the queries return 0 after a stop.
     */
    private void releasePlayer() {
        mHandler.removeCallbacks(mPositionUpdate);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPaused = false;
    }

    private void fireEvent(int eventType) {
        if (mDebugActive) Log.d(TAG, "event " + eventType);
        if (mEventsListener != null) mEventsListener.onPlayerEvent(eventType);
    }

    private void fireExtendedEvent(int eventType, int arg1, int arg2) {
        if (mDebugActive) Log.d(TAG, "extended event " + eventType + " (" + arg1 + ", " + arg2 + ")");
        if (mEventsListener != null) mEventsListener.onPlayerExtendedEvent(eventType, arg1, arg2);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches a surface that appears after playUrl.
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the surface as it goes away, so the player is not left drawing into it.
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
    }
}
