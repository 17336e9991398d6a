/*
 * Draws the playback controls over a live player. It inflates a layout and hands button clicks to
 * listeners that callers supply. While playing, it hides the main panel 5 seconds after the last
 * interaction, but never while TalkBack is on or a closed-caption animation is running. It also
 * slides a closed-caption chooser in and out. From show start and end times in epoch seconds, it
 * runs a one-second CountDownTimer that fills the progress bar, the time labels and a spoken
 * description, and it extends the end in 15-minute steps when a broadcast runs over. Set the
 * listeners after construction, call setClosedCaptionOptions before
 * setSelectedClosedCaptionOption, and call stopAndCleanup before dropping the view.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.livetv.util.SingleMethodSingleArgumentListener;
import com.att.android.uverse.util.AccessibilityState;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.concurrent.TimeUnit;

import roboguice.RoboGuice;

public class MediaPlayerControlsView extends RelativeLayout {

	private static final String TAG = MediaPlayerControlsView.class.getSimpleName();
	
	private SingleMethodSingleArgumentListener<String> mCCListener;
	private View.OnClickListener mCloseBtnListener;  
	private View.OnClickListener mFullscreenBtnListener;

	private Button fullscreenBtn 	= null;
	private ToggleButton ccButton 		= null;
	private Button playPauseButton 	= null;
	private ProgressBar progressBar = null;
	private TextView progressTimeTf = null;
	private TextView timeRemainingTf = null;
	private TextView mCallSignLabel = null; 
	
	private boolean mIsPlaying = false;
	private CountDownTimer timer = null;
	private View mMainView = null;
	private ImageView closeBtn = null;
	private int mStartTime;
	private int mEndTime;
	private View progressBarLayout = null;
	private int OVER_TIME_BUFFER = 15 * 60; // 15 minutes extra in seconds
    /**
     * Rebuilt on every tick and on finish; the progress bar layout's accessibility delegate copies
     * it into the content description when that layout gains accessibility focus.
     */
    private String _progressDescription = "";
    
    @Inject
    private AccessibilityState _accessibilityState;
    
	/**
	 * Hides only while playing and while no closed-caption slide is in progress. A paused player
	 * keeps its controls on screen, and a running slide is not cut off.
	 */
	private final Runnable mHideMainViewRunnable = new Runnable() {
		@Override
		public void run() {
			if(isPlaying() && !mIsCCAnimationTransition) {
				mMainView.setVisibility(INVISIBLE);
			}
		}
	};
	
	private TextView mCCTitleText = null;
	private RadioGroup mCCOptionsGroup = null;
	private RadioButton[] mCCRadioButtons = null;
	private View mCCView = null;
	
	/**
	 * Records the direction of the current closed-caption animation, so onAnimationEnd knows
	 * whether to make the chooser INVISIBLE.
	 */
	private boolean mIsCCAnimationHiding = false; 
	/**
	 * True from onAnimationStart to onAnimationEnd. While set, taps on the CC button are ignored
	 * and the auto-hide runnable does nothing.
	 */
	private boolean mIsCCAnimationTransition = false;
	
	public MediaPlayerControlsView(final Context context) {
		super(context);
		final RelativeLayout.LayoutParams lp = 
				new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 
						ViewGroup.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
		// Injection has to come before setup, because setup calls setIsPlaying(true), which
		// reaches delayHidingMainView and reads _accessibilityState.
		RoboGuice.getInjector(context).injectMembers(this);
		this.setup(context);
	}
	
	public MediaPlayerControlsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		RoboGuice.getInjector(context).injectMembers(this);
		setup(context);
	}
	
	public MediaPlayerControlsView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		RoboGuice.getInjector(context).injectMembers(this);
		setup(context);

	}
	
	protected void setup(final Context context) {
		LayoutInflater lf = LayoutInflater.from(context);
		lf.inflate(R.layout.player_controls, this);
		
		mMainView = this.findViewById(R.id.player_control_main_view);
		fullscreenBtn = (Button)this.findViewById(R.id.player_control_fullscreen_button);
		ccButton = (ToggleButton)this.findViewById(R.id.cc_btn);
		playPauseButton = (Button)this.findViewById(R.id.play_pause_btn);
		
		progressBar = (ProgressBar)this.findViewById(R.id.progress_bar);
		progressBarLayout = this.findViewById(R.id.progress_bar_layout);
		// Refreshing the description inside the focus event makes the screen reader announce the
		// current elapsed time, not the text from when focus was last given.
		ViewCompat.setAccessibilityDelegate(progressBarLayout, new AccessibilityDelegateCompat() {
			@Override
			public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
				switch (event.getEventType()) {
		            case AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED:
		            	progressBarLayout.setContentDescription(_progressDescription);
		                break;
		         }
				super.onInitializeAccessibilityEvent(host, event);
			}
		});
		
		progressTimeTf = (TextView)this.findViewById(R.id.progress_time_tf);
		timeRemainingTf = (TextView)this.findViewById(R.id.time_remaining_tf);		
		mCallSignLabel = (TextView)this.findViewById(R.id.player_control_channel_call_sign_label);
		mCCTitleText = (TextView)this.findViewById(R.id.subtitle_cc_title_text_view);
		mCCOptionsGroup = (RadioGroup)this.findViewById(R.id.player_control_radio_group);
		
		mCCView = this.findViewById(R.id.player_control_cc_selection_view);
		// Starts GONE, which is not VISIBLE, so the first toggle takes the slide-up path.
		mCCView.setVisibility(GONE);
		ccButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dropping taps during a slide stops a second animation from starting halfway and
				// overwriting the direction flag.
				if(!mIsCCAnimationTransition) {
					toggleCCViewVisibility();
				}
			}
		}); 
		
		if(fullscreenBtn != null) {
			fullscreenBtn.setOnClickListener(mFullScreenBtnClickListener);
		}
		if(playPauseButton != null) {
			// The controls start in the playing state, so the panel is already scheduled to hide 5
			// seconds after creation.
			setIsPlaying(true);
		}
		
		setBackgroundColor(Color.TRANSPARENT);		
		closeBtn = (ImageView)this.findViewById(R.id.player_control_view_close_button);
		if(closeBtn != null) {
			closeBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d(TAG, "closeBtn clicked");
					fireOnClose();
				}
			});			
		} else {
			Log.e(TAG, "closeBtn==null  ???");
		}
	}
	
	/**
	 * Sends a fullscreen-button click to the listener from setFullscreenBtnListener, with
	 * fullscreenBtn as the clicked view. This happens only when the CC button exists.
	 */
	private void toggleFullscreen() {
		if(ccButton != null) {
			fireToggleFullScreen(this.ccButton.isChecked());
		}
	}
	
	private void fireToggleFullScreen(boolean isFullscreen) {
		mFullscreenBtnListener.onClick(fullscreenBtn);
	}
	
	private void toggleCCViewVisibility() {
		int animationResId = 0;
		
		// Only VISIBLE counts as shown here. INVISIBLE, and the GONE set in setup(), take the
		// slide-up path.
		if(mCCView.getVisibility() != VISIBLE) {
			// Fading into view, start with the view invisible
			mIsCCAnimationHiding = false;
			animationResId = R.anim.slide_up_into_sight;
		} else {
			// Fading out of view, start with the view already visible,
			// and set it to invisible later
			mIsCCAnimationHiding = true;
			animationResId = R.anim.slide_down_out_of_sight;
		}
		
		// Set to VISIBLE on both paths so the slide-down animation is drawn. For hiding, the
		// listener makes the view INVISIBLE only when the animation ends.
		mCCView.setVisibility(View.VISIBLE);
		Animation slideAnim = AnimationUtils.loadAnimation(getContext(), animationResId);
		slideAnim.setAnimationListener(mCCViewFadeOutAnimationListener);
		mCCView.startAnimation(slideAnim);
	}

	public void setShowLabel(String showName) {
		mCallSignLabel.setText(showName);
	}

	/**
	 * An INVISIBLE panel is shown and its hide timer is armed. Any other visibility hides it at
	 * once.
	 */
	private void handleOnClick() {
		if(this.mMainView.getVisibility() == INVISIBLE) {
			show(true);
		} else {
			show(false);
			delayHidingMainView();
		}
	}
	
	/**
	 * Removes the previous buttons from the group first, so repeated calls replace the options
	 * instead of adding to them. Each button keeps its own option text for its click listener. An
	 * empty array leaves the group empty, but mCCRadioButtons is still non-null.
	 */
	public void setClosedCaptionOptions(String[] ccOptions) {
		removeOldCCRadioButtons();
		mCCRadioButtons = new RadioButton[ccOptions.length];
		
		for(int i = 0; i < ccOptions.length; i++) {
			mCCRadioButtons[i] = new AppCompatRadioButton(getContext());
			RelativeLayout.LayoutParams rgLp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mCCRadioButtons[i].setLayoutParams(rgLp);
			mCCRadioButtons[i].setTextSize(12);
			mCCRadioButtons[i].setText(ccOptions[i]);
			mCCRadioButtons[i].setOnClickListener(new RadioButtonClickListener(ccOptions[i]));
			mCCOptionsGroup.addView(mCCRadioButtons[i]);
		}
	}
	
	public void setSelectedClosedCaptionOption(String ccOption) {
		if(mCCRadioButtons == null) {
			Log.e(TAG, "Closed caption options have not been set, not selecting any of them!");
		} else {
			for(int i = 0; i < mCCRadioButtons.length; i++) {
				// Matches the button text exactly against ccOption. An option that matches no
				// button leaves every button unchecked.
				mCCRadioButtons[i].setChecked(mCCRadioButtons[i].getText().equals(ccOption));
			}
		}
	}
	
	private void removeOldCCRadioButtons() {
		if(mCCRadioButtons != null) {
			for(RadioButton rb : mCCRadioButtons) {
				mCCOptionsGroup.removeView(rb);
			}
			mCCRadioButtons = null;
		}
	}
	
	private final class RadioButtonClickListener implements View.OnClickListener {
		private final String mText;
		
		public RadioButtonClickListener(String ccText) {
			mText = ccText;
		}
		
		@Override
		public void onClick(View v) {
			Log.d(TAG, "RadioButtonClick onClick");
			// A choice is only clickable while the chooser is shown, so this toggle slides the
			// chooser down before the selected text is reported.
			toggleCCViewVisibility();
			fireOnCCSelectionChanged(mText);
		}
		
	}
	
	public void setClosedCaptionListener(SingleMethodSingleArgumentListener<String> l) {
		mCCListener = l;
	}
	
	public void setClosedBtnListener(View.OnClickListener listener) {
		mCloseBtnListener = listener;
	}
	
	public void setFullscreenBtnListener(View.OnClickListener listener) {
		mFullscreenBtnListener = listener;
	}
	
	public void setPlayPauseListener(View.OnClickListener listener) {
		if(playPauseButton != null) {
			playPauseButton.setOnClickListener(listener);
		}
	}
	
	/**
	 * The selected state of the play/pause button mirrors the playing flag. Its content
	 * description names the action a tap will perform: "play" while paused and "pause" while
	 * playing.
	 */
	public void setIsPlaying(boolean isPlaying) {
		Log.d(TAG, "setIsPlaying() isPlaying="+isPlaying);
		mIsPlaying = isPlaying;
		if(this.playPauseButton != null) {
			this.playPauseButton.setSelected(isPlaying);
			if(!isPlaying) {
				// A paused player pins the panel visible. A hide already posted does nothing,
				// because the runnable checks isPlaying().
				mMainView.setVisibility(View.VISIBLE);
				playPauseButton.setContentDescription(getContext().getString(R.string.vod_live_player_play_button));
			} else {
				delayHidingMainView();
				playPauseButton.setContentDescription(getContext().getString(R.string.vod_live_player_pause_button));
			}
		}
	}
	
	public boolean isPlaying() {
		return mIsPlaying;
	}
	
	private void delayHidingMainView() {
		// With TalkBack on, nothing is scheduled, so the controls stay reachable. Removing first
		// keeps a single pending hide, and each call restarts the 5-second window.
		if(!_accessibilityState.isTalkBackEnabled()) {
			removeCallbacks(mHideMainViewRunnable);
			postDelayed(mHideMainViewRunnable, 5000);
		}
	}
	
	private void show(boolean show) {
		if(show) {
			// Showing also makes the chooser INVISIBLE without animation, so the next CC tap
			// slides it up again.
			if(mMainView.getVisibility() == INVISIBLE) {
				mMainView.setVisibility(View.VISIBLE);
				mCCView.setVisibility(View.INVISIBLE);
			}
			delayHidingMainView();
		} else {
			mMainView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * GONE releases the CC button's layout space. The play/pause button below only becomes
	 * INVISIBLE and keeps its space.
	 */
	public void showClosedCaptionButton(boolean show) {
		if(ccButton != null ) {
			if(show) {
				ccButton.setVisibility(View.VISIBLE);
			} else {
				ccButton.setVisibility(View.GONE);
			}
		}
	}
	
	public void showPlayPauseButton(boolean show) {
		if(playPauseButton != null ) {
			if(show) {
				playPauseButton.setVisibility(View.VISIBLE);
			} else {
				playPauseButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	
	/**
	 * All times in seconds
	 * 
	 * @param startTime are in seconds
	 * @param endTime are in seconds
	 */
	public void setShowTime(int startTime, int endTime) {
		if(endTime < startTime) {
			endTime = startTime;
		}
		
		mStartTime = startTime;
		mEndTime = endTime;
		
		// Because the end is compared with System.currentTimeMillis, these are epoch seconds. The
		// 1000L forces long arithmetic, since epoch seconds times 1000 do not fit in an int.
		long endTimeMs = endTime * 1000L;
		long timeRemainingMs = endTimeMs - System.currentTimeMillis();
		
		// If the end is already past, the end is pushed out by as many 15-minute steps as needed
		// to reach the future and this method runs again. A show that ended 40 minutes ago takes
		// three extensions (+45 min), leaving 5 minutes.
		if(timeRemainingMs < 0) {
			long bufferMs = OVER_TIME_BUFFER * 1000L;
			// Ceiling division. A show exactly 15 minutes overdue gives (900000 + 899999) / 900000
			// = 1 step, and its end moves to about now.
			int buffers = (int)((-timeRemainingMs + bufferMs - 1) / bufferMs);
			setShowTime(startTime, endTime + buffers * OVER_TIME_BUFFER);
			return;
		}
		
		Log.d(TAG, "setShowTime() raw startTime="+startTime + ", endTime="+endTime+", timeRemainingMs="+(timeRemainingMs / (1000 * 60))+" mins");
		
		// The bar's range covers the whole show, while the timer runs only for the time left. For
		// a 3600-second show with 600000 ms left, the first tick gives progress 3600000 - 600000 =
		// 3000000 ms, which is 50 minutes in.
		long showDuration = (endTime - startTime);
		// Cancels any earlier countdown, so a single timer drives the bar after each call.
		stopProgress();
		createAndStartCountdownTimer(timeRemainingMs, (int)showDuration);
	}
	
	private void bufferEndTimeAndSetShowTime() {
		// When this runs from onFinish, the stored end is about now. The new timer therefore runs
		// about 15 more minutes, and the bar's max grows by 900 seconds.
		setShowTime(mStartTime, mEndTime + OVER_TIME_BUFFER);
	}
	
	/**
	 * showDurationMs receives the milliseconds left until the end, and totalShowDuration receives
	 * the full span from start to end in seconds.
	 */
	private void createAndStartCountdownTimer(
			long showDurationMs, final int totalShowDuration) {
		
		long showDurationMins = showDurationMs / (1000 * 60);
		Log.d(TAG,"createAndStartCountdownTimer() " + showDurationMins + " mins, totalShowDuration="+totalShowDuration);
		// Make duration of show in milliseconds set the ProgressBar max		
		if(progressBar != null) {
			progressBar.setMax(totalShowDuration * 1000);
		}
		
		timer = new CountDownTimer(showDurationMs, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				long showDuration = totalShowDuration * 1000;
				
				// This is the elapsed time. If the show has not started, the time left is longer
				// than the show, so progress is negative. For example, a 30-minute show starting
				// in 10 minutes gives 30 - 40 = -10 minutes, and the bar and labels are hidden
				// below.
				long progress = showDuration - millisUntilFinished;
				// The labels are updated only while the whole control view is visible. The bar and
				// the spoken description are updated on every tick.
				if(MediaPlayerControlsView.this.getVisibility() == VISIBLE) {
					if(MediaPlayerControlsView.this.progressTimeTf != null) {
						progressTimeTf.setText(formatMills(progress));
					}
					if(MediaPlayerControlsView.this.timeRemainingTf != null) {
						timeRemainingTf.setText(formatMills(millisUntilFinished+1000)); // Add 1 sec here
					}					
				}
				
				if(MediaPlayerControlsView.this.progressBar != null) {
					progressBar.setProgress((int)progress);
				}

				_progressDescription = (getPlayerTimeStringDescription(progress)) + 
	           			 getContext().getString(R.string.player_progress_bar_of) + 
	           			 (getPlayerTimeStringDescription(showDuration));			
				
				if(progress < 0) {
					progressBar.setVisibility(View.INVISIBLE);
					progressTimeTf.setVisibility(View.INVISIBLE);
					timeRemainingTf.setVisibility(View.INVISIBLE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressTimeTf.setVisibility(View.VISIBLE);
					timeRemainingTf.setVisibility(View.VISIBLE);
				}					
			}
			
			@Override
			public void onFinish() {
				if(MediaPlayerControlsView.this.timeRemainingTf != null) {
					MediaPlayerControlsView.this.timeRemainingTf.setText("00:00:00");
				}
				
				if(MediaPlayerControlsView.this.progressTimeTf != null) {
					MediaPlayerControlsView.this.progressTimeTf.setText(formatMills(totalShowDuration * 1000));
				}
				
				_progressDescription = (getPlayerTimeStringDescription(totalShowDuration * 1000)) + 
						getContext().getString(R.string.player_progress_bar_of) + 
						(getPlayerTimeStringDescription(totalShowDuration*1000));
				// When the timer finishes, add a buffer to the end time and
				// start a new timer, so status keeps updating when the
				// broadcast goes overtime
				bufferEndTimeAndSetShowTime();
			}
		};
		timer.start();
	}
	
	/**
	 * Takes out whole hours, then whole minutes, then seconds. For example, 3725000 ms becomes
	 * "01:02:05". Hours do not wrap at 24.
	 */
	private String formatMills(long millis) {
		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours));
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.HOURS.toMillis(hours)
				- TimeUnit.MINUTES.toMillis(minutes));
		String hms = String.format("%02d:%02d:%02d", hours, minutes, seconds);		
		return hms;		
	}
	
    /**
     * Uses the same hour/minute/second split but builds a spoken phrase. Zero parts are left out,
     * the singular resource is used for a count of 1, and parts are joined with the "and"
     * resource. For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, each joined by the
     * "and" string. 0 ms gives an empty string.
     */
    private String getPlayerTimeStringDescription(long progressMs) {
    	long hours =   TimeUnit.MILLISECONDS.toHours(progressMs);
    	long minutes = TimeUnit.MILLISECONDS.toMinutes(progressMs - TimeUnit.HOURS.toMillis(hours));
    	long seconds = TimeUnit.MILLISECONDS.toSeconds(progressMs - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes));
    	String andString = getContext().getString(R.string.player_and); 
    	StringBuilder sb = new StringBuilder();
    	if(hours > 0) {
    		sb.append(hours +" ");
    		sb.append(hours > 1 ? getContext().getString(R.string.player_hours) : getContext().getString(R.string.player_hour));
    	}
    	if(minutes > 0) {
    		if(hours > 0) {
    			sb.append(andString);
    		}
    		sb.append(minutes + " ");
    		sb.append(minutes > 1 ? getContext().getString(R.string.player_minutes) : getContext().getString(R.string.player_minute));
    	}
    	if(seconds > 0) {
    		if(hours > 0 || minutes > 0) {
    			sb.append(andString);
    		}
    		sb.append(seconds + " ");
    		sb.append(seconds > 1 ? getContext().getString(R.string.player_seconds) : getContext().getString(R.string.player_second));
    	}
    	
        return sb.toString();   	
    }
	
	/**
	 * Nulling the field makes repeated calls no-ops.
	 */
	private void stopProgress() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Should be called if the view is going to be destroyed
	 */
	public void stopAndCleanup() {
		// Without the cancel, onFinish would keep rescheduling a new 15-minute timer. The pending
		// hide and any closed-caption animation are also cleared.
		stopProgress();
		removeCallbacks(mHideMainViewRunnable);
		mCCView.clearAnimation();
	}
	
	/**
	 * Toggles the controls on ACTION_DOWN and always returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking removes the pointer-index bits, so only the first finger going down toggles the
		// controls.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch(action) {
			case MotionEvent.ACTION_DOWN:{
				handleOnClick();
				break;
			}
		}
		
		super.onTouchEvent(event);
		
		// Returning false means the view does not claim the gesture, so the rest of that gesture's
		// events are not delivered here.
		return false;
	}	
	
	private void fireOnCCSelectionChanged(String newCCOption) {
		if(mCCListener != null) {
			mCCListener.handleResult(newCCOption);
		}
	}
	
	private void fireOnClose() {
		if(mCloseBtnListener != null) {
			Log.d(TAG, "fireOnClose");
			mCloseBtnListener.onClick(closeBtn);
		}
	}
	
	/**
	 * Toggles the controls from code exactly as a tap would.
	 */
	public void toggleMediaControlsVisibility() {
		this.handleOnClick();
	}			
	
	/**
	 * One listener serves both slide directions. mIsCCAnimationHiding, set by
	 * toggleCCViewVisibility before the animation starts, tells it which direction is running.
	 */
	private final Animation.AnimationListener mCCViewFadeOutAnimationListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			Log.v(TAG, "onAnimationStart");
			mIsCCAnimationTransition = true;
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			Log.v(TAG, "onAnimationRepeat");
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			Log.v(TAG, "onAnimationEnd");
			// The end is handled only after a start was seen. The flag is cleared here, which
			// allows the next CC tap and auto-hide again.
			if(mCCView != null && mIsCCAnimationTransition) {
				
				if(mIsCCAnimationHiding) {
					mCCView.setVisibility(INVISIBLE);
					mIsCCAnimationHiding = false;
					
					// If hiding, set accessibility focus back to the CC button
					ViewCompat.performAccessibilityAction(ccButton, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
				} else {
					// If showing, set focus to the title
					if(mCCTitleText != null) {
						ViewCompat.performAccessibilityAction(mCCTitleText, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
					}
				}
								
				mIsCCAnimationTransition = false;
				
				// Make sure that the whole controls view will remove itself if the user doesn't
				// interact with the controls after showing the CC options and dismissing them
				delayHidingMainView();
			}
		}
	};
    
    private OnClickListener mFullScreenBtnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			toggleFullscreen();
		}
	};
	
	public void setIsFullscreen(boolean isFullscreen) {
    	// Acts only when the requested state differs, so calling it again with the same value does
    	// nothing.
    	if(fullscreenBtn != null && fullscreenBtn.isSelected() != isFullscreen) {
    		// Null the onClickListener before changing the selected state
    		// so the onClick code doesn't fire
    		fullscreenBtn.setOnClickListener(null);
    		fullscreenBtn.setSelected(isFullscreen);
    		
    		// Restore the onClickListener so the user can still interact
    		// with the control and the onClick will act on the new selected state
    		fullscreenBtn.setOnClickListener(mFullScreenBtnClickListener);
    	}
	}
}
