/*
 * A media player control overlay that inflates player_controls_view and forwards clicks, seek
 * changes and image updates to the buttons and seek bar inside it. setIsLive switches between live
 * and VOD layouts and also picks the branch that setPlaybackProgress takes. Live progress is drawn
 * as two weighted bars whose weights add up to 100. VOD progress uses the seek bar, and the time
 * text is shown in seconds. Visibility toggles start a ten-second hide timer on a main-thread
 * Handler unless TalkBack is on. Full-screen listeners are kept as weak references in a
 * synchronized set. Time values are also turned into spoken descriptions for the seek bar.
 */
package com.att.android.uverse.tablet.activities.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.controllers.interfaces.PlayerControlViewListener;
import com.att.android.uverse.tablet.util.ReferenceUtils;
import com.att.android.uverse.util.AccessibilityState;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.TimeUtils;
import com.google.inject.Inject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import roboguice.RoboGuice;

public class PlayerControlView extends RelativeLayout {
    private static final String TAG = "PlayerControlView";

    /**
     * Delay before the controls hide themselves after toggleVisibility makes them visible.
     */
    public static final int PLAYER_CONTROLS_DELAY_MILLIS = 10000;

    private Handler handler;
    /**
     * Weak references let registered listeners be collected without being removed first, and the
     * synchronized wrapper allows adds and removes from more than one thread.
     */
    private Set<WeakReference<PlayerControlViewListener>> playerControlViewListeners;
    protected ImageButton closedCaptionButton;
    private ImageButton fullScreenButton;
    protected ImageButton pausePlayButton;
    private View liveProgressLayout;
    private TextView channel;
    private View vodProgressLayout;
    private ImageButton vodRewindButton;
    private ImageButton vodForwardSkipButton;
    protected SeekBar seekBar;
    private TextView closeButton;
    protected TextView elapsedTimeDisplay;
    protected TextView remainingTimeDisplay;
    private View completedIndicator;
    private View remainingIndicator;
    /**
     * Chooses the layout set up in setIsLive and the branch taken in setPlaybackProgress; it stays
     * false until setIsLive is called.
     */
    private boolean isLive;
    private TextView title;
    private TextView subTitle;
    @Inject
    private AccessibilityState _accessibilityState;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Members are injected before init runs, so the accessibility state is set before anything
        // reads it.
        RoboGuice.getInjector(context).injectMembers(this);
        this.init();
    }

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public void init() {
        // Bound to the main looper so the delayed hide always runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        playerControlViewListeners = Collections.synchronizedSet(new HashSet<WeakReference<PlayerControlViewListener>>());

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.player_controls_view, this, true);

        // In the layout editor all child view fields stay null, so the other methods must not be
        // called there.
        if (isInEditMode()) {
            // Skip view lookups in the layout editor.
            return;
        }

        closedCaptionButton = (ImageButton) findViewById(R.id.cc_button);
        fullScreenButton = (ImageButton) findViewById(R.id.iv_resize);
        pausePlayButton = (ImageButton) findViewById(R.id.player_controls_view_pause_play_button);
        liveProgressLayout = findViewById(R.id.player_controls_view_live_progress_layout);
        vodProgressLayout = findViewById(R.id.player_controls_view_vod_progress_layout);
        vodRewindButton = (ImageButton) findViewById(R.id.player_controls_view_rewind_button);
        vodForwardSkipButton = (ImageButton) findViewById(R.id.player_controls_view_skipforward_button);
        seekBar = (SeekBar) findViewById(R.id.player_controls_view_vod_seek_bar);
        closeButton = (TextView) findViewById(R.id.player_controls_view_close_button);
        elapsedTimeDisplay = (TextView) findViewById(R.id.player_controls_view_show_elapsed_display);
        remainingTimeDisplay = (TextView) findViewById(R.id.player_controls_view_show_remaining_display);
        completedIndicator = findViewById(R.id.player_controls_view_progress_indicator_complete);
        remainingIndicator = findViewById(R.id.player_controls_view_progress_indicator_remaining);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        //initialize the progress related views
        setPlaybackProgress(0,0);
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        // Live content shows the live progress bars; VOD content shows the seek bar with rewind
        // and skip, and the seek bar can only be dragged for VOD.
        liveProgressLayout.setVisibility(isLive ? View.VISIBLE : View.GONE);

        // fullScreenButton is only shown for live content
        fullScreenButton.setVisibility(isLive ? View.VISIBLE:View.GONE);


        vodProgressLayout.setVisibility(isLive ? View.GONE : View.VISIBLE);
        vodRewindButton.setVisibility(isLive ? View.GONE : View.VISIBLE);
        vodForwardSkipButton.setVisibility(isLive ? View.GONE : View.VISIBLE);
        seekBar.setEnabled(!isLive);
    }

    private Runnable hidePlayerControlViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses INVISIBLE so the overlay keeps its layout space while hidden.
            setVisibility(View.INVISIBLE);
        }
    };

    private View.OnClickListener mFullScreenButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "onFullScreenButtonClicked()");
            // The selected state acts as the full-screen toggle, and its new value is what the
            // listeners receive.
            fullScreenButton.setSelected(!fullScreenButton.isSelected());
            // Passes the main-thread handler, the weak listener set and a notifier that calls
            // onFullScreenButtonClicked with the new selected state.
            ReferenceUtils.cleanAndNotifyListeners(handler, playerControlViewListeners,
                    new ReferenceUtils.ListenerNotifier<PlayerControlViewListener>() {
                @Override
                public void notifyListener(PlayerControlViewListener listener) {
                    listener.onFullScreenButtonClicked(fullScreenButton.isSelected());
                }
            });
        }
    };

    public void setCallSignLabelText(String callSignLabelText) {
    }

    public void showBufferingState(int bufferingStatePercent, boolean showContent) {
    }

    // General Player Controls

    public void hide() {
        // With TalkBack on the controls stay visible so they remain reachable.
        if(!_accessibilityState.isTalkBackEnabled()) {
            setVisibility(View.INVISIBLE);
        }
    }

    public void toggleVisibility() {
    	setVisibility((getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE));
        // The pending hide is removed before posting a new one, so only one hide is queued and
        // each toggle to visible restarts the ten-second wait.
        if (getVisibility() == View.VISIBLE && !_accessibilityState.isTalkBackEnabled()) {
            handler.removeCallbacks(hidePlayerControlViewRunnable);
            handler.postDelayed(hidePlayerControlViewRunnable, PLAYER_CONTROLS_DELAY_MILLIS);
        }
    }

    public void setCloseButtonClickListener(View.OnClickListener clickListener) {
        closeButton.setOnClickListener(clickListener);
    }

    public void setClosedCaptionButtonClickListener(View.OnClickListener clickListener) {
        closedCaptionButton.setOnClickListener(clickListener);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    public void setClosedCaptionImageResource(int resId) {
        closedCaptionButton.setBackgroundResource(resId);
    }

    public void setClosedCaptionActivatedState(boolean isActivated) {
        closedCaptionButton.setActivated(isActivated);
    }

    public void setShowElapsedDisplayText(String timeString) {
        elapsedTimeDisplay.setText(timeString);
    }

    public void setRemainingDisplayText(String timeString) {
        remainingTimeDisplay.setText(timeString);
    }

    public void setClosedCaptionEnabled(boolean enabled) {
        closedCaptionButton.setEnabled(enabled);
    }

    /**
     * Sets the selected state of the Closed Caption button
     * @param value true to show the Closed Caption icon as on
     */
    public void setClosedCaptionSelected (boolean value) {
        closedCaptionButton.setSelected(value);
    }

    /**
     * Sets elapsed and remaining time, and progress bar in percentage
     */
    public void setPlaybackProgress(long elapsedTime, long duration){
        if(isLive) {
            elapsedTimeDisplay.setText(TimeUtils.calculatePlayerTimeString(elapsedTime));
            // For live content both values go to the time text unchanged. With elapsed 30 and
            // duration 120, (30 * 100) / 120 gives 25, so the completed bar gets weight 25 and the
            // remaining bar 75.
            remainingTimeDisplay.setText(TimeUtils.calculatePlayerTimeString(duration));
            //duration may be 0 -> avoid division by 0
            if(duration > 0)
                setProgressIndicatorPercentage((int)((elapsedTime * 100) / duration));
            else
                setProgressIndicatorPercentage(0);
        }
        else {
            // The seek bar takes the undivided values, and dividing by 1000 below converts them to
            // the seconds used by the time text and the description. For example, 90000 becomes
            // 90.
            seekBar.setMax((int)duration);
            seekBar.setProgress((int)elapsedTime);

            elapsedTime /= 1000;
            duration /= 1000;
            
            elapsedTimeDisplay.setText(TimeUtils.calculatePlayerTimeString(elapsedTime));
            remainingTimeDisplay.setText(TimeUtils.calculatePlayerTimeString(duration));
        }
        // Both branches end here, so the seek bar's spoken description always reflects the values
        // just shown.
        seekBar.setContentDescription(getPlayerTimeStringDescription(elapsedTime)+ getContext().getString(R.string.player_progress_bar_of) + getPlayerTimeStringDescription(duration));
    }

    // Live Player Controls

    public void setClosedCaptionButtonVisibility(boolean visible) {
        closedCaptionButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets fullScreenButton image resource
     * @param resId - new resource id
     */
    public void setFullScreenButtonImageResource(int resId) {
      fullScreenButton.setImageResource(resId);
    }

    /**
     * Moves the seek bar to the given position
     */
    public void rewind(int seconds) {
    	// Sets the position directly rather than subtracting from it; the caller computes the
    	// target.
    	seekBar.setProgress(seconds);
    }

    /**
     * Advances the seek bar by the given amount and returns the new position
     */
    public int skipForward(int milliseconds) {
        // The returned value is the plain sum. SeekBar clamps its own progress to the range 0 to
        // max, so the returned value can exceed what the bar shows near the end.
        int newTime = seekBar.getProgress() + milliseconds;
        seekBar.setProgress(newTime);
        return newTime;
    }

    /**
     * Sets progress indicators
     * @param percent progress in percentage
     */
    public void setProgressIndicatorPercentage(int percent) {
        setPlayerControlCompletedIndicatorWeight(percent);
        // The two weights always add up to 100, so the bars split the row in the given proportion.
        setPlayerControlRemainingIndicatorWeight(100 - percent);
    }

    // Button Click Actions
    public void setFullScreenButtonClickListener(View.OnClickListener clickListener) {
        fullScreenButton.setOnClickListener(clickListener);
    }

    public void setPlayOnClickListener(View.OnClickListener clickListener){
        pausePlayButton.setOnClickListener(clickListener);
    }

    /**
     * Play-Pause button image resource setter
     * @param resId
     */
    public void setPlayButtonImageResource(int resId){
        pausePlayButton.setBackgroundResource(resId);
    }

    public void setClosedCaptionedButtonClickListener(View.OnClickListener clickListener) {
        closedCaptionButton.setOnClickListener(clickListener);
    }

    public void setVodRewindButtonClickListener(View.OnClickListener clickListener) {
        vodRewindButton.setOnClickListener(clickListener);
    }

    public void setVodSkipForwardButtonClickListener(View.OnClickListener clickListener) {
        vodForwardSkipButton.setOnClickListener(clickListener);
    }

    /**
     * Returns the max value of the SeekBar
     * @return int max value
     */
    public int getSeekBarMax () {
	    	return seekBar.getMax();
	}

    public void addPlayerControlListener(PlayerControlViewListener listener) {
        // A new weak reference is added on every call, so registering the same listener twice
        // gives it two entries.
        playerControlViewListeners.add(new WeakReference<>(listener));
    }

    public void removePlayerControlListener(PlayerControlViewListener listener) {
        ReferenceUtils.removeWeakReference(playerControlViewListeners, listener);
    }

    // Private

    /**
     * Sets the weight of the completed time progress bar
     * @param percent percentage of the bar to set
     */
    private void setPlayerControlCompletedIndicatorWeight(int percent) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) completedIndicator.getLayoutParams();
        // Assumes the indicator sits in a LinearLayout; reapplying the params makes the weight
        // change take effect on the next layout.
        params.weight = percent;
        completedIndicator.setLayoutParams(params);
    }

    /**
     * Sets the weight of the remaining time progress bar
     * @param percent percentage of the bar to set
     */
    private void setPlayerControlRemainingIndicatorWeight(int percent) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) remainingIndicator.getLayoutParams();
        params.weight = percent;
        remainingIndicator.setLayoutParams(params);
    }

    /**
     * Sets the image and description of the play/pause control
     * @param isPaused true shows the play image, false shows the pause image
     */
    public void updatePlayPauseState(boolean isPaused){
        if(isPaused) {
            setPlayButtonImageResource(R.drawable.ic_play);
            // The content description changes with the image so screen readers name the action the
            // button will perform.
            pausePlayButton.setContentDescription(getContext().getString(R.string.vod_live_player_play_button));
        }else {
            setPlayButtonImageResource(R.drawable.ic_pause);
            pausePlayButton.setContentDescription(getContext().getString(R.string.vod_live_player_pause_button));
        }
    }

    /**
     * Updates seek bar  max and progress values
     * @param max : max value
     * @param progress : progress value
     */
    public void updateSeekBar(int max, int progress){
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        
        //update the elapsed and remaining time
        elapsedTimeDisplay.setText(TimeUtils.calculatePlayerTimeString(progress));
        remainingTimeDisplay.setText(TimeUtils.calculatePlayerTimeString(max));
        
        seekBar.setContentDescription(getPlayerTimeStringDescription(progress)+ getContext().getString(R.string.player_progress_bar_of) + getPlayerTimeStringDescription(max));
    }

    /**
     * Builds a readable description of the given time
     * @param seconds time in seconds
     * @return hours, minutes and seconds as text
     */
    private String getPlayerTimeStringDescription(long seconds) {
    	// Splits the seconds into parts, so 3725 gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720
    	// = 5 seconds.
    	int days = (int) TimeUnit.SECONDS.toDays(seconds);        
        // Days are subtracted from the hours but never written out, so 90000 seconds gives only
        // the one-hour text.
        long hours = TimeUnit.SECONDS.toHours(seconds) - 
                     TimeUnit.DAYS.toHours(days);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - 
                      TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds));
        long secondsL = TimeUnit.SECONDS.toSeconds(seconds) - 
                      TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds));

        StringBuilder progressDescription = new StringBuilder("");
        // Zero parts are skipped, so 0 seconds gives an empty string. The singular word is chosen
        // for exactly 1, and the plural for anything larger.
        if(hours > 0){
            progressDescription.append(hours);
            progressDescription.append(hours > 1 ? getContext().getString(R.string.player_hours) : getContext().getString(R.string.player_hour));
        }
        if(minutes > 0){
            progressDescription.append(minutes);
            progressDescription.append(minutes > 1 ? getContext().getString(R.string.player_minutes) : getContext().getString(R.string.player_minute));
        }
        if(secondsL > 0){
            progressDescription.append(secondsL);
            progressDescription.append(secondsL > 1 ? getContext().getString(R.string.player_seconds) : getContext().getString(R.string.player_second));
        }
        
        return progressDescription.toString();
    }
    
    public void setTitles(String titleOne, String titleTwo, int refId4, int refId5) {
        // The second title goes on top, and the first becomes the subtitle with an optional season
        // and episode prefix.
        title.setText(titleTwo);

        // With refId4 2, refId5 5 and "Pilot" the subtitle becomes "Season 2, Episode 5 - Pilot".
        // With refId5 0 it becomes "Season 2 - Pilot". An episode number without a positive season
        // is not shown.
        if (refId4 > 0) {
            if (refId5 > 0) {
                titleOne = "Season " + refId4 + ", Episode " + refId5 + " - " + titleOne;
            } else {
                titleOne = "Season " + refId4 + " - " + titleOne;
            }
        }

        subTitle.setText(titleOne);
        subTitle.setVisibility(View.VISIBLE);
    }

    public void setTitles(String titleOne) {
        title.setText(titleOne);
        // With a single title the subtitle is GONE, so the title row takes up its space.
        subTitle.setVisibility(View.GONE);
    }
}
