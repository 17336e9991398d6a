/*
 * Holds the shared lifecycle, overlay and bookkeeping logic for a video-on-demand player screen,
 * and leaves the actual playback engine to subclasses through createPlayerContainerView and the
 * other abstract hooks. The concrete player reports events through the fireOn* methods, which
 * toggle the loading/buffering status, advertisement countdown and control overlays, and which can
 * ask the host activity (a VideoPlayerListener) to start binge mode. A StillWatchingMonitor pauses
 * playback and asks the viewer to confirm, exiting when the prompt times out. Lifecycle callbacks
 * pair event-bus registration (onStart/onStop), start/stop analytics plus the keep-screen-on flag
 * (onResume/onPause), and stop the authorization heartbeat on pause. Watched progress is written
 * to a repository on a background executor and read back to choose the resume position.
 */
package com.att.android.uverse.tablet.vod.players;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.VODUnlockedVerifier;
import com.att.android.uverse.tablet.activities.controllers.PlayerControlView;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.activities.onnow.CCLanguageSingleSelectDialogFragment;
import com.att.android.uverse.tablet.event.PlayerErrorOccurred;
import com.att.android.uverse.tablet.players.StillWatchingMonitor;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.quickplay.CCState;
import com.att.android.uverse.tablet.vod.VODFlurryLogger;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifierVisitor;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.players.args.PlayerArgs;
import com.att.android.uverse.tablet.vod.players.authorization.VODPlayerAuthorizationManager;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.util.AccessibilityState;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.TimeUtils;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public abstract class VODPlayerFragmentBase extends UverseFragment implements IVODVideoPlayer {

	private static final String TAG = VODPlayerFragmentBase.class.getSimpleName();

	public static final int ONE_SECOND_IN_MS = 1000;
	public static final int REWIND_TIME_MILLIS = 10000;
	private static final String TAG_LANGUAGE_SELECTION = "tag_language_selection";
	private static final int REQUEST_LANGUAGE_SELECTION = 1;
	/**
	 * Length of the end-of-video window, in milliseconds, during which position updates ask the
	 * host to start binge mode.
	 */
	private static final int BINGE_MODE_TIME_MS = 45000;

	@Inject
	protected VODUnlockedVerifier                 vodUnlockedVerifier;

	@Inject
	private AccessibilityState                    _accessibilityState;

	@Inject
	private LiveAppSettingsManager                 appSettingsManager;

	@Inject
	private BackgroundExecutorProvider             backgroundExecutorProvider;

	/**
	 * Rebuilt in every onCreateView and released in onDetach; its listener drives the
	 * still-watching prompt.
	 */
	protected StillWatchingMonitor                 _stillWatchingMonitor;

	/**
	 * The still-watching prompt currently shown, kept so timer callbacks can dismiss it.
	 */
	private AlertDialog                            _alert;

	protected PlayerArgs                           playerArgs;

	@Inject
	private VODPlayerAuthorizationManager          vodPlayerAuthorizationManager = null;

	private PlayerControlView                      playerControlView             = null;

	private View                                   statusContainer               = null;

	private TextView                               statusText                  = null;

	private View                                   advertisementLayout           = null;

	private TextView                               advertisementTime              = null;

	@Inject
	private Bus                                    eventBus                        = null;

	@Inject
	private VODWatchedRepository                   vodWatchedRepository          = null;

	@Inject
	private VODFlurryLogger                        vodFlurryLogger;

	private BackgroundExecutor                     backgroundExecutor;

	/**
	 * Resolved once in onCreate through the subclass hook and used for title display and
	 * watched-progress lookups.
	 */
	public VODIdentifier                           vodIdentifier;

	/**
	 * Read from the player args; getPositionToPlaySeconds consumes it, so only the first start
	 * ignores the saved position.
	 */
	public boolean                                 playFromBeginning;

	/**
	 * Bound to the main looper in onCreateView; setupFullScreen uses it to re-hide the system bars
	 * after a delay.
	 */
	protected Handler                              mHandler;
	@Inject
	private SharedPreferences                      prefs;

	/**
	 * The host activity, set in onAttach and cleared in onDetach, so every use checks for null.
	 */
	private VideoPlayerListener                    videoPlayerListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps playerArgs, vodIdentifier and the executor across
		// configuration changes instead of rebuilding them.
		setRetainInstance(true);
		backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor("VODPlayerFragmentExecutor");
		// The arguments must hold a serialized PlayerArgs under "PLAYER_ARGS"; without them the
		// next line throws.
		playerArgs = (PlayerArgs) getArguments().getSerializable("PLAYER_ARGS");
		playFromBeginning = playerArgs.isPlayFromBeginning();
		// Calls an abstract hook before any view exists, so subclasses must be able to answer it
		// from their arguments alone.
		vodIdentifier = getVodIdentifier();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// The host must implement VideoPlayerListener; otherwise the cast failure is logged
			// and rethrown with a message, stopping the attach.
			videoPlayerListener = (VideoPlayerListener) context;
		} catch (ClassCastException e) {
			ExceptionLogger.logException(e);
			throw new ClassCastException("Host activity must implement BingeModeListener");
		}
	}

	@Override
	public void onDetach() {
		videoPlayerListener = null;
		// Stops the monitor's timers and removes it from the event bus so it cannot call back into
		// a detached fragment.
		if (_stillWatchingMonitor != null) {
			_stillWatchingMonitor.onStopPlayback();
			_stillWatchingMonitor.unregisterEventBus();
		}
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHandler = new Handler(getActivity().getMainLooper());
		View view = inflater.inflate(R.layout.vod_player_fragment, container, false);
		statusContainer = view.findViewById(R.id.vod_status_container);
		statusText = (TextView) view.findViewById(R.id.vod_status_text);
		playerControlView = (PlayerControlView) view.findViewById(R.id.vod_player_control_view);
		advertisementLayout = view.findViewById(R.id.vod_player_ad_time_container);
		// The countdown text is looked up inside the ad container, so that container must exist in
		// the layout.
		advertisementTime = (TextView) advertisementLayout.findViewById(R.id.vod_player_ad_time_left);

		LinearLayout playerContainer = (LinearLayout) view.findViewById(R.id.vod_player_container);
		// The subclass supplies the view that hosts its player; it is appended below the shared
		// overlay views found above.
		playerContainer.addView(createPlayerContainerView(inflater, container, savedInstanceState));

		_stillWatchingMonitor = new StillWatchingMonitor(_stillWatchingListener);

		// Picks the title form by identifier type: a show gets a single title, while an episode
		// gets show title, series title, season and episode numbers.
		vodIdentifier.accept(new VODIdentifierVisitor<Void>() {

			@Override
			public Void visit(VODShowIdentifier vodShowIdentifier) {
				String showTitleValue = vodShowIdentifier.getShowTitle();
				playerControlView.setTitles(showTitleValue);
				return null;
			}

			@Override
			public Void visit(VODEpisodeIdentifier episodeIdentifier) {
				String showTitle = episodeIdentifier.getShowTitle();
				String episodeTitle = episodeIdentifier.getSeriesTitle();
				int seasonNumber = episodeIdentifier.getSeasonNumber();
				int episodeNumber = episodeIdentifier.getEpisodeNumber();
				playerControlView.setTitles(showTitle, episodeTitle, seasonNumber, episodeNumber);
				return null;
			}
		});

		return view;
	}

	///// Still Watching Dialog /////

	private StillWatchingMonitor.StillWatchingListener _stillWatchingListener = new StillWatchingMonitor.StillWatchingListener() {
		// Called when the viewing timer runs out: playback is paused before the prompt appears so
		// nothing plays while it waits.
		@Override
		public void onTimeFinish() {
			pausePlayback();
			showStillWatchingDialog();
		}

		@Override
		public void onAlertTimeFinish() {
			// Exits only if the prompt is still open, meaning the viewer never answered, and only
			// while the activity is not already finishing.
			if (_alert != null && _alert.isShowing()) {
				_alert.dismiss();
				if (getActivity() != null && !getActivity().isFinishing()) {
					shutdownAndExit();
				}
			}
		}

		@Override
		public void onStop() {
			if (_alert != null && _alert.isShowing())
				_alert.dismiss();
		}
	};

	/**
	 * Builds a non-cancelable prompt so the viewer must pick a button; back-press cannot dismiss
	 * it without a choice.
	 */
	private void showStillWatchingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				switch (id) {
					case DialogInterface.BUTTON_NEGATIVE:
						dialog.dismiss();
						shutdownAndExit();
						break;
					// Continuing resumes playback and restarts the monitor's timer so the next
					// prompt is counted from now.
					case DialogInterface.BUTTON_POSITIVE:
						dialog.dismiss();
						resumePlayback();
						_stillWatchingMonitor.onRestartPlayback();
						break;
				}
			}
		};

		builder.setMessage(R.string.still_watching_dialog_title).setPositiveButton(R.string.still_watchong_dialog_positive_button, listener).setNegativeButton(R.string.still_wathcing_dialog_neative_button,
				listener).setCancelable(false);

		_alert = builder.create();
		_alert.show();
	}

	///// Helpers /////

	public void fireOnBufferingStopped() {
		Log.v(TAG, "fireOnBufferingStopped()");
		// Each fireOn* helper returns early once detached, then makes its view changes inside
		// runOnUiThread; null checks cover calls made before the views are created.
		if (isDetached()) {
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (statusContainer != null) {
					statusContainer.setVisibility(View.GONE);
				}
			}
		});
	}

	public void fireOnBufferingStarted() {
		Log.v(TAG, "fireOnBufferingStarted()");
		if (isDetached()) {
			return;
		}
		runOnUiThread(new Runnable() {

			public void run() {
				if (statusText != null) {
					statusText.setText(getText(R.string.buffering));
				}
				if (statusContainer != null) {
					statusContainer.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	protected void fireOnLoadingStarted() {
		Log.d(TAG, "fireOnLoadingStarted()");
		if (isDetached()) {
			return;
		}
		runOnUiThread(new Runnable() {

			public void run() {
				if (statusText != null) {
					statusText.setText(getText(R.string.loading));
				}
				if (statusContainer != null) {
					statusContainer.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void fireOnVideoStarted() {
		Log.d(TAG, "fireOnVideoStarted()");
		if (isDetached()) {
			return;
		}
		runOnUiThread(new Runnable() {

			public void run() {
				if (statusContainer != null) {
					statusContainer.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Convenience form that lets the ad overlay be hidden on every position update.
	 */
	public void fireOnVideoPositionUpdated(final int currentTimePosition, final int duration) {
		fireOnVideoPositionUpdated(currentTimePosition, duration, true);
	}

	protected void fireOnVideoPositionUpdated(final int currentTimePosition, final int duration, boolean canHideAdvertisementLayout) {
		Log.v(TAG, "fireOnVideoPositionUpdated() currentTimePosition=" + currentTimePosition);
		if (isDetached()) {
			return;
		}
		// Posts only when the status overlay is still visible, so ordinary ticks post nothing.
		if (statusContainer != null && statusContainer.getVisibility() != View.GONE) {
			runOnUiThread(new Runnable() {

				public void run() {
					if (statusContainer != null) {
						statusContainer.setVisibility(View.GONE);
					}
				}
			});
		}
		// Subclasses pass false while an ad is still playing so the countdown stays on screen.
		if (canHideAdvertisementLayout && advertisementLayout != null && advertisementLayout.getVisibility() != View.GONE) {
			runOnUiThread(new Runnable() {

				public void run() {
					if (advertisementLayout != null) {
						advertisementLayout.setVisibility(View.GONE);
					}
				}
			});
		}

		notifyBingeModeRequestedIfNeeded(currentTimePosition, duration);

	}

	private void notifyBingeModeRequestedIfNeeded(final int currentTimePosition, final int duration) {
		// Only logs; the guard below already excludes a non-positive duration.
		if (duration <= 0) {
			Log.d("ORI", "duration equal or less than 0");
		}
		// Fires on every position update inside the last 45 seconds, not just once. Example:
		// duration 600000 and position 560000 gives 560000 >= 555000, so the host receives 40000
		// ms left and 600000. It also needs a listener and binge mode turned on in settings.
		if (duration > 0 && currentTimePosition >= (duration - BINGE_MODE_TIME_MS) && videoPlayerListener != null && appSettingsManager.isBingeModeEnabled()) {
			long timeLeft = duration - currentTimePosition;
			videoPlayerListener.onBingeModeRequested(timeLeft, duration);
		}
	}

	/**
	 * Hides and disables the playback controls for the ad, and clears the countdown text until the
	 * first progress update fills it.
	 */
	public void fireOnAdvertisementStarted() {
		Log.v(TAG, "fireOnAdvertisementStarted()");
		if (isDetached()) {
			return;
		}
		runOnUiThread(new Runnable() {

			public void run() {
				getPlayerControlView().setVisibility(View.GONE);
				getPlayerControlView().setEnabled(false);
				if (statusContainer != null) {
					statusContainer.setVisibility(View.GONE);
				}
				if (advertisementLayout != null) {
					advertisementLayout.setVisibility(View.VISIBLE);
				}
				if (advertisementTime != null) {
					advertisementTime.setText("");
				}
			}
		});
	}

	/**
	 * Opens the caption language picker with an empty language list and the saved CC state;
	 * setting this fragment as target with REQUEST_LANGUAGE_SELECTION routes the choice back to
	 * onActivityResult.
	 */
	protected void fireOnCCButtonClicked() {
		CCLanguageSingleSelectDialogFragment languageDialogFragment = CCLanguageSingleSelectDialogFragment.newInstance(new String[] {}, appSettingsManager.getCCState());
		languageDialogFragment.setTargetFragment(this, REQUEST_LANGUAGE_SELECTION);
		languageDialogFragment.show(getFragmentManager(), TAG_LANGUAGE_SELECTION);

	}

	/**
	 * Shares showControls with other callers to re-enable the controls and hide the ad overlay.
	 */
	public void fireOnAdvertisementFinished() {
		Log.v(TAG, "fireOnAdvertisementFinished()");
		if (isDetached()) {
			return;
		}

		showControls();
	}

	protected void showControls() {
		runOnUiThread(new Runnable() {
			public void run() {
				getPlayerControlView().setEnabled(true);

				// The controls are only made visible here when TalkBack is on.
				if (_accessibilityState.isTalkBackEnabled()) {
					getPlayerControlView().setVisibility(View.VISIBLE);
				}
				if (advertisementLayout != null) {
					advertisementLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Shows the remaining ad time. Example: duration 30000 and progress 12000 gives (30000 -
	 * 12000) / 1000 = 18 seconds, formatted by TimeUtils and inserted into the progress text.
	 */
	public void fireOnAdvertisementProgress(final int progressInMilliseconds, final int durationInMilliseconds) {
		Log.v(TAG, "fireOnAdvertisementProgress() progressInMilliseconds=" + progressInMilliseconds + ", durationInMilliseconds=" + durationInMilliseconds);
		if (isDetached()) {
			return;
		}
		runOnUiThread(new Runnable() {

			public void run() {
				if (advertisementLayout != null) {
					advertisementLayout.setVisibility(View.VISIBLE);
				}
				if (advertisementTime != null) {
					advertisementTime.setText(String.format(getAdvertisementProgressText(), TimeUtils.calculatePlayerTimeString((durationInMilliseconds - progressInMilliseconds) / ONE_SECOND_IN_MS)));
				}
			}
		});
	}

	/**
	 * Subclasses may override to supply provider-specific ad countdown wording.
	 */
	protected String getAdvertisementProgressText() {
		return getString(R.string.default_advertisement_time_progress);
	}

	public void fireOnError(final PlayerErrorOccurred playerErrorOccurred) {
		if (isDetached()) {
			return;
		}

		// A null event or no activity ends the call without logging or posting anything.
		if (playerErrorOccurred == null || getActivity() == null) {
			return;
		}

		Log.d(TAG, "fireOnError.  errorCode: " + playerErrorOccurred.getErrorCode() + " errorDesc: " + playerErrorOccurred.getErrorMessage());

		// Analytics gets the stop event with the error before the UI reacts.
		reportToFlurry(playerErrorOccurred.getErrorMessage(), playerErrorOccurred.getErrorCode());

		runOnUiThread(() -> {
			if (statusContainer != null) {
				statusContainer.setVisibility(View.GONE);
			}
			// Posted inside the UI runnable so bus subscribers receive the error on the same
			// thread that hid the status overlay.
			eventBus.post(playerErrorOccurred);
		});
	}

	public void fireOnVideoViewTouch() {
		if (videoPlayerListener != null) {
			videoPlayerListener.onVideoSurfaceTouch();
		}
	}

	/**
	 * Delegates to the authorization manager and returns its token for the subclass to use when
	 * starting playback; the heartbeat it starts is stopped in onPause.
	 */
	protected String authorizeAndStartHeartbeat(Context context, int networkId, String externalVideoId) {
		Log.d(TAG, "authorizeAndStartHeartbeat(): networkId=" + networkId + ", vodShowId=" + externalVideoId);
		String authToken = vodPlayerAuthorizationManager.authorizeAndStartHeartbeat(context, networkId, externalVideoId);
		Log.d(TAG, "authorizeAndStartHeartbeat() token=" + authToken);
		return authToken;
	}

	protected void stopHeartbeat() {
		Log.d(TAG, "stopHeartbeat()");
		vodPlayerAuthorizationManager.stopHeartbeat();
	}

	@Override
	public void onStart() {
		Log.d(TAG, "onStart()");
		super.onStart();
		// Paired with the unregister in onStop so bus events reach this fragment only while it is
		// started.
		eventBus.register(this);
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume()");
		super.onResume();

		if (getActivity() != null) {
			// The value from isVodUnlocked is passed as the last argument of the start event,
			// together with the provider code from the subclass.
			boolean isLocked = vodUnlockedVerifier.isVodUnlocked(getVodIdentifier());
			vodFlurryLogger.logStart(getActivity(), playerArgs.getVodShowId(), playerArgs.getNetworkName(), playerArgs.getShowTitle(), playerArgs.isStartedByBingeMode(), getProviderCode(), isLocked);
			// Keeps the display awake while playing; onPause clears the same flag.
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause()");
		// Runs before the activity check so the heartbeat stops even without an activity.
		stopHeartbeat();

		if (getActivity() != null) {
			// Empty strings mark a normal stop, unlike fireOnError, which passes the error message
			// and code.
			reportToFlurry("", "");
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		super.onPause();
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop()");
		super.onStop();
		eventBus.unregister(this);
	}

	protected boolean isNetworkAvailable() {
		// Defaults to true, so with no activity or application the method reports online; only a
		// missing ConnectivityManager, no active network or a disconnected one gives false.
		boolean isOnline = true;

		if (getActivity() != null && getActivity().getApplication() != null) {
			ConnectivityManager cm = (ConnectivityManager) getActivity().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				isOnline = networkInfo == null || !networkInfo.isConnected() ? false : true;
			} else {
				isOnline = false;
			}
		}

		return isOnline;
	}

	///// Abstract method and implementations /////

	protected abstract View createPlayerContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public abstract void pausePlayback();

	@Override
	public abstract void resumePlayback();

	protected abstract String getFriendlyMessageFromPlayerFragment(PlayerErrorOccurred playerErrorOccurred);

	protected abstract void shutdownAndExit();

	protected abstract VODIdentifier getVodIdentifier();

	/**
	 * Each constant carries a two-letter code, read back through shortname().
	 */
	public enum SDKProvider {
		QuickPlay("QP"), Disney("DI"), Fox_ENT("FE");

		private String mShortName;

		SDKProvider(String shortName) {
			mShortName = shortName;
		}

		public String shortname() {
			return mShortName;
		}
	};

	protected abstract String getProviderCode();

	protected LiveAppSettingsManager getAppSettingsManager() {
		return appSettingsManager;
	}

	public PlayerControlView getPlayerControlView() {
		return playerControlView;
	}

	protected abstract void setNativePlayerScreenSize();

	/**
	 * Applies a language choice from the picker: the CC state is saved in settings first, then
	 * pushed to the native player. A matching OK result must carry the "extra_selected_language"
	 * extra.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_LANGUAGE_SELECTION && resultCode == Activity.RESULT_OK) {
			CCState selectedCCState = (CCState) data.getSerializableExtra("extra_selected_language");
			getAppSettingsManager().setCCState(selectedCCState);
			setNativePlayerClosedCaptioningState(selectedCCState);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Runs the repository write on the background executor; an MRAException is logged and dropped,
	 * so the caller never learns the write failed.
	 */
	protected void updateVODPercentageWatched(VODShowIdentifier vodShowIdentifier, int positionMilliseconds, int durationMilliseconds) {
		backgroundExecutor.post(() -> {
			try {
				vodWatchedRepository.updateVODPercentageWatched(vodShowIdentifier, positionMilliseconds, durationMilliseconds);
			} catch (MRAException e) {
				Log.d(TAG, e.getMessage());
				ExceptionLogger.logException(e);
			}
		});
	}

	/**
	 * Same as the show overload, but keyed by episode identifier.
	 */
	protected void updateVODPercentageWatched(VODEpisodeIdentifier vodEpisodeIdentifier, int positionMilliseconds, int durationMilliseconds) {
		backgroundExecutor.post(() -> {
			try {
				vodWatchedRepository.updateVODPercentageWatched(vodEpisodeIdentifier, positionMilliseconds, durationMilliseconds);
			} catch (MRAException e) {
				Log.d(TAG, e.getMessage());
				ExceptionLogger.logException(e);
			}
		});
	}

	/**
	 * Tells the host the video ended; it does not stop the player here.
	 */
	public void fireOnPlaybackFinished() {
		Log.d(TAG, "fireOnPlaybackFinished");
		if (videoPlayerListener != null) {
			videoPlayerListener.onVideoCompleted();
		}
	}

	protected Bus getEventBus() {
		return eventBus;
	}

	protected void adjustLayoutParamsBasedOnCurrentScreenConfig(ViewGroup.LayoutParams layoutParams) {
		adjustLayoutParamsBasedOnCurrentScreenConfig(true, layoutParams);
	}

	/**
	 * Width always fills the parent. Height is a 16:9 frame when forced or in portrait, otherwise
	 * it fills the parent. Example: a 1200x1920 portrait display takes min = 1200 and gets 1200 *
	 * 9 / 16 = 675; landscape 1920x1200 with force takes max = 1920 and gets 1080.
	 */
	protected void adjustLayoutParamsBasedOnCurrentScreenConfig(boolean forceAspectRatio, ViewGroup.LayoutParams layoutParams) {

		if (layoutParams == null)
			return;

		if (getActivity() == null)
			return;

		final int orientation = getActivity().getResources().getConfiguration().orientation;

		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

		if (forceAspectRatio || orientation == Configuration.ORIENTATION_PORTRAIT) {
			final DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
			int displayHeight = displayMetrics.heightPixels;
			int displayWidth = displayMetrics.widthPixels;

			int height = (orientation == Configuration.ORIENTATION_PORTRAIT) ? Math.min(displayWidth, displayHeight) : Math.max(displayWidth, displayHeight);
			height = height * 9 / 16;
			layoutParams.height = height;
		} else {
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}

	protected abstract void setNativePlayerClosedCaptioningState(CCState state);

	protected int getPositionToPlaySeconds() {

		int positionToPlaySeconds;

		// Starting from the beginning is used up here, so a later call resumes from the saved
		// position.
		if (playFromBeginning) {
			positionToPlaySeconds = 0;
			playFromBeginning = false;
		} else {
			int lastPlayedPosition = vodWatchedRepository.getLastPlayedPosition(vodIdentifier);

			int durationMilliseconds = vodWatchedRepository.getDuration(vodIdentifier);

			int remaininigDuration = durationMilliseconds - lastPlayedPosition;

			// When less than 5 remains between the saved position and the duration, playback
			// restarts at zero instead of at the very end. Example: duration 120000 and last
			// position 119998 leave 2, so the result is 0.
			if (remaininigDuration < 5) {
				lastPlayedPosition = 0;
			}

			positionToPlaySeconds = lastPlayedPosition;
			Log.d(TAG, "positionToPlay: " + positionToPlaySeconds + "%");

		}
		return positionToPlaySeconds;

	}

	protected void updateVodPercentageWatched(int durationMilliseconds, int positionMilliseconds, VODIdentifier vodIdentifier) {

		if (vodIdentifier == null) {
			return;
		}

		if (durationMilliseconds > 0 && positionMilliseconds <= durationMilliseconds) {
			// The rounded percentage only feeds the debug log; the repository receives the raw
			// position and duration. Example: 30000 of 120000 gives 25.
			final float rawPercentageWatched = ((float) (positionMilliseconds * 100)) / durationMilliseconds;
			final int percentageWatched = Math.round(rawPercentageWatched);
			Log.d(TAG, "Duration:" + durationMilliseconds + " Position: " + positionMilliseconds + " Percentage Watched: " + percentageWatched + "%.  Float value: " + rawPercentageWatched);
		}

		// Dispatches by identifier type to the matching background overload.
		vodIdentifier.accept(new VODIdentifierVisitor<Void>() {

			@Override
			public Void visit(VODShowIdentifier vodShowIdentifier) {
				updateVODPercentageWatched(vodShowIdentifier, positionMilliseconds, durationMilliseconds);
				return null;
			}

			@Override
			public Void visit(VODEpisodeIdentifier episodeIdentifier) {
				updateVODPercentageWatched(episodeIdentifier, positionMilliseconds, durationMilliseconds);
				return null;
			}
		});
	}

	/**
	 * Callbacks the host activity must provide; onAttach enforces it.
	 */
	public interface VideoPlayerListener {
		void onBingeModeRequested(long timeLeftSeconds, int totalTime);

		void onVideoCompleted();

		void onVideoSurfaceTouch();
	}

	public void setupFullScreen() {
		// Needs an attached activity, since getActivity() is used without a null check.
		final View decorView = getActivity().getWindow().getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Sticky immersive mode hides the status and navigation bars; a swipe reveals them
			// only for a short time.
			final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(flags);

			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// When the bars reappear, the controls are shown and the bars are hidden again
					// after 5 seconds; when they hide, the controls hide too.
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						getPlayerControlView().setVisibility(View.VISIBLE);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								decorView.setSystemUiVisibility(flags);
							}
						}, 5000);

					} else {
						getPlayerControlView().setVisibility(View.GONE);
					}
				}
			});
		}
		// Runs on every API level, including when the immersive flags above are skipped.
		setNativePlayerScreenSize();
	}

	protected void hideStatusContainer() {
		if (statusContainer != null) {
			statusContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Logs the current caption setting, then a stop event with the given message and code.
	 */
	private void reportToFlurry(String errorMessage, String errorCode) {
		boolean weCaptioningEnabledFlag = appSettingsManager.getCCState().isCCEnabled();
		vodFlurryLogger.logCC(weCaptioningEnabledFlag);
		vodFlurryLogger.logStop(getActivity(), errorMessage, errorCode);
	}
}
