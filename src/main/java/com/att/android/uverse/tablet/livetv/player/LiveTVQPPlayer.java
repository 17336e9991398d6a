/*
 * Plays a live channel through an ATTPlaybackController. The constructor builds an HLS catalog
 * item from the channel's external live id. It then wires one QPPlaybackEventReceiver in as the
 * controller, ad and network listener, and attaches a session reporter.
 * initializeUIThreadComponentsOfNativePlayer must run on the main thread before playback, so that
 * the rendering view is placed, the @Inject fields are filled and the activity is attached.
 * playImpl then checks the live token and posts play() to the main thread, and controller
 * callbacks flow back through the receiver into the base class fire* events, the shared
 * isNetworkError flag and mNielsenSdk calls, while cleanUp queues the teardown.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.graphics.Typeface;
import android.support.annotation.MainThread;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPermission;
import com.att.android.uverse.tablet.caches.SearchTextSummaryPresentationModelCache;
import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenResult;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenSdk;
import com.att.android.uverse.tablet.players.implementations.QPEnumsConverter;
import com.att.android.uverse.tablet.players.implementations.QuickPlayEnhancedCCFormatAdapter;
import com.att.android.uverse.tablet.players.implementations.enums.PlaybackNetworkType;
import com.att.android.uverse.tablet.quickplay.QPPlaybackControllerListenerHub;
import com.att.android.uverse.tablet.quickplay.QPPlaybackEventListenerHub;
import com.att.android.uverse.tablet.quickplay.analytics.QPPlaybackSessionReporter;
import com.att.android.uverse.tablet.quickplay.analytics.ReportingAgent;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.ixletor.att.TrackOption;
import com.ixletor.att.playback.ATTPlaybackController;
import com.ixletor.att.playback.ATTPlaybackControllerListener;
import com.ixletor.att.playback.ATTPlaybackSessionEventListener;
import com.ixletor.att.playback.ATTPlayer;
import com.ixletor.att.playback.ATTRenderingView;
import com.ixletor.att.playback.ad.AdController;
import com.ixletor.att.playback.ad.AdErrorInfo;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackViewSurfaceRenderer;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagText;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector;
import com.ixletor.vstb.nexplayer.exposed.error.NexPlayerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;
import com.ixletor.vstb.openvideoservice.exposed.player.v4.item.PlaybackOpenVideoCatalogItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.RoboGuice;

/**
 * Live TV player backed by the QuickPlay playback controller.
 */
class LiveTVQPPlayer extends LiveTVPlayerBase {
	private static final String TAG = LiveTVQPPlayer.class.getSimpleName();
	/**
	 * Appended as text to getSDKProvider() to form the error code reported when play() throws in
	 * playImpl.
	 */
	private static final int ERROR_CODE_PLAYER_INIT_FAILED = 1002;
	private static final int ERROR_CODE_NETWORK_LOST = 1509;
	public static final int INVALID_CONTENT_ITEM_ERROR = 1501;

	private FrameLayout mStreamingVideoView = null;
	/**
	 * One receiver object serves as controller listener through the hub, as ad listener and as
	 * network connectivity listener; cleanUp unregisters it from the hub and the network manager
	 * and then sets the field to null.
	 */
	private QPPlaybackEventReceiver mPlaybackEventReceiver = new QPPlaybackEventReceiver();
	private QPPlaybackEventListener mPlaybackEventListener = new QPPlaybackEventListener();
	/**
	 * Set by onError when the error carries a network error, and by a NONE network status. Cleared
	 * by playImpl, by a STARTED state that is not a resume, and by every network status change.
	 * setIsNetworkError also writes it.
	 */
	boolean isNetworkError = false;
	/**
	 * Filled by RoboGuice only when initializeUIThreadComponentsOfNativePlayer calls
	 * injectMembers, which is why that method subscribes it to the reporter again.
	 */
	@Inject
	private ReportingAgent _reportingAgent;

	@Inject
	private INewRelicWrapper _newRelicWrapper;

	@Inject
	private SearchTextSummaryPresentationModelCache cache;

	@Inject
	private ShowStreamingPermission showStreamingPermission;

	/**
	 * Created once in the constructor for the channel passed in; playImpl plays this same item
	 * rather than building a new one from its argument.
	 */
	private final ATTPlaybackController playbackController;
	private final QPPlaybackControllerListenerHub playbackControllerListenerHub;
	private final QPPlaybackEventListenerHub playbackEventListenerHub;
	private final QPPlaybackSessionReporter playbackSessionReporter;
	private INielsenSdk mNielsenSdk;
	private int retryCount = 0;
	/**
	 * Desired caption state; setupVisualText reads it whenever tracks are selected, including
	 * after the controller reaches PREPARED.
	 */
	private boolean isVisualTextEnabled = false;


	LiveTVQPPlayer(LiveTvShow liveTvPlayer, LinearLayout thumbnailContainer, ILiveTokenAndHeartbeatManager tokenAndHeartbeatManager, ILiveTVPlayerDataProvider playerDataProvider, INielsenSdk nielsenSdk) throws IllegalStateException {
		super(liveTvPlayer, thumbnailContainer, tokenAndHeartbeatManager, false, playerDataProvider);

		// the live channel id is used as the QuickPlay content id
		String contentId = String.valueOf(liveTvPlayer.getChannel().getExtLiveChannelID());
		Log.w(TAG, "real contentId = " +contentId);
		Log.w(TAG, "CallSign = " + liveTvPlayer.getChannel().getChannelCallSign());

		ContentItem contentItem = new ContentItem(contentId, ContentType.VOD_LIVE.getType());
		MediaContainerDescriptor descriptor = new MediaContainerDescriptor(MediaFormat.HLS, DRMDescription.unknownDrmDescription());
		PlaybackOpenVideoCatalogItem item = new PlaybackOpenVideoCatalogItem(contentItem, descriptor);

		playbackController = new ATTPlaybackController(item);

		// The debug overlay is switched off only when the rendering view exists and its inner
		// video view is a PlaybackViewSurfaceRenderer; any other renderer is left as it is.
		ATTRenderingView renderingView = (ATTRenderingView) playbackController.getRenderingView();
		if (null != renderingView) {
			Object videoRenderingView = renderingView.getVideoRenderingView();
			if (videoRenderingView instanceof PlaybackViewSurfaceRenderer) {
				Log.d(TAG, "disable debug overlay");
				((PlaybackViewSurfaceRenderer) renderingView.getVideoRenderingView()).setDebugOverlayViewEnabled(false);
			}
		}

		// Controller and session events go through hubs, so that both the listeners in this class
		// and the session reporter (added below by setupListeners) receive the callbacks.
		playbackControllerListenerHub = new QPPlaybackControllerListenerHub();
		playbackControllerListenerHub.addListener(mPlaybackEventReceiver);
		playbackController.setListener(playbackControllerListenerHub);

		playbackEventListenerHub = new QPPlaybackEventListenerHub();
		playbackEventListenerHub.addListener(mPlaybackEventListener);
		playbackController.setEventListener(playbackEventListenerHub);

		playbackController.setAdListener(mPlaybackEventReceiver);

		// Network status changes reach the receiver's onNetworkStatusChanged until cleanUp removes
		// this registration.
		CoreManager.aNetworkManager().addNetworkConnectivityListener(mPlaybackEventReceiver);

		// setup reporting for the playback session
		playbackSessionReporter = new QPPlaybackSessionReporter(playbackController).subscribeAgent(_reportingAgent)
				.setupListeners(playbackControllerListenerHub, playbackEventListenerHub);

		mNielsenSdk = nielsenSdk;

		// Sends content metadata once now; initializeUIThreadComponentsOfNativePlayer runs init
		// again after injection, when cache and showStreamingPermission can be non-null.
		init(liveTvPlayer);

	}

	@Override
	public String getSDKProvider() {
		return LiveTVPlayer.SDKProvider.QuickPlay.shortname();
	}

	@Override
	protected int getVideoViewLayoutID() {
		return R.layout.quickplay_playback_container;
	}

	@MainThread
	private void init(LiveTvShow liveTvPlayer) {
		String searchedString = "";
		// True only when the permission object, the channel and its tuner position all exist and
		// that position is unlocked; any missing piece yields false.
		boolean isPremiumChannel = showStreamingPermission != null &&
				liveTvPlayer.getChannel() != null &&
				liveTvPlayer.getChannel().getTunerPosition() != null ?
				showStreamingPermission.isChannelUnlocked(liveTvPlayer.getChannel().getTunerPosition()): false;
		// searchedString stays empty unless the cache holds a current search string.
		if (cache != null && cache.getCurrentSerachedString() != null) {
			searchedString = cache.getCurrentSerachedString();
		}

		// Without a channel, no metadata reaches the reporter.
		if (liveTvPlayer.getChannel() != null) {
			playbackSessionReporter.setContentMetaData(getSDKProvider(), liveTvPlayer.getChannel().getChannelName(), liveTvPlayer.getTitle(),
					liveTvPlayer.getChannel().getChannelCallSign(), null, searchedString, false, isPremiumChannel);
		}

	}

	/**
	 * Inject the content player view into the activity
	 *
	 * @param activity
	 * @param parentOfStreamingVideoView
	 * @return <code>true</code> if the view has been initialized
	 */
	@Override
	@MainThread
	protected boolean initializeUIThreadComponentsOfNativePlayer(FragmentActivity activity, FrameLayout parentOfStreamingVideoView) {
		// add the quickplay streaming view to the activity - make sure that the layout/view container
		// matches the quickplay_playback_container defined in the overriden method getVideoViewLayoutID
		Log.d(TAG, "Initializing QP Controls View");
		// The activity's layout must contain a FrameLayout with id streaming_video_view, or the
		// cast or addView fails.
		mStreamingVideoView = (FrameLayout) activity.findViewById(R.id.streaming_video_view);
		mStreamingVideoView.addView(playbackController.getRenderingView());


		// make sure that Roboguice injects the components annotated with @Inject into the fields of this instance
		RoboGuice.getInjector(activity).injectMembers(this);
		// The constructor subscribed the reporter before injection ran; subscribing again here
		// hands it the injected agent.
		playbackSessionReporter.subscribeAgent(_reportingAgent);
		// Re-sends metadata now that cache and showStreamingPermission have been injected.
		if (getCurrentShow() != null) {
			init(getCurrentShow());
		}

		// The activity is attached after the view is in place; cleanUp later detaches it using
		// getActivity().
		playbackController.attachActivity(activity);
		// Applies the current caption setting now that mStreamingVideoView is set, which
		// setNativePlayerClosedCaption needs before it changes the enabled state.
		setNativePlayerClosedCaption(isClosedCaptioningEnabled());

		return true;
	}

	@Override
	protected void pause() {
		// The controller is paused and mNielsenSdk is stopped. resumePlay does not restart the
		// mNielsenSdk session, because the receiver calls start when STARTED follows PAUSED.
		if (playbackController != null) {
			playbackController.pause();
		}
		mNielsenSdk.stop();
	}

	@Override
	protected void resumePlay() {
		if (playbackController != null) {
			playbackController.play();

		}
	}

	@Override
	protected void initializeNativePlayer(FragmentActivity activity) {
		// empty implementation - not needed for this player
	}

	@Override
	protected void setNativePlayerToFullScreen(boolean fullScreen) {
		// no op
	}

	@Override
	protected void setNativePlayerClosedCaption (boolean isEnabled) {
		// Until initializeUIThreadComponentsOfNativePlayer sets the view, the enabled flag is left
		// unchanged and only the text style below is applied.
		if (mStreamingVideoView != null) {
			Log.d(TAG, "setNativePlayerClosedCaption() enabled=" + isEnabled);
			setClosedCaptionsEnabled (isEnabled);
		}

		// apply the enhanced closed caption formatting settings to the QP text style selector
		QuickPlayEnhancedCCFormatAdapter format = new QuickPlayEnhancedCCFormatAdapter (getEnhancedClosedCaptionFormat());
		// Colors, opacities, edge flags, font and scale are pushed to the style selector on every
		// call, whether captions are on or off.
		if (playbackController != null) {
			VisualTextStyleSelector textStyleSelector = playbackController.getVisualTextStyleSelector();

			textStyleSelector.setBackgroundColor(format.getBackgroundColor(), format.getBackgroundOpacity());
			textStyleSelector.setWindowColor(format.getWindowColor(), format.getWindowOpacity());
			textStyleSelector.setCharacterColor(format.getVisualTextColor(), format.getVisualTextOpacity());
			textStyleSelector.setCharacterEdgeAttributes(format.getVisualTextTextEdgeFlags());
			Typeface font = format.getTypeface();
			textStyleSelector.setFonts(font, font, font, font); // need to set all formats
			textStyleSelector.setCharacterScale(format.getVisualTextScale());
		}
	}

	/**
	 * Records the flag and reports it. Tracks change right away only if the controller is
	 * prepared; otherwise handlePlayerPrepared applies the flag on PREPARED.
	 */
	private void setClosedCaptionsEnabled(boolean isEnabled) {
		isVisualTextEnabled = isEnabled;
		playbackSessionReporter.setCCEnabled(isVisualTextEnabled);
		if ((playbackController != null) && playbackController.isPrepared()) {
			setupVisualText();
		}
	}

	private void setupVisualText() {
		if (playbackController == null)
			return;

		// Turning captions off disables both the TEXT and the CLOSED_CAPTION track types.
		if (!isVisualTextEnabled) {
			playbackController.disableActiveTrackForType(TrackOption.Type.TEXT);
			playbackController.disableActiveTrackForType(TrackOption.Type.CLOSED_CAPTION);
		} else {
			// With no track list, nothing is selected; onTrackOptionsAvailabilityChanged calls
			// this method again when the tracks change.
			List<TrackOption> trackOptions = playbackController.getAvailableTracks();
			if (trackOptions == null)
				return;

			// Tracks are examined in list order. A default TEXT track, or any CLOSED_CAPTION
			// track, is set and ends the loop. A non-default en-us TEXT track is set but the loop
			// goes on, so a later default TEXT or CLOSED_CAPTION track replaces it. Other types
			// are skipped. Example: [TEXT fr non-default, TEXT en-us non-default, CC] sets the
			// en-us track, then the CC track, and stops.
			for (TrackOption trackOption : trackOptions) {
				if (trackOption.trackType == TrackOption.Type.TEXT) {
					if (trackOption.isDefault == true)
						playbackController.setTrackOption(trackOption);
					else {
						// Language codes are compared ignoring case, so EN-US also matches.
						if (trackOption.languageCode.equalsIgnoreCase("en-us"))
							playbackController.setTrackOption(trackOption);
						// keep looking for a default text track
						continue;
					}
				} else if (trackOption.trackType == TrackOption.Type.CLOSED_CAPTION) {
					playbackController.setTrackOption(trackOption);
				} else {
					continue;
				}
				// Reached only after a default TEXT track or a CLOSED_CAPTION track has been set.
				break;
			}
		}
	}

	@Override
	protected void playImpl(final LiveTvShow showToPlay, FrameLayout videoViewContainer) {
		Log.w (TAG, "<<<<<<<<<<<<<<<<<--- playImpl()  --->>>>>>>>>>>>>>>>>>>>>>>");
		// A new play attempt clears any earlier network error flag.
		isNetworkError = false;
		ILiveTokenResult tokenResult = getLiveTokenAndStartHeartbeat(true); // make sure a live token is issued and heartbeat manager is started

		// A missing token, show, channel or external channel id aborts playback and reports
		// through fireLiveTokenFailureError, which receives tokenResult even when it is null.
		if (tokenResult == null || tokenResult.getToken() == null || showToPlay == null || showToPlay.getChannel() == null || showToPlay.getChannel().getExtLiveChannelID() == null) {
			fireLiveTokenFailureError(tokenResult);
			return;
		}


		// call UI update on the main thread
		final LiveTVQPPlayer self = this;
		// play() runs on the main thread against the item built in the constructor; showToPlay is
		// only checked above.
		mMainThreadHandler.post(() -> {
			if (null == self.playbackController) {
				return;
			}

			try {
				self.playbackController.play();

			} catch (Exception ex) {
				Log.e(TAG, "Error playing video ", ex);
				// The code passed on is the provider short name with 1002 appended as text.
				self.fireOnError(self.getSDKProvider() + ERROR_CODE_PLAYER_INIT_FAILED, "Error init Fox Player");
			}
		});
	}

	@Override
	protected void stopPlayAndReleaseImpl(Runnable callbackOnceReleased) {
		// cleanUp only queues the teardown on mMainThreadHandler, so the callback and the released
		// event run before the controller is actually stopped.
		cleanUp();
		callbackOnceReleased.run();
		fireOnPlaybackStoppedAndPlayerReleased();
	}

	@Override
	protected void stopAndReleasePlayerOnError() {
		// Same teardown as a normal stop, but without the callback or the released event.
		cleanUp();
	}


	/**
	 * Stops playback, detaches the activity, unregisters the listeners
	 * and clears the references so the activity can be gc'ed
	 */
	private void cleanUp() {
		// call UI update on the main thread
		Log.w(TAG, "cleanUp()");
		final LiveTVQPPlayer self = this;
		// All teardown runs in one posted block. Each controller call has its own try, so a
		// failing stop still lets detach and unregistering run.
		mMainThreadHandler.post(() -> {
			try {
				if (null != self.playbackController) {
					try {
						Log.w(TAG, "calling mStreamingVideoView.stop()");
						self.playbackController.stop();
					} catch (Exception ex) {
						Log.e(TAG, "Error stopping", ex);
					}
				}

				if (null != self.playbackController) {
					try {
						self.playbackController.detachActivity(getActivity());
					} catch (Exception ex) {
						Log.w(TAG, "Error breaking down activity life cycle for QP player" + ex.getMessage());
					}
				}
				// Removed from the network manager before the receiver field is set to null below,
				// since the removal needs that same object.
				CoreManager.aNetworkManager().removeNetworkConnectivityListener(mPlaybackEventReceiver);
				// On the first run, mPlaybackEventReceiver is still set; it becomes null at the
				// end of this block.
				if ((null != self.playbackController) && (null != self.mPlaybackEventReceiver)) {
					Log.w(TAG, "calling mStreamingVideoView.unregisterEventReceiver");
					self.playbackControllerListenerHub.removeListener(mPlaybackEventReceiver);
				} else {
					Log.w(TAG, "mStreamingVideoView or mPlaybackEventReceiver is null could not unregister events");
				}

				// helpful for gc'ing this instance
				mStreamingVideoView = null;
				mPlaybackEventReceiver = null;
			} catch (Exception ex) {
				Log.e(TAG, "Error unregisterEventReceiver", ex);
			}
		});
	}

	@Override
	protected void preliminaryStopPlayOnUIThread() {
		Log.w(TAG, "preliminaryStopPlayOnUIThread");

		// Only the mNielsenSdk session is stopped here; the controller is stopped later by
		// cleanUp.
		mNielsenSdk.stop();
	}

	/**
	 * Called on PREPARED, the first point where a caption state deferred by
	 * setClosedCaptionsEnabled can be applied to the tracks.
	 */
	private void handlePlayerPrepared() {
		setupVisualText();
	}

	/**
	 * Builds the error code shown to the user from the SDK provider, the public QP error code
	 * and an optional sub code.
	 *
	 * @param errorInfo
	 * @return
	 */

	private String getFormattedErrorCode(ErrorInfo errorInfo) {
		// Example: a public error code 3005 whose internal chain holds a NetworkErrorInfo gives
		// the provider short name followed by 3005.Network. With no matching internal error, the
		// suffix is left off.
		StringBuilder sb = new StringBuilder();

		// i.e <SDK Provider><Public Qp Error Code>
		sb.append(getSDKProvider());
		sb.append(errorInfo.getPublicErrorCode());

		String subErrorCodePrefix = getSubCode(errorInfo);
		if (subErrorCodePrefix != null && subErrorCodePrefix.length() > 0) {
			sb.append("." + subErrorCodePrefix);
		}

		return sb.toString();
	}

	/**
	 * Walks the chain of internal errors to find out which SDK subsystem raised the error
	 *
	 * @param errorInfo
	 * @return
	 */
	private String getSubCode(ErrorInfo errorInfo) {
		// Walks the chain of internal errors until it meets the first NexPlayer, ObmeLia or
		// network error. Returns "" when none of them is in the chain, and the caller then adds no
		// suffix.
		String errorCode = "";
		// The starting errorInfo itself is not tested, only its internal errors, and the first of
		// the three types found wins.
		ErrorInfo internalError = errorInfo.getInternalError();
		while (internalError != null) {
			if (internalError instanceof NexPlayerErrorInfo) {
				errorCode = "NexPlayer";
				break;
			} else if (internalError instanceof ObmeLiaErrorInfo) {
				errorCode = "Authentec";
				break;
			} else if (internalError instanceof NetworkErrorInfo) {
				errorCode = "Network";
				break;
			} else {
				internalError = internalError.getInternalError();
			}
		}
		return errorCode;
	}

	/**
	 * Map the Quickplay error codes/descriptions to something we can display to the user
	 *
	 * @param errorInfo
	 * @return
	 */
	private String getErrorMessage(ErrorInfo errorInfo) {

		int quickplayErrorCode = errorInfo.getErrorCode();
		String errorDescription = errorInfo.getErrorDescription();

		NetworkErrorInfo networkErrorInfo = errorInfo.getNetworkError();

		// Descriptions are remapped only when the SDK gave a non-empty one; a null or empty
		// description is returned unchanged.
		if (errorDescription != null && !errorDescription.isEmpty()) {

			// check for network errors first
			if (networkErrorInfo != null) {
				errorDescription = "Connection failed. Please check your network settings and try again.";

			} else if (quickplayErrorCode == VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE.getErrorCode()) {
				errorDescription = "Application has failed a security check. Please reinstall the application and try again.";

			} else if (quickplayErrorCode == VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR.getErrorCode()) {
				// Invalid-parameter errors keep the SDK's own description.
				return errorDescription;

			} else if (quickplayErrorCode == VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED.getErrorCode()) {
				errorDescription = "This content is not available outside the US.";
			} else if (quickplayErrorCode == VSTBErrorCode.PLAYER_UNKNOWN_ERROR.getErrorCode() ||
					quickplayErrorCode == VSTBErrorCode.PLAYER_TIMEOUT.getErrorCode() ||
					quickplayErrorCode == VSTBErrorCode.PLAYER_NETWORK_QUALITY_FAILURE.getErrorCode()) {
				// Unknown, timeout and network-quality player errors share one generic retry
				// message.
				errorDescription = "Playback failed. Please try again.";
			}
			// otherwise just take the errorDescription
		}
		return errorDescription;
	}


	/**
	 * Single receiver for controller, ad and network callbacks; it turns controller states into
	 * the base class fire* events and drives the mNielsenSdk start calls.
	 */
	class QPPlaybackEventReceiver implements
			ATTPlaybackControllerListener, AdController.Listener, NetworkConnectivityListener {
		/**
		 * Last state seen by onStateChanged; it tells a resume (STARTED right after PAUSED) apart
		 * from a first start.
		 */
		private PlaybackControllerState prevPlayerState = null;
		/**
		 * Previous network status, used only to log the earlier network type.
		 */
		private NetworkStatus prevNetworkStatus = null;

		@Override
		public void onStateChanged(PlaybackControllerState playbackControllerState) {
			Log.w(TAG, "playbackControllerState: " + playbackControllerState.name());
			if (PlaybackControllerState.FINISHED == playbackControllerState) {
				LiveTVQPPlayer.this.fireOnPlaybackCompleted();
			} else if (PlaybackControllerState.PAUSED == playbackControllerState) {
				// nothing to do on pause
			} else if (PlaybackControllerState.PREPARED == playbackControllerState) {
				handlePlayerPrepared();
			} else if (PlaybackControllerState.PREPARING == playbackControllerState) {

			} else if (PlaybackControllerState.NOT_RUNNING == playbackControllerState) {

			} else if (PlaybackControllerState.STARTED == playbackControllerState) {

				// STARTED right after PAUSED counts as a resume, so only mNielsenSdk restarts,
				// since pause() stopped it. Any other STARTED also ends buffering, fires the
				// started event and clears isNetworkError.
				if (prevPlayerState == PlaybackControllerState.PAUSED) {

					// Launch Nielsen timer & metadata for playback.
					if (LiveTVQPPlayer.this.getActivity() != null && LiveTVQPPlayer.this.getCurrentShow() != null
							&& LiveTVQPPlayer.this.getCurrentShow().getChannel() != null) {
						Log.w(TAG, " playback resumed... calling NielsenSDKImpl.start()");
						try {
							mNielsenSdk.start(getCurrentShow().getChannel().getChannelName());
						} catch (Exception e) {
							Log.e(TAG, "Error starting nielsen", e);
						}
					}
				} else {
					LiveTVQPPlayer.this.fireOnBufferingStopped();
					LiveTVQPPlayer.this.fireOnPlaybackStarted();
					isNetworkError = false;
					// Launch Nielsen timer & metadata for playback.
					if (LiveTVQPPlayer.this.getActivity() != null && LiveTVQPPlayer.this.getCurrentShow() != null
							&& LiveTVQPPlayer.this.getCurrentShow().getChannel() != null) {
						Log.w(TAG, " playback started... calling NielsenSDKImpl.start()");
						try {
							mNielsenSdk.start(getCurrentShow().getChannel().getChannelName());
						} catch (Exception e) {
							Log.e(TAG, "Error starting nielsen", e);
						}
					}
				}
			}
			// Updated for every state, including FINISHED and states with no action. So a
			// PREPARING between PAUSED and STARTED makes that start count as a first start.
			prevPlayerState = playbackControllerState;
		}

		@Override
		public void onBufferingStateChanged(boolean isBuffering) {
			Log.d(TAG, "PlaybackBufferingEvent " + isBuffering);
			// Buffering events map one to one onto the base class start and stop events.
			if (isBuffering) {
				LiveTVQPPlayer.this.fireOnBufferingStarted();
			} else {
				LiveTVQPPlayer.this.fireOnBufferingStopped();
			}

		}

		/**
		 * A stop for any reason ends the mNielsenSdk session and clears the buffering indicator;
		 * isNetworkError is only logged here.
		 */
		@Override
		public void onPlaybackStopped(PlaybackStopReason playbackStopReason, long l) {
			try {
				// Stop Nielsen timer.
				Log.w(TAG, " playback stopped... calling NielsenSDKImpl.stop()");
				mNielsenSdk.stop();
			} catch (Exception e) {
				Log.e(TAG, "Error stopping nielsen", e);
			}

			LiveTVQPPlayer.this.fireOnBufferingStopped();


			if (isNetworkError) {
				Log.w(TAG, "playback has stopped, isNetworkError = true.. ");
			}
		}

		@Override
		public void onTrackOptionsAvailabilityChanged() {
			// When tracks appear or disappear, track selection runs again with the current caption
			// flag.
			setupVisualText();
		}

		@Override
		public void onPlaybackProgress(long currentPos, long duration) {
			Log.v(TAG, "onPlaybackProgress " + currentPos);
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			String errorDescr = errorInfo.getErrorDescription();

			int errorCode = errorInfo.getErrorCode();
			Log.e(TAG, "PlaybackErrorEvent: errorCode=" + errorCode + ", errorDescr=" + errorDescr);

			// error code 0 is not an error
			if (errorCode == 0) {
				// A zero code returns before the network flag is touched or any event is fired.
				return;
			}

			// Check network status
			if (errorInfo.getNetworkError() != null) {
				// The flag stays set until playImpl, a first STARTED or a network change clears
				// it.
				isNetworkError = true;
			}


			String errorCodeText = getFormattedErrorCode(errorInfo);
			String errorMessage = getErrorMessage(errorInfo);
			// The user sees the provider, public and sub code string together with the mapped
			// message.
			LiveTVQPPlayer.this.fireOnError(errorCodeText, errorMessage);
		}

		@Override
		public void onNetworkStatusChanged(NetworkStatus networkStatus) {
			// On the first call prevNetworkStatus is still null.
			PlaybackNetworkType prevNetworkType = QPEnumsConverter.getPlaybackNetworkType(prevNetworkStatus);
			PlaybackNetworkType networkType = QPEnumsConverter.getPlaybackNetworkType(networkStatus);

			Log.d(TAG, "networkStatus " + networkStatus);
			// Every status change first clears the flag, so only a NONE type leaves isNetworkError
			// true; a later WIFI or MOBILE status clears it again.
			isNetworkError = false;
			if (networkType != null) {
				Log.d(TAG, "CurrentNetworkType: " + networkType);
			}

			if (prevNetworkType != null) {
				Log.d(TAG, "PreviousNetworkType: " + prevNetworkType);
			}

			if (PlaybackNetworkType.MOBILE == networkType) {
			} else if (PlaybackNetworkType.NONE == networkType) {
				Log.d(TAG, "PlaybackNetworkSwitchEvent NONE");
				isNetworkError = true;
			} else if (PlaybackNetworkType.UNKNOWN == networkType) {

			} else if (PlaybackNetworkType.WIFI == networkType) {

			}
			prevNetworkStatus = networkStatus;
		}

		@Override
		public void onContextChanged(ATTPlayer.PlaybackContext playbackContext) {

		}

		@Override
		public void onStateChanged(AdController.AdState oldState, AdController.AdState newState) {
			Log.v(TAG, "onAdStateChanged " + newState);
		}

		@Override
		public void onCuePointsModified(List<CuePoint> list) {
		}

		@Override
		public void onVideoAdProgress(int currentAdPosition, int numberOfAds, long currentPos, long duration) {
			Log.v(TAG, "onAdPlaybackProgress " + currentPos);
		}

		@Override
		public void onError(AdErrorInfo adErrorInfo) {

		}

		@Override
		public void onSeekingStateChanged(boolean b) {

		}

		@Override
		public void onVideoScaleModeChanged(VideoScalingMode videoScalingMode) {

		}

		@Override
		public void onTrackOptionChanged(TrackOption trackOption) {

		}
	}

	/**
	 * Session events: only timed metadata is handled, by forwarding ID3 text to mNielsenSdk; the
	 * other callbacks do nothing.
	 */
	private class QPPlaybackEventListener implements ATTPlaybackSessionEventListener {
		@Override
		public void onPlaybackBufferedDurationChanged(BufferedRange bufferedRange) {

		}

		@Override
		public void onSeekRequested(long seekPosition) {

		}

		@Override
		public void onVariantChanged(VariantSessionInformation variantSessionInformation) {

		}

		@Override
		public void onPlaybackURLObtained(String playbackURL) {

		}

		@Override
		public void onTimedMetaDataAvailable(MetaTagInformation metaTagInfo) {
			// send ID3 tag to Nielsen SDK.
			// choose only private frame meta tag session data item
			List<MetaTag> tags = getMetaTagsByFrameType(metaTagInfo, MetaTag.FrameType.META_TAG_PRIVATE_FRAME_TYPE);
			// At most one tag comes back, and it is sent only when it is a MetaTagText; a failed
			// send is logged and not rethrown.
			for (MetaTag tag : tags) {
				if (tag instanceof MetaTagText) {        // check for valid tag type
					try {
						String metaTagText = ((MetaTagText) tag).getText();
						Log.w	 (TAG, "ID3TagEvent id3Tag = " + metaTagText);
						mNielsenSdk.sendID3Tag(metaTagText);
					} catch (Exception e) {
						Log.e(TAG, "Error sending ID3 tag to Nielsen", e);
					}
				}
			}
		}

		private List<MetaTag> getMetaTagsByFrameType(MetaTagInformation metaTagInfo, MetaTag.FrameType frameType) {
			// Starts as the immutable empty list, which is returned as is when an argument is null
			// or nothing matches, so callers must not add to the result.
			List<MetaTag> tagArray = Collections.emptyList();

			// check input parameters
			if (null == metaTagInfo) {
				return tagArray;
			}
			if (null == frameType) {
				return tagArray;
			}

			List<MetaTag> tags = metaTagInfo.getTags();
			for (MetaTag tag : tags) {
				// Matching compares the enum's toString() with the tag's type string.
				if (frameType.toString().equals(tag.getType())) {
					if (0 == tagArray.size()) {        // only the first matching tag is kept
						tagArray = new ArrayList<>();
						tagArray.add(tag);
					}
				}
			}
			return tagArray;
		}
	}

	@Override
	public void setIsNetworkError(boolean isNetworkError) {
		Log.w(TAG, "setIsNetworkError: " + isNetworkError);
		// Lets a caller override the flag that onError, onNetworkStatusChanged, playImpl and
		// onStateChanged otherwise maintain.
		this.isNetworkError = isNetworkError;
	}

	@Override
	protected boolean isPauseSupported() {
		// Pause is supported through pause() and resumePlay(), which drive the controller
		// directly.
		return true;
	}

	@Override
	public void setInHomeNetwork(boolean inHomeNetwork) {
	}
}
