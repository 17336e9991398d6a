/*
 * Stacks an ad layout with a VideoView inside the ad layout's container. playVideo must come
 * first: it stores the callbacks, picks the content URL and starts the ad request. loadFinished
 * then plays the first ad, and adFinished starts the content. Once content is prepared, a
 * main-thread runnable pushes the position every second to the controls, analytics and callbacks.
 * adPlaying decides whether control presses go to the ad layout or the VideoView. Controls and
 * analytics are optional, since each use of them is null-checked.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.att.android.uverse.tablet.activities.controllers.PlayerControlView;
import com.att.android.uverse.tablet.vod.players.fox.vodplayer.Widget.VideoControls;

import java.util.HashMap;
import java.util.List;

/**
 * The Fox player: the FreeWheel pre-roll break first (AdPlayerLayout), then the first chapter of
 * the SMIL playlist in a VideoView from the start position, with the player controls and the
 * analytics manager following it. Events go to the fragment's VideoPlayerCallbacks.
 */
public class FoxVideoView extends FrameLayout implements AdPlayerLayout.AdCallbacks, FreeWheelConnection.Callback {

    /** What the player tells the fragment. Times are in seconds. */
    public interface VideoPlayerCallbacks {
        void onAdStarted();

        void onAdFinished();

        void onVideoCompleted(int totalFrames, int maxPosition);

        void onBufferingStarted();

        void onBufferingStopped();

        void onLoading();

        void onVideoStarted();

        void onVideoPositionUpdated(int currentSeconds, int totalSeconds);

        void onError(int errorCode, int detailedCode);

        FragmentActivity getActivity();

        void onClosedCaptionButtonClicked();

        void onCloseButtonClicked();

        void onPlayButtonClicked();

        void onPauseButtonClicked();

        void onStartTrackingTouch();

        void onSkipForwardButtonClicked();

        void onRewindButtonClicked();
    }

    /** What the player controls ask of the player. */
    public interface PlayerControlListener {
        void onClosedCaptionButtonClicked();

        void onRewind(int seconds);

        void onSkipForward(int milliseconds);

        void onCloseButtonClicked();

        void playVideo();

        void pauseVideo();

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /** The player controls as the player drives them. */
    public interface VideoPlayerControls {
        void updatePlayPauseState(boolean isPaused);

        void updateSeekBar(int progress, int position);

        void setPlayerControlListener(PlayerControlListener listener);
    }

    /**
     * Interval of the position updater. Positions are reported in whole seconds, so a shorter
     * interval would mostly repeat values.
     */
    private static final int POSITION_UPDATE_MILLIS = 1000;

    private final AdPlayerLayout adPlayerLayout;
    private final VideoView videoView;
    /**
     * Bound to the main looper, so the updater always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayerControls playerControls;
    private VideoPlayerCallbacks callbacks;
    private AnalyticsManager analyticsManager;
    private FreeWheelConnection freeWheelConnection;
    private String contentUrl;
    private int startPosition;
    /**
     * True from loadFinished until adFinished. It routes play, pause and seek-bar drags either to
     * the ad layout or to the content.
     */
    private boolean adPlaying;
    /**
     * Set when content is prepared and cleared by stopVideo. While it is false the updater reports
     * nothing.
     */
    private boolean contentStarted;

    private final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself even when it reports nothing. It stops only when removed
            // on completion, on error or by stopVideo.
            if (contentStarted && videoView.isPlaying()) {
                final int position = videoView.getCurrentPosition();
                final int duration = videoView.getDuration();
                if (playerControls != null) {
                    // Milliseconds are cut to whole seconds by integer division. For example,
                    // position 65,400 ms and duration 1,800,000 ms give updateSeekBar(1800, 65):
                    // total first, then position.
                    playerControls.updateSeekBar(duration / 1000, position / 1000);
                }
                if (analyticsManager != null) {
                    analyticsManager.updateContentTime(position / 1000);
                }
                // callbacks is used unchecked here, which holds because the runnable is first
                // posted from onPrepared, after playVideo.
                callbacks.onVideoPositionUpdated(position / 1000, duration / 1000);
            }
            handler.postDelayed(this, POSITION_UPDATE_MILLIS);
        }
    };

    public FoxVideoView(Context context) {
        this(context, null);
    }

    public FoxVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adPlayerLayout = new AdPlayerLayout(context);
        adPlayerLayout.setAdCallbacks(this);
        addView(adPlayerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView = new VideoView(context);
        // The content view lives in the ad layout's container, the same container handed to the ad
        // request in playVideo.
        adPlayerLayout.getVideoViewContainer().addView(videoView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerControls(PlayerControlView playerControlView) {
        playerControls = new VideoControls(playerControlView);
        // Each call wraps a new VideoControls and registers the one shared controlListener on it.
        playerControls.setPlayerControlListener(controlListener);
    }

    public void setAnalyticsManager(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    /**
     * Requests the ad break for the item from FreeWheel, then plays the first chapter's video
     * from startPosition (seconds).
     */
    public void playVideo(MediaItem mediaItem, List<SmilChapter> chapters, FragmentActivity activity,
                          VideoPlayerCallbacks callbacks, String adsUrl, int adsNetworkId, String adsProfile,
                          int startPosition) {
        this.callbacks = callbacks;
        this.startPosition = startPosition;
        // Only the first chapter is played. With no chapters, or no video in the first one,
        // contentUrl stays null and the error surfaces only after the ads, in startContent.
        this.contentUrl = chapters.isEmpty() || chapters.get(0).video == null ? null : chapters.get(0).video.src;
        if (analyticsManager != null) {
            // The analytics manager must be set before this call to be initialized for the item.
            analyticsManager.initialize(mediaItem);
        }
        callbacks.onLoading();
        // A new connection is made for every call. This view registers as its callback before the
        // ad request and before the ad layout loads from it.
        freeWheelConnection = FreeWheelConnection.newInstance(activity, adsUrl, adsNetworkId, adsProfile);
        freeWheelConnection.addCallback(this);
        freeWheelConnection.videoAdRequest(activity, adsProfile, mediaItem.freewheelId, adPlayerLayout.getVideoViewContainer());
        adPlayerLayout.loadAds(freeWheelConnection);
    }

    @Override
    public void onRequestComplete(tv.freewheel.ad.interfaces.IEvent e) {
        // slot-ended events: the ad layout follows them itself
    }

    @Override
    public void loadFinished() {
        // Set before the first ad starts, so control presses during the ad go to the ad layout.
        adPlaying = true;
        callbacks.onAdStarted();
        adPlayerLayout.playThisAd(0);
    }

    @Override
    public void adFinished() {
        adPlaying = false;
        callbacks.onAdFinished();
        // startContent is reached only from here, so content plays only after the ad layout
        // reports that the ads have finished.
        startContent();
    }

    @Override
    public void impressionStart(int adId, HashMap<String, Object> infoMap, int podPosition, int positionInPod) {
        if (analyticsManager != null) {
            analyticsManager.trackAdImpressionStart(infoMap, podPosition, positionInPod);
        }
    }

    @Override
    public void impressionEnd(int adId, HashMap<String, Object> infoMap, int podPosition, int positionInPod, int duration) {
        if (analyticsManager != null) {
            analyticsManager.trackAdImpressionEnd(infoMap, podPosition, positionInPod, duration);
        }
    }

    private void startContent() {
        if (contentUrl == null) {
            // Reports MediaPlayer's unknown error with an I/O detail instead of playing anything.
            callbacks.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        // All three listeners are set before setVideoURI, so the prepare, completion and error
        // events have handlers from the start.
        callbacks.onBufferingStarted();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                callbacks.onBufferingStopped();
                // startPosition is in seconds, so 90 seeks to 90,000 ms. The seek comes before
                // start so playback begins there.
                videoView.seekTo(startPosition * 1000);
                videoView.start();
                contentStarted = true;
                if (playerControls != null) {
                    playerControls.updatePlayPauseState(false);
                }
                if (analyticsManager != null) {
                    analyticsManager.trackVideoStart();
                }
                callbacks.onVideoStarted();
                // The updater starts only once content is playing.
                handler.post(positionUpdater);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The updater is removed first, so no position report follows completion.
                handler.removeCallbacks(positionUpdater);
                if (analyticsManager != null) {
                    analyticsManager.trackVideoComplete();
                }
                // Duration is sent in whole seconds, and the frame count is passed as 0.
                callbacks.onVideoCompleted(0, videoView.getDuration() / 1000);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                handler.removeCallbacks(positionUpdater);
                callbacks.onError(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        // Setting the URI starts preparation, which leads to onPrepared above.
        videoView.setVideoURI(Uri.parse(contentUrl));
    }

    /**
     * Acts on the content even during an ad. The controls avoid this by checking adPlaying before
     * calling it.
     */
    public void pause() {
        videoView.pause();
        if (playerControls != null) {
            playerControls.updatePlayPauseState(true);
        }
        if (analyticsManager != null) {
            analyticsManager.trackVideoPause();
        }
    }

    public void resume() {
        videoView.start();
        if (playerControls != null) {
            playerControls.updatePlayPauseState(false);
        }
        if (analyticsManager != null) {
            analyticsManager.trackVideoResume();
        }
    }

    public void resumeAdPlayback() {
        adPlayerLayout.resumeAdPlayer();
    }

    public void stopAllAds() {
        adPlayerLayout.pauseAdPlayer();
    }

    public void stopVideo() {
        // Removes the queued runnable, and clearing contentStarted keeps one already running from
        // reporting.
        handler.removeCallbacks(positionUpdater);
        contentStarted = false;
        videoView.stopPlayback();
    }

    public void setClosedCaptionEnabled(boolean enabled) {
        // the captions come with the stream; the VideoView shows the selected track
    }

    /** Seconds. */
    public int getCurrentPosition() {
        // Truncated toward zero, so 59,999 ms reads as 59.
        return videoView.getCurrentPosition() / 1000;
    }

    /** Seconds. */
    public int getDuration() {
        return videoView.getDuration() / 1000;
    }

    public int getAdDurationInMilliseconds() {
        return adPlayerLayout.getAdDurationInMillseconds();
    }

    public int getAdElapsedTimeInMillseconds() {
        return adPlayerLayout.getAdElapsedTimeInMillseconds();
    }

    /**
     * Field initializers run before the constructor body wherever they appear, so
     * setPlayerControls always receives this non-null listener.
     */
    private final PlayerControlListener controlListener = new PlayerControlListener() {
        @Override
        public void onClosedCaptionButtonClicked() {
            callbacks.onClosedCaptionButtonClicked();
        }

        @Override
        public void onRewind(int seconds) {
            // Seconds are converted to milliseconds and the target is clamped at 0. For example,
            // position 8,000 ms with a 10 second rewind seeks to 0.
            videoView.seekTo(Math.max(0, videoView.getCurrentPosition() - seconds * 1000));
            callbacks.onRewindButtonClicked();
        }

        @Override
        public void onSkipForward(int milliseconds) {
            // Takes milliseconds, unlike onRewind, and clamps at the duration. For example,
            // 1,795,000 + 30,000 against a duration of 1,800,000 seeks to 1,800,000.
            videoView.seekTo(Math.min(videoView.getDuration(), videoView.getCurrentPosition() + milliseconds));
            callbacks.onSkipForwardButtonClicked();
        }

        @Override
        public void onCloseButtonClicked() {
            callbacks.onCloseButtonClicked();
        }

        @Override
        public void playVideo() {
            // During an ad, play resumes the ad layout instead of the content. The fragment is
            // told of the press either way.
            if (adPlaying) {
                resumeAdPlayback();
            } else {
                resume();
            }
            callbacks.onPlayButtonClicked();
        }

        @Override
        public void pauseVideo() {
            if (adPlaying) {
                stopAllAds();
            } else {
                pause();
            }
            callbacks.onPauseButtonClicked();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags move the content, and never during an ad. progress is taken as
            // seconds.
            if (fromUser && !adPlaying) {
                videoView.seekTo(progress * 1000);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            callbacks.onStartTrackingTouch();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
}
