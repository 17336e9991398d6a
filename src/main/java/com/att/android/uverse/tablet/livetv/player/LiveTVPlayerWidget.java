/*
 * Shows a live TV stream inside a FrameLayout, along with the loading and buffering overlay, the
 * error screen and the cellular-usage prompt. Before any show plays, the nested PlayabilityChecker
 * runs staged checks: whether live TV is enabled, then the data-connection and cellular rules,
 * then show playability including the parental PIN. Only when every stage passes does it ask the
 * host listener's factory for a player, which arrives through mPlayerReceiver. Player callbacks,
 * network changes and views shown after a stop all pass through the shared fields mPlayer,
 * mPlayerState and the single deferred mPostPlayerStoppedCallback. The host must call setListener
 * before play, because most paths dereference that listener without a null check.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.id.NonLinearChannelID;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.tablet.ParentalControlPinDialogFragment;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPermission;
import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.model.IUser;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShowVisitor;
import com.att.android.uverse.tablet.livetv.model.NonLinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.util.NetworkAdapterInfo;
import com.att.android.uverse.tablet.livetv.util.NetworkChangeNotifier;
import com.att.android.uverse.tablet.livetv.util.SingleMethodSingleArgumentListener;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.tablet.quickplay.analytics.ReportingAgent;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.util.Collections;

import roboguice.RoboGuice;

// Hosts the live TV player, its error screens and prompts, and decides whether a show may be played.
public class LiveTVPlayerWidget extends FrameLayout {
	private static final String TAG = "LiveTVPlayerWidget";
	/**
	 * Used as the fragment tag when the parental PIN dialog is shown.
	 */
	public static final String PIN_ENTERED_EVENT = "PIN_ENTERED_EVENT";
	
	/**
	 * Both fields are filled by RoboGuice in the constructor and stay null until then.
	 */
	@Inject private ReportingAgent reportingAgent;
	@Inject private ShowStreamingPermission showStreamingPermission;
	
	/**
	 * Placeholder inflated once in setup; stopPlay puts it back at index 0 and displayBlankScreen
	 * swaps it in.
	 */
	private FrameLayout mEmptyVideoContainer = null;
	private LinearLayout mPlayerContainer = null;
	/**
	 * Created in code rather than inflated, and attached to mPlayerContainer only when displayView
	 * swaps it in.
	 */
	private LiveTVPlayerErrorScreen mErrorScreen = null;
	private LiveTVPlayerGenericPrompt mCellularUsagePrompt = null;
	private LiveTVProgressStatusOverlay mProgressStatusOverlay = null;
	
	private LiveTVPlayer mPlayer = null;
	/**
	 * Set only in playAfterStop, so it holds the show that actually reached the player; network
	 * and in/out-of-home rechecks use it.
	 */
	private LiveTvShow mCurrentShow = null;
	/**
	 * Set before any checks run, so it also records a show whose checks failed or are waiting on
	 * the user.
	 */
	private LiveTvShow mLastAttemptedShow = null;
	
	private PlayabilityChecker mPlayabilityChecker = null;
	/**
	 * Set whenever the notifier is started, so the next non-null notification after start is only
	 * logged and does not trigger a recheck.
	 */
	private boolean mIgnoreNextNetworkChange = false;
	
	private  NetworkChangeNotifier mNetworkChangeNotifier;
	/**
	 * Kept as one final instance so that every start of the notifier forwards to
	 * onActiveNetworkChanged on this widget.
	 */
	private final NetworkChangeNotifier.NetworkChangeListener mNetworkChangeListener = 
		new NetworkChangeNotifier.NetworkChangeListener() {
		@Override
		public void onActiveNetworkChanged(NetworkAdapterInfo info) {
			LiveTVPlayerWidget.this.onActiveNetworkChanged(info);
		}
	};

	public LiveTVPlayerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	  // Injection comes before setup, which also builds a PlayabilityChecker that injects itself
	  // from the same context.
	  RoboGuice.getInjector(context).injectMembers(this);
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.BLACK);
		setup(context);
	}

	public LiveTVPlayerWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Inflates the widget layout and creates the views that displayView later swaps into
	 * mPlayerContainer; the loading text is visible from the start.
	 */
	private void setup(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.live_tv_player_widget, this, true);
		
		mPlayerContainer = (LinearLayout) findViewById(R.id.player_widget_player_container);
		mProgressStatusOverlay = (LiveTVProgressStatusOverlay) findViewById(R.id.player_widget_progress_status_overlay);
		
		// Inflated with attachToRoot false so this same instance can be re-added after every
		// removeAllViews.
		mEmptyVideoContainer = (FrameLayout) inflater.inflate(R.layout.generic_playback_container, mPlayerContainer, false);
		mPlayerContainer.addView(mEmptyVideoContainer, 0);
		
		mErrorScreen = new LiveTVPlayerErrorScreen(context);
		// The close button reaches the host only when a listener has been set.
		mErrorScreen.setCloseButtonListener(new LiveTVPlayerErrorScreen.CloseButtonListener(){
			@Override
			public void onCloseButton() {
				if (mPlayerWidgetListener != null) {
					mPlayerWidgetListener.onClose();
				}
			}
		});
		mNetworkChangeNotifier = new NetworkChangeNotifier(context);

		mCellularUsagePrompt = new LiveTVPlayerGenericPrompt(context);
		mCellularUsagePrompt.setPromptText(R.string.cellular_usage_warning_streaming);
		mCellularUsagePrompt.setOKButtonText(R.string.cellular_usage_warning_proceed);
		mCellularUsagePrompt.setCancelText(R.string.cancel);
		
		mPlayabilityChecker = new PlayabilityChecker(this);
		
		mProgressStatusOverlay.displayText(getContext().getString(R.string.loading_video));
	}
	
	/**
	 * Most code paths call this listener without a null check, so it must be set before play or
	 * any player callback.
	 */
	private LiveTVPlayerWidgetListener mPlayerWidgetListener = null;
	public void setListener(LiveTVPlayerWidgetListener listener) {
		mPlayerWidgetListener = listener;
	}
	
	private boolean mIsFullScreen = false;
	public void setToFullScreen(boolean isFullScreen) {
		// Stored so that a player received later through mPlayerReceiver starts in the same mode.
		mIsFullScreen = isFullScreen;
		if(null != mPlayer){
			mPlayer.setPlayerViewToFullScreen(isFullScreen);
		}
	}
	
	public LiveTvShow getLastAttemptedShow(){
		return mLastAttemptedShow;
	}
	
	/**
	 * Rechecks as a network transition, so a stopped player is restarted while a running one is
	 * left as it is.
	 */
	public void handleInOutOfHomeTransition() {
		if (mCurrentShow != null) {
			mPlayabilityChecker.checkPlayability(mCurrentShow, false, true);
		}
	}
	
	public void play(NonLinearLiveTvShow show) {
		Log.d(TAG, "--> play() NonLinearLiveTvShow");
		try {
			Log.d(TAG, "--> play() LinearLiveTvShow");
			// initPlay currently always returns true, so the checks always start.
			if (initPlay(show)) {
				mPlayabilityChecker.checkPlayability(show, false, false);
			}
		} finally {
			Log.d(TAG, "<--play() ");
			
		}	
	}
	
	public void play(LinearLiveTvShow show)	{
		try {
			Log.d(TAG, "--> play() LinearLiveTvShow");
			if (initPlay(show)) {
				mPlayabilityChecker.checkPlayability(show, false, false);
			}
		} finally {
			Log.d(TAG, "<--play() ");
		}
		
	}

	/**
	 * Starts network monitoring on the first play after construction or after stopPlay, and
	 * records the show even if its checks later fail.
	 */
	private boolean initPlay(LiveTvShow show) {
		if (!mNetworkChangeNotifier.isStarted()) {
			mIgnoreNextNetworkChange = true;
			mNetworkChangeNotifier.start(mNetworkChangeListener);
		}
		mLastAttemptedShow = show;
		return true;
	}
		
	/**
	 * With an existing player, the new show is queued as the post-stop callback and the player is
	 * stopped asynchronously; onPlaybackStoppedAndPlayerReleased runs the callback, or
	 * stopPlayImpl runs it at once if the state is already Stopped.
	 */
	private void playImpl(final LiveTvShow show) {
		Log.d(TAG, "--> playImpl() ");

		if (mPlayer != null) {
			displayLoading(true);
			Log.d(TAG, "Stopping player to restart with different channel");
			// This single slot is shared with displayView, so a view displayed before the stop
			// completes replaces this pending restart.
			mPostPlayerStoppedCallback = new Runnable() {
				public void run() {
					playAfterStop(show);
				}
			};
			stopPlayImpl(false);
		} else {
			displayLoading(true);
			playAfterStop(show);
		}
		Log.d(TAG, "<--playImpl() ");

	}

	/**
	 * Clears whatever view is in the container, then the factory builds a player for the show and
	 * delivers it to mPlayerReceiver.
	 */
	private void playAfterStop(LiveTvShow show) {
		mCurrentShow = show;
		hideKeyboard();

		mPlayerContainer.removeAllViews();

		try {
			// The data provider forwards each query to the host listener when it is asked, so
			// setting changes are read live rather than captured here.
			mPlayerWidgetListener.getPlayerFactory().MakePlayer(show, mPlayerContainer, mPlayerReceiver, new ILiveTVPlayerDataProvider() {
				
				@Override
				public boolean isDebugFlagEnabled() {
					return mPlayerWidgetListener.isDebugFlagEnabled();
				}
				
				@Override
				public boolean isClosedCaptioningEnabled() {
					return mPlayerWidgetListener.getClosedCaption();
				}

				@Override
				public PreferencesClosedCaptionPresentationModel getEnhancedClosedCaptionFormat() {
					return mPlayerWidgetListener.getEnhancedClosedCaptionFormat();
				}

				@Override
				public IUser getUser() {
					return mPlayerWidgetListener.getUser();
				}

				@Override
				public long getLagTime() {
					return mPlayerWidgetListener.getLagTime();
				}
			});
		} catch(IllegalStateException ex) {
			// A factory failure leaves the error screen up with the QP1207 message and reports the
			// error instead of propagating the exception.
			mErrorScreen.setErrorMsg("Error starting player. Please restart the app. (QP1207)");
			displayErrorScreen();
			hideProgressOverlay();
			// Create ErrorInfo object.
			final Bundle theErrorParams = new Bundle();
			theErrorParams.putString("DOMAIN", "QP");
			theErrorParams.putInt("ERROR_CODE", 1207);
			theErrorParams.putString("ERROR_DESCRIPTION", ex.getMessage()+"(QP1207)");
			theErrorParams.putString("USER_ERROR_DESCRIPTION", "Error starting player. Please restart the app. (QP1207)");
			theErrorParams.putSerializable("THROWABLE", ex);
			// Serialize the contents of the bundle to an error object.
			final Parcel serializationParcel = Parcel.obtain();
			serializationParcel.writeBundle(theErrorParams);
			// The parcel must be rewound to position 0 so ErrorInfo reads the bundle from its
			// start; it is recycled only after ErrorInfo has been built.
			serializationParcel.setDataPosition(0);
			final ErrorInfo theErrorInfo = new ErrorInfo(serializationParcel);
			serializationParcel.recycle();
			
			// The error is reported to the reporting agent as the single error-info attribute.
			reportingAgent.logLibraryAction(
					2,
					Collections.<ReportingAgent.AttributeKey, Object>singletonMap(
							ReportingAgent.AttributeKey.ATTRIB_KEY_ERROR_INFO, theErrorInfo
					));
		}
	}

	/**
	 * Receives the player built by the factory, wires the listener, full-screen mode,
	 * closed-caption button and logging, and only then calls play.
	 */
	private LiveTVPlayerReceiver mPlayerReceiver = new LiveTVPlayerReceiver() {
		@Override
		public void receive(LiveTVPlayer player) {
			Log.d(TAG, "receive");
			
			mPlayer = player;
			if (mPlayer != null) {
				mPlayer.addListener(mPlayerListener);
				mPlayer.setPlayerViewToFullScreen(mIsFullScreen);

				// show flag bit 1 marks a show with closed captions
				if (mPlayer.isClosedCaptionSupported() && mCurrentShow instanceof LinearLiveTvShow) {
					// For example, flags 5 give 5 & 1 = 1 and show the button, while flags 4 give
					// 0 and hide it.
					int showFlags = ((LinearLiveTvShow)mCurrentShow).getShowFlags();
					mPlayer.showClosedCaptionButton((showFlags & 1) == 1);
				} else {
					mPlayer.showClosedCaptionButton(false);
				}
				startLogging(mCurrentShow);
				// Stays null when there is no show or the show has no channel, and the host
				// receives that null.
				Integer channelID = null;
				if (mCurrentShow != null && mCurrentShow.getChannel() != null) {
					channelID = mCurrentShow.getChannel().getExtLiveChannelID();
				}
				mPlayerWidgetListener.setTemporaryLiveTVShowExtChannelId(channelID);
				// Set before play so that callbacks fired during startup see Starting;
				// onPlaybackStarted later moves the state to Started.
				mPlayerState = PlayerState.Starting;
				mPlayer.play();
				
				ViewCompat.performAccessibilityAction(mPlayerContainer, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
			} else {
				//print out error and log it
				Log.e(TAG, "Could not get player for channel " + mCurrentShow.getChannel().getChannelName());
				displayBlankScreen();//You shouldn't ever get here.
			}
		}
	};
	
	/**
	 * Does nothing without a show, context or player; otherwise visitor dispatch chooses the
	 * permission lookup by show type and passes its result to logStart.
	 */
	private void startLogging(LiveTvShow show) {
		if (show == null || getContext() == null || mPlayer == null) {
			return;
		}
		
		show.accept(new LiveTvShowVisitor<LiveTvShow>() {
			@Override
			public LiveTvShow visit(LinearLiveTvShow linearLiveTvShow) {
				// Linear shows are looked up by show identifier together with tuner position.
				boolean shouldRecord = showStreamingPermission.isShowOrTunerPositionUnlocked(ShowID.buildIdentifier(linearLiveTvShow.getShowID()), 
						linearLiveTvShow.getTunerPosition());
				mPlayerWidgetListener.getLiveTVLogger().logStart(getContext(), linearLiveTvShow, mPlayer.getSDKProvider(), shouldRecord);
				return null;
			}

			@Override
			public LiveTvShow visit(NonLinearLiveTvShow nonLinearLiveTvShow) {
				// Non-linear shows are looked up by the channel's external live channel id.
				boolean isProtected = showStreamingPermission.isNonLinearChannelUnlocked(new NonLinearChannelID(nonLinearLiveTvShow.getChannel().getExtLiveChannelID()));
				mPlayerWidgetListener.getLiveTVLogger().logStart(getContext(), nonLinearLiveTvShow, mPlayer.getSDKProvider(), isProtected);
				return null;
			}					
		});
		
	}

	/**
	 * Fully stops playback and network monitoring; the next play restarts the notifier and sets
	 * the ignore flag again.
	 */
	public void stopPlay() {
		try {
			Log.d(TAG, "-->stopPlay()");
			
			mNetworkChangeNotifier.stop();
			
			// Cleared first so that stopPlayImpl, when the player is already stopped, cannot run a
			// pending playAfterStop or view swap.
			mPostPlayerStoppedCallback = null;
			stopPlayImpl(true);
			
			//remove views
			mPlayerContainer.removeAllViews();
			mPlayerContainer.addView(mEmptyVideoContainer, 0);
			// Detaching both listeners means a later prompt answer or unlock tap no longer resumes
			// the checker until checkPlayability reattaches them.
			mErrorScreen.setUnlockListener(null);
			mCellularUsagePrompt.setResultListener(null);
		} finally {
			Log.d(TAG, "<--stopPlay()");
		}
	}
	
	/**
	 * Single deferred action that runs once the player is stopped: a queued play or a view swap.
	 * The last writer wins, and every runner clears it after running.
	 */
	private Runnable mPostPlayerStoppedCallback = null;
	private boolean _isOnAdBreak = false;
	/**
	 * With waitForRelease true, it stops and cleans up synchronously; otherwise it asks the player
	 * to release asynchronously and leaves cleanup to the release callback.
	 */
	private void stopPlayImpl(boolean waitForRelease) {
		try {
			Log.d(TAG, "-->stopPlayImpl()");

			// With nothing to stop, the deferred action runs at once, which is how displayView
			// works when there is no player.
			if (mPlayer == null || mPlayerState == PlayerState.Stopped) {
				Log.d(TAG, "Live player is stopped already");
				if (mPostPlayerStoppedCallback != null) {
					mPostPlayerStoppedCallback.run();
					mPostPlayerStoppedCallback = null;
				}
			} else {
				mPlayerState = PlayerState.Stopping;				
				if (waitForRelease) {
					// The blocking path performs here the same logging and cleanup that
					// onPlaybackStoppedAndPlayerReleased performs on the async path, but it does
					// not run the deferred action.
					mPlayer.stopPlayAndReleaseBlocking();
					
					mPlayerWidgetListener.getLiveTVLogger().logCC(mPlayerWidgetListener.getClosedCaption());
					String errorDescription = "", errorCode = "";
					mPlayerWidgetListener.getLiveTVLogger().logStop(getContext(), errorDescription, errorCode);
					
					mPlayer.removeListener(mPlayerListener);
					mPlayer = null;
					mPlayerState = PlayerState.Stopped;

				} else {
					// The state stays Stopping until onPlaybackStoppedAndPlayerReleased or an
					// error callback sets it to Stopped.
					mPlayer.stopPlayAndReleaseAsync();
				}
			}
		} finally {
			Log.d(TAG, "<--stopPlayImpl()");
		}
	}

	private void displayLoading(boolean shouldAnnounce) {
		// While this flag is set, the end of buffering falls back to the loading text instead of
		// hiding the overlay; hideProgressOverlay clears it.
		mLoadingVideo = true;
		String text = getContext().getString(R.string.loading_video);
		mProgressStatusOverlay.displayText(text);
		if (shouldAnnounce) {
			mProgressStatusOverlay.announceForAccessibility(text);
		}
	}

	private void displayBuffering(int percent) {
		String text = getContext().getString(R.string.buffering_pct, percent);
		mProgressStatusOverlay.displayText(text);
	}

	private void displayBuffering() {
		String text = getContext().getString(R.string.buffering);
		mProgressStatusOverlay.displayText(text);
	}
	
	private void hideProgressOverlay() {
		mLoadingVideo = false;
		mProgressStatusOverlay.hideContents();
	}

	private void displayErrorScreen() {
		// Goes through displayView, so the screen is attached only after any running player has
		// stopped.
		displayView(mErrorScreen);
		ViewCompat.performAccessibilityAction(mErrorScreen.getmMsgTextView(), AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
	}

	private void displayCellularUsagePrompt() {
		displayView(mCellularUsagePrompt);
	}

	private void displayBlankScreen() {
		displayView(mEmptyVideoContainer);
	}

	private void showPinDialog() {
		Log.d(TAG, "showPinDialog()");
		// With any other kind of context no dialog appears; the entered PIN comes back through
		// handlePINEntered.
		if (getContext() instanceof FragmentActivity) {
			Log.d(TAG, "showPinDialogFragment() context is instanceof Activity");

			FragmentManager fm = ((FragmentActivity)getContext()).getSupportFragmentManager();
			ParentalControlPinDialogFragment dialog = ParentalControlPinDialogFragment.newInstance();
			dialog.show(fm, PIN_ENTERED_EVENT);
		}
	}

	public void handlePINEntered(String enteredPIN) {
		mPlayabilityChecker.handlePINEntered(enteredPIN);
	}

	private void displayInvalidPINPrompt() {
		Toast.makeText(getContext(), R.string.invalid_pin_message, Toast.LENGTH_LONG).show();
	}

	private void displayView(View view) {
		displayView(view, null);
	}

	/**
	 * Moves from Starting (receiver) to Started (onPlaybackStarted) to Stopping (stopPlayImpl) to
	 * Stopped (blocking stop, release callback, or error or completion).
	 */
	private PlayerState mPlayerState = PlayerState.Stopped;
	private boolean mLoadingVideo = false;
	/**
	 * Does not swap views at once: the swap is stored as the post-stop callback, replacing any
	 * queued play, and a non-blocking stop is requested. With no player the swap happens
	 * immediately.
	 */
	private void displayView(final View view, final Runnable postDisplayOp) {
		mPostPlayerStoppedCallback = new Runnable() {
			public void run() {
				//remove keyboard if there
				hideKeyboard();

				hideProgressOverlay();

				//show view
				mPlayerContainer.removeAllViews();
				mPlayerContainer.addView(view, 0);
				
				//Execute any completion operation.
				if (postDisplayOp != null) {
					postDisplayOp.run();
				}

			}
		};
		boolean releaseBlocking = false;
		stopPlayImpl(releaseBlocking);
	}

	private void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The same instance is used for addListener and removeListener, so removal matches
	 * registration.
	 */
	private LiveTVPlayerListener mPlayerListener = new PlayerListener();
	
	private final class PlayerListener implements LiveTVPlayerListener {

		@Override
		public void onUserChangedClosedCaption(boolean newValue) {
			// A caption change made in the player UI is saved through the host.
			mPlayerWidgetListener.setClosedCaption(newValue);
		}

		@Override
		public void onPlaybackStarted() {

			mPlayerWidgetListener.getLiveTVLogger().logStartStream(); 
			
			// Captions are turned on only when the user setting is on and the show is linear with
			// the caption flag bit set; non-linear shows always play without captions.
			hideProgressOverlay();

			// set closed caption; show flag bit 1 marks a show with closed captions
			boolean useClosedCaptions = mPlayerWidgetListener.getClosedCaption() && mCurrentShow instanceof LinearLiveTvShow && (((LinearLiveTvShow)mCurrentShow).getShowFlags() & 1) == 1;
			mPlayer.setClosedCaption(useClosedCaptions);

			// Started is what allows the checker to reauthorize during a later show transition.
			mPlayerState = PlayerState.Started;
		}

		@Override
		public void onBufferingStarted() {
	        displayBuffering();
        }
		
		@Override
		public void onBufferingUpdate(int percent) {
			displayBuffering(percent);
        }

		@Override
		public void onBufferingStopped() {
			if (mLoadingVideo) {
				// Still loading means playback has not started yet, so the loading text comes back
				// without another accessibility announcement.
				displayLoading(false);
			} else {
				hideProgressOverlay();
			}
		}

		@Override
		public void onPlaybackStoppedAndPlayerReleased(){
			mPlayerWidgetListener.getLiveTVLogger().logCC(mPlayerWidgetListener.getClosedCaption());
			String errorDescription = "", errorCode = "";
			mPlayerWidgetListener.getLiveTVLogger().logStop(mPlayerContainer.getContext(), errorDescription, errorCode);
			
			mPlayer.removeListener(mPlayerListener);
			mPlayer = null;
			mPlayerState = PlayerState.Stopped;

			if (mPostPlayerStoppedCallback != null) {
				mPostPlayerStoppedCallback.run();
				mPostPlayerStoppedCallback = null;
			}
		}
		
		@Override
		public void onPlaybackCompleted() {
			handleErrorOrPlaybackCompleted(null, null, null, null);
		}
		
		@Override
		public void onError(String errorCode, String errorDetail, String errorDescription, String userMessage) {
			handleErrorOrPlaybackCompleted(errorCode, errorDetail, errorDescription, userMessage);
		}
	
		/**
		 * Handles both completion, where every argument is null, and errors. A call that arrives
		 * after the state is already Stopped is dropped, so one stop is never handled twice.
		 */
		private void handleErrorOrPlaybackCompleted(String errorCode,
				String errorDetail, String errorDescription, String userMessage) {
			if (mPlayerState == PlayerState.Stopped) {
				//errors arriving after the player was stopped are ignored
				Log.w(TAG, "LivePlayerListener ignoring player onError (or onPlaybackCompleted), player already stopped");
			} else {

				mPlayerWidgetListener.getLiveTVLogger().logCC(mPlayerWidgetListener.getClosedCaption());
				mPlayerWidgetListener.getLiveTVLogger().logStop(mPlayerContainer.getContext(), errorDescription, errorCode);

				hideProgressOverlay();
				
				mPlayer.removeListener(mPlayerListener);
				mPlayer = null;
				mPlayerState = PlayerState.Stopped;

				// A lost network overrides every error code; completion with the network still up
				// shows no error screen.
				if (!isConnectedToNetwork()) {
					mErrorScreen.setErrorMsg("You cannot stream without a network connection");
					displayErrorScreen();
				} else if (errorCode != null) {
					// display the error interface
					if (userMessage == null || userMessage.isEmpty()) {
						if (errorCode.equals("FS0012")) {
							userMessage = "Video could not be played at this time. This channel is only eligible to air certain sporting events. Please try again later.";
						} else if (!errorCode.equals("UV0004") && (errorCode.startsWith("UV") || errorCode.startsWith("US") || errorCode.startsWith("UT") || errorCode.startsWith("NR") || errorCode.startsWith("NL"))) {
							userMessage = errorDescription;
						} else if (errorCode.equals("DI0001")) {
							userMessage = getContext().getString(R.string.video_error_location);
						} else if (errorCode.equals("DI0003")) {
							userMessage = getContext().getString(R.string.video_error_out_of_the_local_area);
						} else if (errorCode.equals("DI50001")) {
							userMessage = "You appear to be outside the United States or its territories. Due to international rights agreements, we only offer this video to viewers located within the United States and its territories.";
						} else if (errorCode.startsWith("QP")) {
							userMessage = errorDescription;
						} else if (errorCode.equals("NW0002")) {
							userMessage = getContext().getString(R.string.vod_library_error_hotspot);
						} else if (errorCode.equals("UV0004")) {
							userMessage = getContext().getString(R.string.live_tv_token_error_message);
						} else {
							userMessage = "Video could not be played at this time. Please try again later.";
						}
					}

					if (errorCode.startsWith("FS")) {
						Log.d("LiveTVFoxSportsPlayer", errorDescription);
					}
					String errorCodeSection = errorCode;

					// For example, code NW0002 with detail x is shown as "(NW0002:x)".
					if (errorDetail != null && !errorDetail.isEmpty()) {
						errorCodeSection += ":" + errorDetail;
					}

					mErrorScreen.setErrorMsg(userMessage + " (" + errorCodeSection + ")");
					// displayErrorScreen finds mPlayer already null, so its swap runs at once and
					// clears the callback slot.
					displayErrorScreen();
				}

				// Reached with a pending action only when no error screen was shown, such as
				// completion while online, where a queued play then runs.
				if (mPostPlayerStoppedCallback != null) {
					mPostPlayerStoppedCallback.run();
					mPostPlayerStoppedCallback = null;
				}
			}
		}

		@Override
		public void onPause() {
			// Pausing logs a stop with empty details; onResume starts a new logging session for
			// the same show.
			if (null != mPlayerWidgetListener){
				mPlayerWidgetListener.getLiveTVLogger().logCC(mPlayerWidgetListener.getClosedCaption());
			}
			String specialInfo = "", keyValuePairs = "";
			mPlayerWidgetListener.getLiveTVLogger().logStop(mPlayerContainer.getContext(), specialInfo, keyValuePairs);
		}
		
		@Override
		public void onResume() {
			startLogging(mCurrentShow);
		}
		
		@Override
		public void onShowTransition(LinearLiveTvShow newShow) {
			Log.d(TAG, "onShowTransition: newShow" + newShow);
			mLastAttemptedShow = newShow;
			// Runs the checks as a show transition: the cellular prompt is skipped, and on success
			// a Started player is reauthorized instead of restarted.
			mPlayabilityChecker.checkPlayability(newShow, true, false);
		}

		@Override
		public void onClose() {
			if (mPlayerWidgetListener != null) {
				mPlayerWidgetListener.onClose();
			}
		}
		
		@Override
		public void onFullscreenToggle() {
			if(null != mPlayerWidgetListener){
				mPlayerWidgetListener.onFullscreenToggle();
			}
		}
		
		
		@Override
		public void onAdStarted() {
			Log.d(TAG, "onAdStarted");
			_isOnAdBreak = true;
		}

		@Override
		public void onAdEnded() {
			Log.d(TAG, "onAdEnded");
			_isOnAdBreak = false;
		}
	}


	/*
	 * Handle Network Changes 
	 */
	private void onActiveNetworkChanged(final NetworkAdapterInfo adapterInfo) {
		Log.d(TAG, "onActiveNetworkChanged()");
		if (adapterInfo == null) {
			Log.d(TAG, "onActiveNetworkChanged() returning the adapter is null");
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("LiveSWV. Network adapter info notification:\r\n");
		sb.append("Adapter type = ");
		sb.append(adapterInfo.getAdapterTypeName());
		sb.append("\r\n");
		sb.append("State = ");
		if (adapterInfo.getState() != null) {
			sb.append(adapterInfo.getState().toString());
		} else {
			sb.append("null");
		}

		sb.append("\r\nSSID = ");

		if (adapterInfo.getSSID() != null) {
			sb.append(adapterInfo.getSSID());
		} else {
			sb.append("null");
		}

		Log.d(TAG, sb.toString());
		
		if (mIgnoreNextNetworkChange) {
			mIgnoreNextNetworkChange = false;
			Log.d(TAG, "Ignoring network change, just updated adapter info");
		} else {
			// With no show played yet, a network change causes no checks.
			if (mCurrentShow != null) {
				//network state change is more than just transition between cell and wifi, could include going into airplane mode
				//recheck the status
				mPlayabilityChecker.checkPlayability(mCurrentShow, false, true);
			}
		}
	}

	private void notifyOfValidPINOverride(LiveTvShow show) {
		if (mPlayerWidgetListener != null) {
			mPlayerWidgetListener.onValidPINOverride(show);
		}
	}

	/**
	 * Staged state machine for whether a show may play. It is static with an explicit parent
	 * reference and reads the widget's private fields through it. Checks stop when a stage fails
	 * or waits on the user, and resume from the prompt or PIN handlers.
	 */
	private static final class PlayabilityChecker 
	{
		private final LiveTVPlayerWidget mParent;

		/**
		 * These three fields keep the arguments of the last checkPlayability call so that prompt
		 * and PIN results can resume with the same show and flags.
		 */
		private LiveTvShow mShow = null;
		private boolean mIsShowTransition = false;
		private boolean mIsNetworkTransition = false;

		/**
		 * Injected separately in the constructor, not through the widget.
		 */
		@Inject private ShowStreamingPermission showStreamingPermission;
		@Inject private BroadcastListing broadcastListing;

		/**
		 * NextState advances one stage, TryAgain reruns the current stage, and Stop leaves the
		 * loop.
		 */
		private static enum Result {NextState, TryAgain, Stop};
		/**
		 * Declaration order is the check order, because incrementState advances by ordinal.
		 */
		private static enum State {
			NoChecks,
			LiveTVEnabledCheck,
			DataConnectionChecks,
			PlayabilityChecks,
			Successful};
		private State mCurrentState = State.NoChecks;

		private SingleMethodSingleArgumentListener<Boolean> mCellularPromptResultHandler = new SingleMethodSingleArgumentListener<Boolean>() {
			@Override
			public void handleResult(Boolean result) {
				handleCellularUsagePromptResult(result);
			}
		};

		private Runnable mUnlockHandler = new Runnable() {
			@Override
			public void run() {
				handleUnlock();
			}
		};
		
		public PlayabilityChecker(LiveTVPlayerWidget parent) {
			mParent = parent;
			RoboGuice.getInjector(parent.getContext()).injectMembers(this);
		}

		public void checkPlayability(LiveTvShow show, boolean isShowTranstion, boolean isNetworkTransition) {
			Log.d(TAG, "checkPlayability show=" + show + ", isShowTransition=" + isShowTranstion + ", isNetworkTransition=" + isNetworkTransition);

			mShow = show;
			mIsShowTransition = isShowTranstion;
			mIsNetworkTransition = isNetworkTransition;

			// Reattached on every check because stopPlay detaches them.
			mParent.mCellularUsagePrompt.setResultListener(mCellularPromptResultHandler);
			mParent.mErrorScreen.setUnlockListener(mUnlockHandler);

			// Resetting to NoChecks with NextState makes LiveTVEnabledCheck the first stage run.
			mCurrentState = State.NoChecks;
			doNextChecks(Result.NextState);
		}

		/**
		 * For a passing show the trace is NoChecks, LiveTVEnabledCheck, DataConnectionChecks,
		 * PlayabilityChecks, Successful, then Stop.
		 */
		private void doNextChecks(Result result) {
			Log.d(TAG, "doNextChecks: State = " + mCurrentState + ", Result = " + result);

			while (result != Result.Stop) {
				if (result == Result.NextState) {
					//increment state
					incrementState();
				}

				switch (mCurrentState) {
				case LiveTVEnabledCheck:
					result = checkLiveTVEnabled();
					continue;

				case DataConnectionChecks:
					// Requires the show to have a channel.
					result = checkDataConnectionPermissions(mShow.getChannel().getChannelFlags());
					continue;

				case PlayabilityChecks:
					result = performPlayabilityChecks();
					continue;						

				case Successful: 
					result = Result.Stop;
					//a show or network transition keeps the running player and only reauthorizes on show transitions
					if (!mIsShowTransition && !mIsNetworkTransition
							|| (mParent.mPlayerState == PlayerState.Stopped)) { 
						mParent.playImpl(mShow);
					} else if (mIsShowTransition && mParent.mPlayerState == PlayerState.Started) {
						mParent.mPlayer.reauthDuringShowTransition();
					}
					continue;

				// Reached only for NoChecks, which happens if TryAgain arrives before any stage
				// has run.
				default:
					Log.e(TAG, "Unexpected state: " + mCurrentState);
					mParent.displayBlankScreen();//You shouldn't ever get here.
					result = Result.Stop;
					continue;
				}
			}
		}

		/**
		 * Saturates at Successful, so extra increments stay on the final stage.
		 */
		private void incrementState() {
			if (mCurrentState != State.Successful) {
				mCurrentState = State.values()[mCurrentState.ordinal() + 1];
			}
		}

		private Result checkLiveTVEnabled() {
			//  Abort if Live TV is not enabled by the user.
			Result result;
			// The host's live TV setting gates every other check.
			if (!mParent.mPlayerWidgetListener.useLiveTV()) {
				mParent.mErrorScreen.setLiveDisabledByUserMsg();
				mParent.displayErrorScreen();
				result = Result.Stop;
			} else {
				result = Result.NextState;
			}
			return result;
		}

		/**
		 * Every blocking rule applies only without Wi-Fi, and the first matching rule wins. For
		 * example, without Wi-Fi and outside airplane mode, channel flags 3 give 3 & 2 = 2, so
		 * cellular content is allowed; with streaming enabled and a warning due, the prompt shows
		 * and the result stays Stop.
		 */
		private Result checkDataConnectionPermissions(int channelFlags) {
			Log.d(TAG, "checkDataConnectionPermissions");
			Result result = Result.Stop;

			// Check if we should warn the user.

			boolean isWifiAvailable = mParent.mPlayerWidgetListener.isWifiAvailable();

			boolean cellularUsageWarnEachTime = mParent.mPlayerWidgetListener.isDisplayCellularWarningAlways();
			boolean cellularUsageWarnOnceAday = mParent.mPlayerWidgetListener.isDisplayCellularWarningOncePerDay();

			// True when the host says a warning is due or the user asked to be warned every time.
			boolean warnAboutCellularStreaming = (mParent.mPlayerWidgetListener.shouldWarnAboutCellularStreaming() || cellularUsageWarnEachTime);
			boolean cellularStreamingServiceOption = mParent.mPlayerWidgetListener.allowCellularStreaming();// settings option
			boolean airplaneMode = mParent.mPlayerWidgetListener.isAirplaneMode();

			Log.d(TAG, "isWifiAvailable: " + isWifiAvailable);
			Log.d(TAG, "isAirplaneMode: " + airplaneMode);
			Log.d(TAG, "warnCellularEachUsage: " + cellularUsageWarnEachTime);
			Log.d(TAG, "warnCellularOnceADay: " + cellularUsageWarnOnceAday);
			Log.d(TAG, "warnAboutCellularStreaming: " + warnAboutCellularStreaming);


			// channel flag bit 2 allows streaming over cellular
			final boolean isCellularContentAllowed = ((channelFlags & 2) > 0);
			Log.d(TAG, "isCellularContentAllowed: " + isCellularContentAllowed);

			if (!isWifiAvailable && airplaneMode) {
				setIsNetworkError();
				mParent.mErrorScreen.setErrorMsg(mParent.getContext().getString(R.string.airplane_warning_stream));
				mParent.displayErrorScreen();
			} else if (!isWifiAvailable && !isCellularContentAllowed) {
				setIsNetworkError();
				mParent.mErrorScreen.setCellularContentBlockedMsg();
				mParent.displayErrorScreen();
			} else if (!isWifiAvailable && !cellularStreamingServiceOption) {
				setIsNetworkError();
				mParent.mErrorScreen.setCellularStreamingDisabledMsg();
				mParent.displayErrorScreen();
			} else if (!isWifiAvailable && (cellularUsageWarnEachTime || cellularUsageWarnOnceAday) && warnAboutCellularStreaming) {
				// Show transitions are never interrupted by the prompt and pass straight to the
				// next stage.
				if (mIsShowTransition) {
					result = Result.NextState;
				} else {
					setIsNetworkError();
					mParent.displayCellularUsagePrompt();
				}
			} else {
				result = Result.NextState;
			}
			return result;
		}

		/**
		 * Flags the current player, if there is one, as being in a network error.
		 */
		private void setIsNetworkError() {
			if (null != mParent && mParent.mPlayer != null) {
				mParent.mPlayer.setIsNetworkError(true);
			}
		}

		/**
		 * Accepting records the warning time and timeout and resumes from the data-connection
		 * stage to the next stage. Declining shows the streaming-disabled message and leaves the
		 * checks stopped.
		 */
		private void handleCellularUsagePromptResult(Boolean result) {
			if (result) {
				// log timestamp
				// reset preference to warn once a day
				// proceed
				mParent.mPlayerWidgetListener.setCellularWarnedTimeStamp();
				mParent.mPlayerWidgetListener.setCellularTimeout();
				doNextChecks(Result.NextState);

				Log.d(TAG, "LIVETV - Setting single session warning to not warn.");
			} else {
				mParent.mErrorScreen.setCellularStreamingDisabledMsg();
				mParent.displayErrorScreen();

				Log.d(TAG, "LIVETV - Setting single session warning to warn.");
			}
		}

		private Result performPlayabilityChecks() {
			Log.d(TAG, "performPlayabilityChecks() ");

			Result result = Result.Stop;

			// The host decides playability; only a non-SUCCESS flag builds a message, and every
			// failure returns Stop.
			LiveTvShow.PlayableFlag flag = mParent.mPlayerWidgetListener.checkPlayability(mShow);
			if (flag != LiveTvShow.PlayableFlag.SUCCESS) {
				LiveTVPlayabilityMessage msg = new LiveTVPlayabilityMessage(mParent.getContext(), mShow, flag);
				LiveTVPlayabilityMessage.MsgType msgType = msg.getMsgType();

				Log.d(TAG, "Playability failed with = " + msgType);

				switch (msgType) {
				case Error:
					//Display non-parental control related message
					mParent.mErrorScreen.setErrorMsg(msg.getMessage());
					mParent.displayErrorScreen();
					break;

				case Blocked:
					//Display non-parental control related message
					mParent.mErrorScreen.setUnavailableMsg(msg.getMessage());
					mParent.displayErrorScreen();
					break;

				case ParentalControl:
					//Display parental control related message
					mParent.mErrorScreen.setParentalControlMsg(msg.getMessage(), msg.needsPINDialog());
					mParent.displayErrorScreen();

					// Mature-rated blocks show the parental message but do not open the PIN dialog
					// automatically.
					if (flag != LiveTvShow.PlayableFlag.FAILED_PARENTAL_CONTROL_CHECK_MATURE) {
						mParent.showPinDialog();
					}
					break;

				default:
					Log.e(TAG, "Unexpected state " + msg.getMsgType());
					mParent.displayBlankScreen();//You shouldn't ever get here.
					break;
				}
			} else {
				result = Result.NextState;
			}
			return result;
		}

		private void handleUnlock() {
			// Triggered by the error screen's unlock listener, set in checkPlayability.
			mParent.showPinDialog();
		}

		/**
		 * On a matching master PIN, the show is unlocked and the host is notified. The stage where
		 * checks stopped is then rerun with TryAgain, without advancing, so it re-evaluates
		 * against the updated unlocked list. A mismatch only shows a toast.
		 */
		public void handlePINEntered(String enteredPIN) {

			String masterPin = "";
			if (enteredPIN == null) {
				enteredPIN = "";
			}

			if (mParent.mPlayerWidgetListener != null) {
				masterPin = mParent.mPlayerWidgetListener.getMasterPIN();
			}

			Log.d(TAG, "PIN Override, checking entered PIN");

			if (enteredPIN.equals(masterPin)) {
				// We have a valid PIN to override the Parental Control settings.
				addShowToUnlockedList(mShow);
				mParent.notifyOfValidPINOverride(mShow);
				doNextChecks(Result.TryAgain);
			} else {
				mParent.displayInvalidPINPrompt();
			}
		}

		private void addShowToUnlockedList(LiveTvShow show) {
			show.accept(new LiveTvShowVisitor<LiveTvShow>() {
				@Override
				public LiveTvShow visit(LinearLiveTvShow linearLiveTvShow) {
					// A linear show is unlocked by the broadcast now airing on its tuner position,
					// and only if the listing has one.
					EPGShowBroadcast broadcast = broadcastListing.getCurrentShowBroadcast(linearLiveTvShow.getTunerPosition());
					if (broadcast != null) {
						showStreamingPermission.addToUnlockedList(broadcast);
					}
					return null;
				}
				@Override
				public LiveTvShow visit(NonLinearLiveTvShow nonLinearLiveTvShow) {
					// A non-linear show is unlocked by its external live channel id.
					showStreamingPermission.addNonLinearChannelToUnlockedList(new NonLinearChannelID(nonLinearLiveTvShow.getChannel().getExtLiveChannelID()));
					return null;
				}					
				
			});
		}
	}

	public void handleShowTransition(LinearLiveTvShow show) {
		Log.d(TAG, "handleShowTransition: show" + show);
		if (mPlayer != null) {
			// Does nothing when no player is attached.
			mPlayer.handleShowTransition(show);
		}
	}

	public void toggleMediaControlsVisibility() {
		if (mPlayer != null) {
			mPlayer.toggleMediaControlsVisibility();
		}
	}

	private enum PlayerState {Starting, Started, Stopping, Stopped};

	/**
	 * True when the system reports an active network, used to decide whether an error is shown as
	 * a lost connection.
	 */
	private boolean isConnectedToNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	public boolean isOnAdBreak() {
		// Set by onAdStarted and cleared by onAdEnded.
		return _isOnAdBreak;
	}
}
