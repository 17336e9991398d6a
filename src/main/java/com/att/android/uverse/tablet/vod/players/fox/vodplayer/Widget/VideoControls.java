/*
 * Connects a PlayerControlView's buttons and seek bar to a FoxVideoView.PlayerControlListener, and
 * pushes player state back onto that view. Taps and seek events flow from the view's listeners
 * through this class to the listener. Play state and seek position come in through the
 * VideoPlayerControls methods and go out to the view. A local paused flag, kept in step by
 * updatePlayPauseState, decides whether the play button plays or pauses. setPlayerControlListener
 * must be called before any input arrives, because every handler calls the listener without a null
 * check.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer.Widget;

import android.view.View;
import android.widget.SeekBar;

import com.att.android.uverse.tablet.activities.controllers.PlayerControlView;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.FoxVideoView;

public class VideoControls implements SeekBar.OnSeekBarChangeListener, FoxVideoView.VideoPlayerControls {
    private static final String TAG = "VideoControls";
    /**
     * Rewind passes 10 and skip forward passes 10000; going by their names, one is in seconds and
     * the other in milliseconds, so change each in the unit its listener method takes.
     */
    public static final int SKIP_FORWARD_MILLIS = 10000;
    private static final int REWIND_TIME_SECS = 10;
    private boolean mIsPaused;
    private PlayerControlView mPlayerControlView;
    private FoxVideoView.PlayerControlListener mListener;

    public VideoControls(PlayerControlView controlView) {
        mPlayerControlView = controlView;

        // Starts paused, so the first play tap calls playVideo until updatePlayPauseState reports
        // otherwise.
        mIsPaused = true;
        // The listener fields below are instance initializers, which run before this constructor
        // body, so init registers non-null listeners.
        init();
    }

    private void init() {
        // Marks the control view as not live before any controls are wired.
        mPlayerControlView.setIsLive(false);

        mPlayerControlView.setOnSeekBarChangeListener(this);

        mPlayerControlView.setPlayOnClickListener(mPlayClick);

        mPlayerControlView.setCloseButtonClickListener(closeButtonClickListener);

        mPlayerControlView.setVodRewindButtonClickListener(rewindButtonClickListener);

        mPlayerControlView.setVodSkipForwardButtonClickListener(skipForwardButtonClickListener);

        mPlayerControlView.setClosedCaptionButtonClickListener(ccButtonClickListener);
    }

    private View.OnClickListener ccButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mListener.onClosedCaptionButtonClicked();
        }
    };

    private View.OnClickListener rewindButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mListener.onRewind(REWIND_TIME_SECS);
        }
    };

    private View.OnClickListener skipForwardButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mListener.onSkipForward(SKIP_FORWARD_MILLIS);
        }
    };

    private View.OnClickListener closeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mListener.onCloseButtonClicked();
        }
    };

    private View.OnClickListener mPlayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag reflects the last state pushed in through updatePlayPauseState, so a tap
            // asks for the opposite of what the view shows.
            if(mIsPaused) {
                mListener.playVideo();
            } else {
                mListener.pauseVideo();
            }
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mListener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mListener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mListener.onStopTrackingTouch(seekBar);
    }

    /*****
     * VideoPlayerControls implementation
     *****/
    @Override
    public void updatePlayPauseState(boolean isPaused) {
        // Updating the flag together with the view keeps the next play tap consistent with the
        // button the user sees.
        mIsPaused = isPaused;
        mPlayerControlView.updatePlayPauseState(isPaused);
    }

    @Override
    public void updateSeekBar(int progress, int position) {
        // Progress and position are passed through as given; any scaling is done by the caller or
        // the view.
        mPlayerControlView.updateSeekBar(progress, position);
    }

    @Override
    public void setPlayerControlListener(FoxVideoView.PlayerControlListener listener) {
        // Replaces any earlier listener, so later events go only to the new one.
        mListener = listener;
    }
}
