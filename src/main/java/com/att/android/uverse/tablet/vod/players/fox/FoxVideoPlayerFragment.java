/*
 * Plays a Fox VOD title inside the shared VOD player fragment. Through a visitor, the serialized
 * player arguments become a media item, a SMIL locator and the show identifiers. On each resume a
 * background thread gets an authorization token and starts heartbeats. The main thread then
 * requests the SMIL chapters and hands them to the FoxVideoView, which reports ads, buffering,
 * position, completion and errors back through FoxPlayerCallback. While an ad plays, a one-second
 * timer forwards ad progress, and pause and resume act on the ad instead of the content; pausing,
 * finishing, errors and closing all run shutDown, which saves the watched percentage and stops
 * video and timer.
 */
package com.att.android.uverse.tablet.vod.players.fox;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.mobile.Config;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.activities.controllers.PlayerControlView;
import com.att.android.uverse.tablet.event.PlayerErrorOccurred;
import com.att.android.uverse.tablet.quickplay.CCState;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.players.VODPlayerFragmentBase;
import com.att.android.uverse.tablet.vod.players.args.fox.FoxPlayerArgs;
import com.att.android.uverse.tablet.vod.players.args.fox.FoxPlayerArgsVisitor;
import com.att.android.uverse.tablet.vod.players.args.fox.FoxPlayerEpisodeArgs;
import com.att.android.uverse.tablet.vod.players.args.fox.FoxPlayerShowArgs;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.FoxVideoView;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.GoogleAnalyticsManager;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.MediaItem;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.OmnitureAnalyticsManager;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.SmilChapter;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.VideoStateManager;
import com.att.android.uverse.tablet.vod.players.fox.vodplayer.Network.SmilRequest;
import com.att.android.uverse.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FoxVideoPlayerFragment extends VODPlayerFragmentBase {
	public static final String TAG = "FoxVideoPlayerFragment";

	/**
	 * Code passed to fireOnError when the SMIL request fails; generatePlayerSpecificError gives it
	 * the default message and appends it zero-padded, so 49 is reported as "0049" after the
	 * provider code.
	 */
	public static final int ERROR_SMIL_REQUEST_FAILURE = 49;

	/**
	 * True from onAdStarted until onAdFinished; pausePlayback and resumePlayback branch on it to
	 * act on the ad rather than the content.
	 */
	private boolean mAdPlaying = false;
	/**
	 * Ad-progress timer, non-null only between startTimerToUpdateDisplayedAdTime and
	 * stopAdProgressTimer, which cancels it and clears the field.
	 */
	private Timer mUpdateAdTimer = null;

	/**
	 * Set in createPlayerContainerView and set back to null by the heartbeat thread when no token
	 * is issued, so users of this field check it for null.
	 */
	private FoxVideoView mVideoView;
	private Handler mHandler;
	private View mDecoreView;

	/**
	 * Filled only by the visitors in getVodIdentifier; startPlayback reads both, so that method
	 * must have run before playback starts.
	 */
	private String urlArgs;
	private MediaItem mediaItemArgs;

	private FoxVideoView.VideoPlayerCallbacks mVideoPlayerCallbacks = new FoxPlayerCallback();
	
	
	/**
	 * Copied from the player args in getVodIdentifier and passed to the token request in
	 * startHeartbeatAndPlayback.
	 */
	private int networkId;
	private String vodShowId;
	private String showTitle;
	
	/**
	 * Static method to create new Instance of FoxVideoPlayerFragment
	 * 
	 * @param playerArgs
	 *            FoxPlayerArgs
	 * @return FoxVideoPlayerFragment
	 */
	public static FoxVideoPlayerFragment newInstance(FoxPlayerArgs playerArgs) {
		Log.d(TAG, "new instance");
		FoxVideoPlayerFragment fragment = new FoxVideoPlayerFragment();
		Bundle args = new Bundle();
		// Kept in the fragment's arguments bundle under PLAYER_ARGS, so Android can restore them
		// when it recreates the fragment.
		args.putSerializable("PLAYER_ARGS", playerArgs);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Media item for a whole show: season and episode are fixed at 0, and the show title serves as
	 * show code, name and show name.
	 */
	private MediaItem getMediaItem(final FoxPlayerShowArgs args) {
		final MediaItem item = new MediaItem();
		item.isLive = false;
		item.guid = args.getVodShowId();
		item.showcode = args.getShowTitle();
		item.season = 0;
		item.episode = 0;
		item.freewheelId = args.getFreeWheelId();
		item.network = args.getNetworkName();
		item.name = args.getShowTitle();
		item.showName = args.getShowTitle();


		if (item.freewheelId == null || item.freewheelId.isEmpty()) {
			Log.e(TAG, "SEVERE BUG. TEMPORARY DEVELOPMENT WORKAROUND TO ALLOW FOX VOD TO PLAY. MISSING FREEWHEELID!!!!!");
			item.freewheelId = "470459971749";
		}
		
		return item;
	}

	/**
	 * Episode variant: unlike the show version, the show code comes from the series id and the
	 * season and episode numbers come from the args.
	 */
	private MediaItem getMediaItem(final FoxPlayerEpisodeArgs args) {
		MediaItem item = new MediaItem();
		item.isLive = false;
		item.guid = args.getVodShowId();
		item.showcode = args.getVodSeriesId();
		item.season = args.getSeasonNumber();
		item.episode = args.getEpisodeNumber();
		item.freewheelId = args.getFreeWheelId();
		item.network = args.getNetworkName();
		item.name = args.getShowTitle();
		item.showName = args.getShowTitle();

		if (item.freewheelId == null || item.freewheelId.isEmpty()) {
			Log.e(TAG, "SEVERE BUG. TEMPORARY DEVELOPMENT WORKAROUND TO ALLOW FOX VOD TO PLAY. MISSING FREEWHEELID!!!!!");
			item.freewheelId = "470459971749";
		}

		return item;
	}
	
	/**
	 * The SMIL document location is the show locator from the args, unchanged.
	 */
	private String getSmilUrl(final FoxPlayerArgs args) {
		String url = args.getShowLocator();
		return url;
	}
	
	@Override
	protected VODIdentifier getVodIdentifier() {
		
		// Dispatches on the concrete args type; besides returning the identifier, each branch
		// fills mediaItemArgs, urlArgs and the heartbeat ids, so playback depends on this call
		// having run.
		return ((FoxPlayerArgs) playerArgs).accept(new FoxPlayerArgsVisitor<VODIdentifier>() {
			@Override
			public VODIdentifier visit(
					final FoxPlayerShowArgs args) {
				Log.d(TAG, "Accept FoxPlayerShowArgs");
				mediaItemArgs = getMediaItem(args);
				urlArgs = getSmilUrl(args);

				networkId = args.getNetworkId();
				vodShowId = args.getVodShowId();
				showTitle = args.getShowTitle();
				
				return VODShowIdentifier.buildIdentifier(args.getNetworkId(), args.getVodShowId(), args.getShowTitle());
			}

			@Override
			public VODIdentifier visit(
					final FoxPlayerEpisodeArgs args) {
				Log.d(TAG, "Accept FoxPlayerEpisodeArgs");
				mediaItemArgs = getMediaItem(args);
				urlArgs = getSmilUrl(args);

				networkId = args.getNetworkId();
				vodShowId = args.getVodShowId();
				showTitle = args.getShowTitle();
				
				// For an episode the show title doubles as the episode title, while the series
				// title is read separately.
				String episodeTitle = args.getShowTitle();
				String seriesTitle  = args.getSeriesTitle();
				int seasonNumber    = args.getSeasonNumber();
			    int episodeNumber   = args.getEpisodeNumber();

				return VODEpisodeIdentifier.buildIdentifier(args.getNetworkId(), args.getVodShowId(),
						args.getVodSeriesId(), episodeTitle, seriesTitle, seasonNumber, episodeNumber);
			}
		});
	}
	
	@Override
	public View createPlayerContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// A handler on the main looper lets the heartbeat thread hand startPlayback back to the UI
		// thread.
		mHandler = new Handler(getActivity().getMainLooper());

		mDecoreView = getActivity().getWindow().getDecorView();

		RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.vod_fox_player_fragment, container, false);
		
		VideoStateManager.INSTANCE.init(getActivity());
		
		mVideoView = (FoxVideoView) v.findViewById(R.id.video_player);
		// The control view from the base fragment is given to the video view before any playback
		// starts.
		mVideoView.setPlayerControls(getPlayerControlView());
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only touch-down counts; the event is consumed only when an enabled control view
				// was toggled, otherwise false lets the view handle it.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					fireOnVideoViewTouch();
					final PlayerControlView controller = getPlayerControlView();
					if (controller != null && controller.isEnabled()) {
						controller.toggleVisibility();
						return true;
					}
				}
				return false;
			}
		});

        // The Adobe Mobile SDK config is given the application context rather than the activity.
        Config.setContext(getActivity().getApplicationContext());
        Config.setDebugLogging(true);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Playback is started anew on every resume, since onPause tears it down through shutDown.
		startHeartbeatAndPlayback();

	}

	private void startPlayback() {
		Log.d(TAG, "startPlayback()");
		final FragmentActivity activity = getActivity();

		// Both guards only log and return, so nothing plays until the next resume.
		if (activity == null) {
			Log.e(TAG, "Unable to start playback, activity is null");
			return;
		} else if (mVideoView == null) {
			Log.e(TAG, "Unable to start playback, mVideoView is null");
			return;
		}

		final MediaItem mediaItem = mediaItemArgs;
        Log.d("test", "IsLive " + mediaItem.isLive);
        Log.d("test", "network " + mediaItem.network);

        // Networks whose name contains "Nat Geo" are tracked through Google Analytics and all
        // others through Omniture; a null or empty network falls to Omniture.
        if(!TextUtils.isEmpty(mediaItem.network) && mediaItem.network.contains("Nat Geo")) {
            mVideoView.setAnalyticsManager(new GoogleAnalyticsManager(activity));
        } else {
            mVideoView.setAnalyticsManager(new OmnitureAnalyticsManager());
        }

		// Both getMediaItem variants set isLive to false, so the SMIL request is always made as
		// VOD.
		final boolean isVod = !mediaItem.isLive;
		ATTUverseAndroidApplication application = (ATTUverseAndroidApplication) activity.getApplication();
		SmilRequest smilRequest = new SmilRequest(application,
				new SmilRequest.SmilResponseCallback() {
					@Override
					public void onFailure() {
						// Failure is reported as ERROR_SMIL_REQUEST_FAILURE, and fireOnError also
						// shuts playback down.
						FoxVideoPlayerFragment.this.fireOnError(ERROR_SMIL_REQUEST_FAILURE, 0);

					}

					@Override
					public void onSuccess(List<SmilChapter> chapters) {
						Log.d("test", "Chapters parsed: " + chapters.size());

                        // The SMIL response can arrive after the fragment has paused or been
                        // detached. In that case the chapters are dropped and nothing is played;
                        // a resumed fragment asks for them again.
                        if (FoxVideoPlayerFragment.this.isResumed()) {
                            _stillWatchingMonitor.onStartPlayback(2);
                            // Chapters play from the position the base class returns, and the
                            // watched percentage is saved as soon as playback is handed off.
                            int startPosition = getPositionToPlaySeconds();
                            playVideo(chapters, mediaItem, startPosition);
                            saveVodPercentageWatched();
                        }


					}
				});

		// With no locator no request is sent, so nothing plays and no error is raised.
		if (urlArgs != null) { 
			smilRequest.requestSmil(urlArgs, isVod);
		}

	}

	private void playVideo(List<SmilChapter> chapters, MediaItem mediaItem, int startPosition) { 
		  // mVideoPlayerCallbacks receives every player event for this playback.
		  mVideoView.playVideo(mediaItem, 
	            chapters, 
	            getActivity(),
	            mVideoPlayerCallbacks,
	            "http://1c6e9.v.fwmrm.net/",
	            116450,
	            "116450:FX_Android_Live",
	            startPosition); 
	}

	private void startHeartbeatAndPlayback() {
		Log.d(TAG, "startHeartbeatAndPlayback()");
		
		if (getActivity() == null) {
			Log.e(TAG, "Unable to startheartbeat and playback, activity is null");
			return;
		}
		
		// Authorization runs off the main thread; the activity is checked again inside because the
		// fragment may have detached before the thread runs.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				Context context = getActivity().getApplicationContext();
				// A null token means authorization failed: the video view is dropped, so later
				// stop, pause and save calls do nothing, and heartbeats are stopped.
				final String token = authorizeAndStartHeartbeat(context, networkId, vodShowId);
				Log.d(TAG, "token=" + token);
				if (token == null) {
					Log.e(TAG, "Error starting heartbeats, token is null");
					mVideoView = null;
					stopHeartbeat();
				} else {
					Log.e(TAG, "Got a token, starting playback");
					if (getActivity() == null) {
						Log.e(TAG, "Unable to startPlayback, activity is null");
					} else {
						// startPlayback touches views and the player, so it is posted back to the
						// main thread.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// A screen paused meanwhile starts playback again when it resumes.
								if (isResumed()) {
									startPlayback();
								}
							}
						});
					}
				}
			}
		});
		thread.start();
	}
	
	private void stopPlayback() {
		Log.d(TAG, "stopPlayback()");
		// An exception from stopVideo is logged and swallowed, so shutDown still goes on to stop
		// the ad timer.
		if (mVideoView != null) {
			try {
				mVideoView.stopVideo();
			} catch (Exception e) {
				Log.e(TAG, "Error stopping video", e);
			}
		}
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();

		// Every pause saves progress and stops the video; the next onResume authorizes and starts
		// again from scratch.
		shutDown();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mVideoView != null) {
			// Marks the video view for a fresh layout on the next pass after rotation or other
			// configuration changes.
			mVideoView.forceLayout();
		}
	}

	private void startTimerToUpdateDisplayedAdTime() {
		// Any running timer is stopped first, so at most one ad timer exists at a time.
		stopAdProgressTimer();

		mUpdateAdTimer = new Timer();
		// First tick at once, then every 1000 ms, on the Timer's own thread rather than the main
		// thread.
		mUpdateAdTimer.schedule(new UpdateAdTimerTask(), 0, 1000);
	}


	@Override
	protected void setNativePlayerClosedCaptioningState(CCState ccState) {
		// A null state or a view not yet created leaves captions unchanged.
		if (ccState != null && this.mVideoView != null) {
			this.mVideoView.setClosedCaptionEnabled(ccState.isCCEnabled());
		}
	}

	@Override
	protected void setNativePlayerScreenSize() {

	}
	
	@Override
	public String getProviderCode() {
		return SDKProvider.Fox_ENT.shortname();
	}
	
	@Override
	public void pausePlayback() {
		// During an ad, pausing stops all ads instead of pausing content, and the play/pause
		// control is left as it is.
		if (mAdPlaying == false) {
			if (mVideoView != null) {
				try {
			    	mVideoView.pause();
					if (getPlayerControlView() != null) {
						// true here and false in resumePlayback keep the control's play/pause
						// state in step with the player.
						getPlayerControlView().updatePlayPauseState(true);
					}
				} catch (Exception e) {
					Log.e(TAG, "Error pausing playback", e);
				}
			}
		} else {
			if (mVideoView != null) {
				try {
					mVideoView.stopAllAds();
				} catch (Exception e) {
					Log.e(TAG, "Error stopping ads", e);
				}
			}
		}
	}

	@Override
	public void resumePlayback() {
		Log.d(TAG, "resumePlayback() mAdPlaying=" + mAdPlaying);
		if (mAdPlaying == false) {
			if (mVideoView != null) {
				try {
			    	mVideoView.resume();
					if (getPlayerControlView() != null) {
						getPlayerControlView().updatePlayPauseState(false);
					}
				} catch (Exception e) {
					Log.e(TAG, "Error resuming playback", e);
				}
			}
		} else {
			try {
				// During an ad, resuming resumes ad playback rather than content.
				mVideoView.resumeAdPlayback();
			} catch (Exception e) {
				Log.e(TAG, "Error stopping ads", e);
			}
		}
	}

	@Override
	protected void shutdownAndExit() {
		Log.d(TAG, "shutdownAndExit()");

		// shutDown runs before finish, so progress is saved and the video stopped while the
		// activity still exists.
		shutDown();
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	private void shutDown() {
		saveVodPercentageWatched();

		stopPlayback();
		
		stopAdProgressTimer();
	}
	
	private void stopAdProgressTimer() {
		// cancel stops further runs and purge drops cancelled tasks; any exception is only logged
		// so shutdown carries on.
		try {
			if (mUpdateAdTimer != null) {
				mUpdateAdTimer.cancel();
				mUpdateAdTimer.purge();
				mUpdateAdTimer = null;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
	
	@Override
	public void fireOnPlaybackFinished() {
		// Progress is saved and playback torn down before the base class is told playback
		// finished.
		shutDown();
		super.fireOnPlaybackFinished();
	}

	protected void fireOnError(int errorCode, int detailedCode) {
		PlayerErrorOccurred error = generatePlayerSpecificError(errorCode, detailedCode);

		Log.e(TAG, "fireOnError errorCode=" + errorCode + ", errorDesc=" + (error != null ? error.getErrorMessage() : null));

		// Every error shuts playback down, whether it came from the SMIL request or from the
		// player callbacks.
		shutDown();

		// No error is built once the fragment has left its activity; the base class drops it then.
		if (error != null) {
			_newRelicWrapper.reportPlaybackError(error.getErrorCode(), "(" + error.getErrorCode() + ") " + error.getErrorMessage(), null);
		}

		super.fireOnError(error);
	}

	protected PlayerErrorOccurred generatePlayerSpecificError(int errorCode, int detailedCode) {

		PlayerErrorOccurred playerErrorEvent = null;
        try{

            String playerErrorMsg;

            // Code 1 maps to the no-network message when no network is available and to the
            // default message otherwise; every other code gets the default message.
            switch (errorCode) {
                case 1:
                    if (!isNetworkAvailable())
                        playerErrorMsg = getString(R.string.airplane_warning_stream); //No Network connection available
                    else
                        playerErrorMsg = getString(R.string.vod_library_error_default);
                    break;
                default:
                    playerErrorMsg = getString(R.string.vod_library_error_default);
                    break;
            }

            // A zero code with a positive detailed code overrides the message and the code: (0,
            // 403) gives the location message and is reported as provider code plus "0403"; any
            // other detailed code gets the default message.
            if (errorCode == 0 && detailedCode > 0) {
                switch (detailedCode) {
                    case 403:
                        playerErrorMsg = getString(R.string.error_vod_available_location);
                        break;
                    default:
                        playerErrorMsg = getString(R.string.vod_library_error_default);
                        break;
                }
                errorCode = detailedCode;
            }


            // %04d pads to at least four digits, so 49 becomes "0049" while 12345 keeps all five
            // digits.
            String playerErrorCode = getProviderCode() + String.format("%04d", errorCode);
            playerErrorEvent = new PlayerErrorOccurred(playerErrorMsg, playerErrorCode);

        } catch (Exception e) {

        // Any exception, such as getString throwing on a detached fragment, leaves the result
        // null.
        Log.e(TAG, "Failure generating player specific error. Exception: " + e.getMessage());

        }
        return playerErrorEvent;

	}

	@Override
	protected String getFriendlyMessageFromPlayerFragment(PlayerErrorOccurred error) {
		// A null error yields an empty message rather than null.
		return error != null ? error.getErrorMessage() : "";
	}

	/**
	 * Forwards FoxVideoView events to the base fragment's fire methods, keeping the ad flag and ad
	 * timer in step with ad playback.
	 */
	class FoxPlayerCallback implements FoxVideoView.VideoPlayerCallbacks {
		@Override
		public void onAdStarted() {
			Log.d(TAG, "AdPlayerLayout. --- OnAdStarted");
			FoxVideoPlayerFragment.this.fireOnAdvertisementStarted();
			// The ad timer is started only when a video view exists, but the ad flag is set either
			// way.
			if (mVideoView != null) {
				Log.d(TAG, "Starting Timer to update Ad Time.");
				startTimerToUpdateDisplayedAdTime();
			}

			mAdPlaying = true;

			mHandler.removeCallbacks(null);
		}

		@Override
		public void onAdFinished() {
			Log.d(TAG, "AdPlayerLayout. --- OnAdFinsihed");

			mAdPlaying = false;

			// The ad timer is stopped before the base class hears the ad ended, so no progress
			// event follows the finish.
			stopAdProgressTimer();
			
			FoxVideoPlayerFragment.this.fireOnAdvertisementFinished();
		}

		@Override
		public void onVideoCompleted(final int totalFrames,
				final int maxPosition) {

            Log.d(TAG, "Handling OnVideoCompleted Event.");

			// Completion goes through the outer fireOnPlaybackFinished, which shuts down before
			// notifying the base class.
			FoxVideoPlayerFragment.this.fireOnPlaybackFinished();		
        }

		@Override
		public void onBufferingStarted() {
			FoxVideoPlayerFragment.this.fireOnBufferingStarted();
		}

		@Override
		public void onBufferingStopped() {
			FoxVideoPlayerFragment.this.fireOnBufferingStopped();
		}

		@Override
		public void onLoading() {
			FoxVideoPlayerFragment.this.fireOnLoadingStarted();
		}

		@Override
		public void onVideoStarted() {
			FoxVideoPlayerFragment.this.fireOnVideoStarted();
			setupFullScreen();
			// Progress is saved as soon as content starts, after going full screen.
			saveVodPercentageWatched();
		}

		@Override
		public void onVideoPositionUpdated(int currentSeconds, int totalSeconds) {
			// The player reports whole seconds and the base class takes milliseconds, so 95 of
			// 1800 seconds is passed as 95000 and 1800000.
			FoxVideoPlayerFragment.this.fireOnVideoPositionUpdated(currentSeconds * 1000, totalSeconds * 1000, true);
			// Any content position update also stops the ad timer, ending ad progress reports.
			FoxVideoPlayerFragment.this.stopAdProgressTimer();
		}

		@Override
		public void onError(int errorCode, int detailedCode) {
			FoxVideoPlayerFragment.this
					.fireOnError(errorCode, detailedCode);
		}

		@Override
		public FragmentActivity getActivity() {
			return FoxVideoPlayerFragment.this.getActivity();
		}

		@Override
		public void onClosedCaptionButtonClicked() {
			FoxVideoPlayerFragment.this.fireOnCCButtonClicked();
		}

		@Override
		public void onCloseButtonClicked() {
            Log.d(TAG, "Handling onCloseButtonClicked.");
			// The close button shuts playback down and finishes the activity.
			FoxVideoPlayerFragment.this.shutdownAndExit();

		}

		@Override
        public void onPlayButtonClicked() {
			/* do nothing */
		}

		@Override
        public void onPauseButtonClicked() {
			// Pressing pause saves progress; the pause itself is handled by the video view.
			FoxVideoPlayerFragment.this.saveVodPercentageWatched();
		}

		@Override
		public void onStartTrackingTouch() {
			/* do nothing */
		}

		@Override
        public void onSkipForwardButtonClicked() {
			/* do nothing */
		}

		@Override
        public void onRewindButtonClicked() {
			/* do nothing */
		}
	}

	private void saveVodPercentageWatched() {
		if (mVideoView == null) {
			return;
		}

		int totalDuration = mVideoView.getDuration();
		int currentPosition = mVideoView.getCurrentPosition();
		
		// A position one short of the duration counts as the end: duration 1800 and position 1799
		// are saved as 1800 of 1800.
		if (totalDuration - currentPosition == 1) {
			currentPosition = totalDuration;
		}
		
		// Nothing is saved while the duration is zero or negative.
		if (totalDuration > 0) {
			Log.d("VODWatchedManagerImpl\u00a0:\u00a0Jordan", "Duration : " + totalDuration + ", Position : " + currentPosition);
	        updateVodPercentageWatched(totalDuration, currentPosition, vodIdentifier);
        }
	}

	/**
	 * Runs on the Timer's thread every second, reading ad duration and elapsed time from the view
	 * and reporting them as progress then duration.
	 */
	class UpdateAdTimerTask extends TimerTask {
		public void run() {
			if (mVideoView != null) {
				int duration = mVideoView.getAdDurationInMilliseconds();
				int progress = mVideoView.getAdElapsedTimeInMillseconds();

				Log.v(TAG, "FOX SDK: Ad Duration: " + duration + " Ad Progress in Milliseconds: " + progress);
										
				FoxVideoPlayerFragment.this.fireOnAdvertisementProgress(progress, duration);
			}
		}
	}

}
