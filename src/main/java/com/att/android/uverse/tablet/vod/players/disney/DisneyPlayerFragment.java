/*
 * Plays a video-on-demand title through the video platform SDK inside a player fragment, from
 * token authorization to release. onResume fetches an auth token on a background thread and then,
 * on the UI thread, asks the catalog manager for the title's catalog. The catalog callback hands
 * the catalog's first media to the player manager. The player callback wires listeners onto the
 * returned VPMediaPlayer, resumes from the saved position and starts once-per-second progress
 * updates. Boundary metadata events start an ad timer whose isAdPlaying flag blocks seeking and
 * pausing. Errors become DI-prefixed codes, and onPause, errors, completion and close all run
 * shutDown, which saves watched progress and releases the player.
 */
package com.att.android.uverse.tablet.vod.players.disney;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.controllers.PlayerControlView;
import com.att.android.uverse.tablet.activities.onnow.DisneyCaptionContainer;
import com.att.android.uverse.tablet.event.PlayerErrorOccurred;
import com.att.android.uverse.tablet.livetv.util.LocationUtils;
import com.att.android.uverse.tablet.quickplay.CCState;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.players.VODPlayerFragmentBase;
import com.att.android.uverse.tablet.vod.players.args.disney.ABCDisneyPlayerArgs;
import com.att.android.uverse.tablet.vod.players.args.disney.ABCDisneyPlayerArgsVisitor;
import com.att.android.uverse.tablet.vod.players.args.disney.ABCDisneyPlayerEpisodeArgs;
import com.att.android.uverse.tablet.vod.players.args.disney.ABCDisneyPlayerShowArgs;
import com.att.android.uverse.util.Log;
import com.evtetec.datg.videoplatforms.sdk.common.AsyncHandler;
import com.evtetec.datg.videoplatforms.sdk.common.VPAuthToken;
import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.media.VPCatalogManager;
import com.evtetec.datg.videoplatforms.sdk.media.VPGeolocation;
import com.evtetec.datg.videoplatforms.sdk.media.VPMedia;
import com.evtetec.datg.videoplatforms.sdk.media.VPMediaMetadata;
import com.evtetec.datg.videoplatforms.sdk.media.VPMediaPlayer;
import com.evtetec.datg.videoplatforms.sdk.media.VPPlayerManager;
import com.evtetec.datg.videoplatforms.sdk.models.VPCatalog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Concrete VODPlayerFragmentBase for the SDK player; playerArgs, mHandler, runOnUiThread,
 * vodIdentifier and the fire* callbacks used throughout are inherited rather than declared here.
 */
public class DisneyPlayerFragment extends VODPlayerFragmentBase {
	
	/**
	 * Codes for failures before a player exists; generatePlayerSpecificErrorMessage formats them
	 * as DI plus four digits, so 4 is shown as DI0004.
	 */
	private static final int ERROR_FAILED_TO_GET_DISNEY_AUTHORIZATION = 4;
	private static final int ERROR_FAILED_TO_GET_MEDIA_PLAYER = 5;
	private static final int ERROR_FAILED_TO_LOAD_CATALOG = 3;
	
	/**
	 * Offsets added to the base code chosen from the MediaPlayer what value, so a single displayed
	 * code carries both what and extra.
	 */
	private static final int ERROR_EXTRA_MEDIA_ERROR_IO = 1;
	private static final int ERROR_EXTRA_MEDIA_ERROR_MALFORMED = 2;
	private static final int ERROR_EXTRA_MEDIA_ERROR_TIMED_OUT = 3;
	private static final int ERROR_EXTRA_MEDIA_ERROR_UNSUPPORTED = 4;
	/**
	 * Base codes for the what value; with the offsets 1 to 4, the bases 6, 40 and 50 give 7 to 10,
	 * 41 to 44 and 51 to 54.
	 */
	private static final int ERROR_MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 6;
	private static final int ERROR_MEDIA_ERROR_SERVER_DIED = 50;
	private static final int ERROR_MEDIA_ERROR_UNDEFINED = 7;
	private static final int ERROR_MEDIA_ERROR_UNKNOWN = 40;
	
	/**
	 * PARTNER and extNetworkID together select the SDK player and catalog managers; TOKEN_TYPE
	 * labels the offsite token handed to media authorization.
	 */
	private static final String PARTNER = "att";
    private static final String TOKEN_TYPE ="offsite.attvod";
	
	public static final String TAG = "DisneyPlayerFragment";
	
	private SurfaceView mSurfaceView = null;
	private SurfaceHolder mSurfaceHolder = null;
		
	/**
	 * Volatile because SDK callbacks and the token thread read these off the UI thread; shutDown
	 * clears the player and both managers, and the catalog callback checks for that.
	 */
	private volatile DisneyCaptionContainer mCaptionContainer = null;
	private volatile VPPlayerManager mDisneyPlayerManager = null;
	private volatile VPCatalogManager mDisneyCatalogManager = null;
	private volatile VPMediaPlayer mMediaPlayer = null;
	/**
	 * One instance of each listener per fragment, reused every time playback is set up again after
	 * onResume.
	 */
	private final SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolderCallback();
	private final AsyncHandler<VPCatalog> mGetChannelCatalogHandler = new GetChannelCatalogHandler();
	private final VPMedia.VPMediaAuthorizationListener mMediaAuthorizationListener = new MediaAuthorizationListener();
	private final AsyncHandler<MediaPlayer> mGetPlayerHandler = new GetPlayerHandler();
	private final VPMediaPlayer.VPMediaMetadataListener mMetadataListener = new MediaMetadataListener();
	private final MediaPlayer.OnErrorListener mPlayerOnErrorListener = new MediaPlayerOnErrorListener();
	private final MediaPlayer.OnCompletionListener mPlayerOnCompletionListener = new MediaPlayerOnCompletionListener();
	private final MediaPlayer.OnInfoListener mPlayerOnInfoListener = new MediaPlayerOnInfoListener();
	private final MediaPlayer.OnBufferingUpdateListener mPlayerOnBufferUpdateListener = new MediaPlayerOnBufferingUpdateListener();
	private final VPCatalogManager.VPLocationRequestListener mPlayerLocationRequestListener = new MediaPlayerLocationRequestListener();
	
	
	/**
	 * isInSeekMode stops the progress timer from moving the bar while the user drags it; isPause
	 * mirrors the play/pause button; isAdPlaying blocks seeking and pausing while an ad is
	 * tracked.
	 */
	private boolean isInSeekMode = false;
	private boolean isPause = false;
	private Timer mProgressBarTimer  = null;
	private Timer mUpdateAdTimer  = null;
	private boolean isAdPlaying = false;
	/**
	 * Offsite token from authorizeAndStartHeartbeat; the token thread writes it, and it is read
	 * later when the SDK asks for authorization.
	 */
	private String token = null;
	/**
	 * extNetworkID, networkId and vodShowId are assigned only in getVodIdentifier's visitors and
	 * read by startPlayback, so they keep their default values until getVodIdentifier has run.
	 */
	private String extNetworkID;
	
	private int networkId;
	private String vodShowId;

	/**
	 * Factory method to create an instance of a DisneyPlayerFragment
	 * for the given player arguments.
	 */
	public static DisneyPlayerFragment newInstance(ABCDisneyPlayerArgs showArgs){
		Log.d(TAG, "new instance");
		DisneyPlayerFragment f = new DisneyPlayerFragment();
		Bundle args = new Bundle();
        // Stored under PLAYER_ARGS so the arguments travel with the fragment's argument Bundle
        // when the fragment is recreated.
        args.putSerializable("PLAYER_ARGS", showArgs);
        f.setArguments(args);
        return f;
	}
	
	/**
	 * Runs on every onResume. The token comes from authorizeAndStartHeartbeat, which returns it
	 * synchronously, so it is fetched on a new thread. startPlayback is posted back to the UI
	 * thread only if a token came back; with no token the heartbeat is stopped and nothing plays.
	 */
	private void startHeartbeatAndPlayback(){
		Log.d(TAG, "startHeartbeatAndPlayback()");
		
		if(getActivity() == null || isDetached()){
			Log.e(TAG, "Unable to startheartbeat and playback, activity is null");
			return;
		}
		
		fireOnLoadingStarted();
		
		Thread t = new Thread(new Runnable(){
			@Override
			public void run() {
				// The activity can go away between start() and run(); the application context is
				// passed on instead of the activity itself.
				if(getActivity() == null){
					return;
				}
				Context activityContext = getActivity().getApplicationContext();
				token = authorizeAndStartHeartbeat(activityContext, networkId, vodShowId);
				
				Log.d(TAG,"token received: " + (token != null));
				
				if(token == null){
					Log.e(TAG, "Error starting heartbeats, token is null. Calling stopHeartbeat() ");
					stopHeartbeat(); // clean up heartbeat
				}else{
					Log.d(TAG, "Got a token, starting playback");				
					
					// start playback on the UI
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							startPlayback();
						}
					});
				}
			}
		});
		t.start();
	}
	
	private void startPlayback() {
		Log.d(TAG, "startPlayback(). extNetworkID=" + extNetworkID + ", vodShowId=" + vodShowId);
		
		// The token thread can finish after the fragment is detached, so here the heartbeat is
		// stopped and everything is released instead of starting the SDK.
		if(this.isDetached()){
			Log.w(TAG, "startPlayback() called, but the activity is null or isDetached()!!! shutting down...");
			stopHeartbeat();
			shutDown();
			return;
		}
		
		_stillWatchingMonitor.onStartPlayback(2);
		
		try {
			mDisneyPlayerManager = VPPlayerManager.getPlayerManager(PARTNER,extNetworkID);
			mDisneyCatalogManager = VPCatalogManager.getCatalogManager(PARTNER,extNetworkID);
			
			// The location listener is set before getVideoCatalog, so a location request raised by
			// that load finds a listener.
			if(mDisneyCatalogManager != null){
				mDisneyCatalogManager.setOnLocationRequestListener(mPlayerLocationRequestListener);
				mDisneyCatalogManager.getVideoCatalog(vodShowId,mGetChannelCatalogHandler);
			}			
		} catch (AndroidSDKException e) {
			// Falls back to code 123 and a fixed message. The exception's own message is used only
			// when the exception also carries an ErrorCode, and a five-digit SDK code is shortened
			// by formatDisneyErrorCode before display.
			int errorCode = 123;
			String errorMessage = "Failed to get disney player or catalog manager";
			Log.e(TAG, "Disney SDK Exception: " + errorMessage, e);
			if(e.getErrorCode() != null){
				errorCode = e.getErrorCode().getErrorCode();
				if(e.getMessage() != null){
					errorMessage = e.getMessage();				
				}
			}
			fireOnError(generateDisneySDKPlayerSpecificErrorMessage(errorCode, errorMessage));
		} 
	}


	/**
	 * Handle CCState.
	 */
	@Override
	protected void setNativePlayerClosedCaptioningState(CCState ccState) {
		// A null state counts as captions off. The caption view and the player are switched
		// separately, and any exception is only logged, so a caption problem does not interrupt
		// playback.
		boolean enable = false;
		if(ccState != null) {
			enable = ccState.isCCEnabled();
		}
		
		if(isDetached()){
			return;
		}
		
		try
		{
			if(mCaptionContainer != null)
			{
				mCaptionContainer.setEnabled(enable);		
			}		
			if(mMediaPlayer != null)
			{
				mMediaPlayer.enableClosedCaptioning(enable);
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "Error enabling closed captioning");
		}
	}
	
	/**
	 * Identifies this player to the base class by the SDKProvider.Disney short name.
	 */
	@Override
	protected String getProviderCode() {		
		return VODPlayerFragmentBase.SDKProvider.Disney.shortname();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected View createPlayerContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "createPlayerContainerView() extNetworkID="+extNetworkID+", vodShowId=" + vodShowId+", networkId=" + networkId);
		
		// Inflates the surface and caption views and registers the surface callback, which only
		// logs. The SDK later draws into mSurfaceHolder, which is passed to getPlayer.
		View v = inflater.inflate(R.layout.vod_disney_player_fragment, container, false);
		mSurfaceView = (SurfaceView)v.findViewById(R.id.vod_disney_surface);
		mCaptionContainer = (DisneyCaptionContainer)v.findViewById(R.id.vod_disney_ccContainer);
		mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceHolderCallback);
        
        // setup surface
        mSurfaceView.setOnTouchListener(new View.OnTouchListener(){			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only touch-down is handled. The gesture is consumed only when an enabled control
				// view was toggled; otherwise the touch passes on.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					fireOnVideoViewTouch();
					PlayerControlView playerControlView = getPlayerControlView();
					Log.d(TAG, "playerControlView.toggleVisibility...");
					if(playerControlView != null && playerControlView.isEnabled()) {
						playerControlView.toggleVisibility();
						return true;
					}
				}
				return false;
			}
		});
        
        setupPlayerControls();
                
		return v;
	}

	@Override
	protected VODIdentifier getVodIdentifier() {
		// Casts playerArgs to the SDK args type. Through the visitor it both builds the identifier
		// and stores the IDs startPlayback needs: a show yields a VODShowIdentifier, and an
		// episode yields a VODEpisodeIdentifier with series, season and episode.
		ABCDisneyPlayerArgs disneyArgs = (ABCDisneyPlayerArgs)playerArgs;
		
		return disneyArgs.accept(new ABCDisneyPlayerArgsVisitor<VODIdentifier>() {
			@Override
			public VODIdentifier visit(ABCDisneyPlayerShowArgs showArgs) {
				Log.d(TAG, "Accept DisneyPlayerShowArgs");
				vodShowId = showArgs.getVodShowId();
				networkId = showArgs.getNetworkId();
				extNetworkID = showArgs.getExtNetworkId();
				
				String  showTitle = showArgs.getShowTitle();
				Log.d(TAG, "extNetworkID="+extNetworkID);
				return VODShowIdentifier.buildIdentifier(showArgs.getNetworkId(), showArgs.getVodShowId(), showTitle);
			}
			
			@Override
			public VODIdentifier visit(ABCDisneyPlayerEpisodeArgs episodeArgs) {
				Log.d(TAG, "Accept DisneyPlayerEpisodeArgs");
				vodShowId = episodeArgs.getVodShowId();
				networkId = episodeArgs.getNetworkId();
				extNetworkID = episodeArgs.getExtNetworkId();
				
				String showTitle = episodeArgs.getShowTitle();
				String seriesTitle = episodeArgs.getSeriesTitle();
				int seasonNumber = episodeArgs.getSeasonNumber();
				int episodeNumber = episodeArgs.getEpisodeNumber();
				Log.d(TAG, "extNetworkID="+extNetworkID);
				return VODEpisodeIdentifier.buildIdentifier(episodeArgs.getNetworkId(), 
						                                    episodeArgs.getVodShowId(), 
						                                    episodeArgs.getVodSeriesId(), 
						                                    showTitle, 
						                                    seriesTitle, 
						                                    seasonNumber, 
						                                    episodeNumber);
			}
		});
	}
	
	private void setupPlayerControls() {
		// Binds every control to this fragment's listeners, and does nothing when no control view
		// exists yet. The play/pause icon is synced from isPause, so a recreated view shows the
		// current state.
		PlayerControlView playerControlView = getPlayerControlView();
		if(playerControlView == null) { return; }

		playerControlView.setCloseButtonClickListener(closeButtonClickListener);
    	playerControlView.setFullScreenButtonClickListener(fullScreenButtonClickListener);
    	playerControlView.setPlayOnClickListener(playPauseOnClickListener);
		// Captions are always offered; the button itself only calls fireOnCCButtonClicked.
		playerControlView.setClosedCaptionButtonVisibility(true);
		playerControlView.setClosedCaptionButtonClickListener(closedCaptionButtonClickListener);
		playerControlView.setClosedCaptionEnabled(true);
		playerControlView.setOnSeekBarChangeListener(onSeekBarChangeListener);
		
		playerControlView.setVodRewindButtonClickListener(rewindButtonClickListener);
		playerControlView.setVodSkipForwardButtonClickListener(skipForwardButtonClickListener);
		
		// sets the "isLive" to false to avoid things like the seekbar listener trying to reset the position to the live position
		playerControlView.setIsLive(false);
		playerControlView.updatePlayPauseState(isPause);
		
	}
	
	private View.OnClickListener playPauseOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			handlePausePlayButtonPress();			
		}};
		
	/**
	 * Close runs shutdownAndExit, which releases the player before finishing the activity.
	 */
	private View.OnClickListener closeButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			shutdownAndExit(); // close the player
		}};
		
		private View.OnClickListener fullScreenButtonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		
		private View.OnClickListener closedCaptionButtonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "cc button clicked() ");			
				fireOnCCButtonClicked();
			}};
			
			/**
			 * Dragging only moves the displayed time. The real seek happens once, in
			 * onStopTrackingTouch, using the bar's final progress, which is in the same
			 * milliseconds as the player's position.
			 */
			private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener(){
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Programmatic updates from the progress timer also arrive here and are
					// ignored.
					if(!fromUser){
						return;
					}
					
					// no seeking during ads
					if(isAdPlaying) {
						return;
					}
					
					// A max of 0 means no duration has been set on the bar yet, so the displayed
					// time is left alone.
					int max = getPlayerControlView().getSeekBarMax();
									
					if(max > 0)
					{
						getPlayerControlView().setPlaybackProgress(progress, max);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
					// no seeking during ads
					if(isAdPlaying) {
						return;
					}

					if(mMediaPlayer != null)
					{
						int startingSeek = 0;
						Log.d(TAG, "onStartTrackingTouch() mp.getCurrentPosition()="+startingSeek);
						// Pauses the progress timer's bar updates, so they don't pull the thumb
						// back while the user drags.
						isInSeekMode = true;
					}

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Cleared before the ad check, so a drag that ends during an ad doesn't leave
					// the progress timer frozen.
					isInSeekMode = false;
					
					// no seeking during ads
					if(isAdPlaying) {
						return;
					}
					
					if(mMediaPlayer != null)
					{
						int currentPosition = mMediaPlayer.getCurrentPosition();
						Log.d(TAG, "onStopTrackingTouch() mp.getCurrentPosition()="+currentPosition);

						mMediaPlayer.seekTo(seekBar.getProgress());
					}
				}};
				
		/**
		 * Steps back 10 seconds and stops at the start: from 25000 ms it seeks to 15000, and from
		 * 7000 ms it seeks to 0.
		 */
		private View.OnClickListener rewindButtonClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// no seeking during ads
						if(isAdPlaying) {
							return;
						}
						
						if(mMediaPlayer != null)
						{
							int startingSeek = mMediaPlayer.getCurrentPosition();
							int newPosition = startingSeek - 10000;
							if(newPosition >= 0) {
								mMediaPlayer.seekTo(newPosition);
							} else {
								mMediaPlayer.seekTo(0);
							}
						}
					}};	
		/**
		 * Steps forward 10 seconds from the current position, for example from 25000 ms to 35000
		 * ms.
		 */
		private View.OnClickListener skipForwardButtonClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// no seeking during ads
						if(isAdPlaying) {
							return;
						}
						
						if(mMediaPlayer != null)
						{
							int startingSeek = mMediaPlayer.getCurrentPosition();
							int newPosition = startingSeek + 10000;
							mMediaPlayer.seekTo(newPosition);	
						}
					}};		
	
	/**
	 * Resuming is allowed during an ad but pausing is not, so the button can always restart a
	 * paused ad.
	 */
	private void handlePausePlayButtonPress() {
		if(isPause){
			resumePlayback();
		}else{
			// no pausing during ads
			if(isAdPlaying)
			{
				return;
			}
			pausePlayback();
		}
	}
	
	/**
	 * Pause the player and record the watched progress.
	 */
	@Override
	public void pausePlayback() {
		// Progress is saved on each pause. isPause and the button icon change only if pause() did
		// not throw.
		if(mMediaPlayer != null){
			try{
				mMediaPlayer.pause();		
				saveVodPercentageWatched();
				isPause = true;
				if(getPlayerControlView() != null){
					getPlayerControlView().updatePlayPauseState(isPause);
				}
			}catch(Exception ex){
				Log.e(TAG, "Error pausing playback", ex);
			}
		}
	}
	
	@Override
	public void resumePlayback() {
		// Restarts the existing player without rebuilding the SDK session, so it has no effect
		// once shutDown has released the player.
		if(mMediaPlayer != null){
			try{
				mMediaPlayer.start();
				isPause = false;
				if(getPlayerControlView() != null){
					getPlayerControlView().updatePlayPauseState(isPause);
				}
			}catch(Exception ex){
				Log.e(TAG, "Error resuming playback", ex);
			}
		}
	}

	@Override
	public void onPause() {
		// Leaving the foreground tears playback down fully rather than pausing it. onResume then
		// fetches a new token and builds a new player from the catalog.
		super.onPause();
		shutDown();
	}

	@Override
	public void onResume() {
		super.onResume();
		startHeartbeatAndPlayback();
	}

	/**
	 * Wraps a local code in the default library error text, so 3 becomes DI0003. It returns null
	 * if building the message throws, for example when getString is called while the fragment is
	 * not attached.
	 */
	protected PlayerErrorOccurred generatePlayerSpecificErrorMessage(int error) {
		
		PlayerErrorOccurred playerSpecificError = null;
		try {
			String message = getString(R.string.vod_library_error_default);
			
			String errorCodeMessage = String.format("DI%04d", error);
			playerSpecificError = new PlayerErrorOccurred(message, errorCodeMessage);
		}
		catch(Exception ex) {
			Log.e(TAG, "Failure generating player specific error. Exception: " + ex.getMessage());
		}
		
		return playerSpecificError;		
	}
	
	
	
	/**
	 * Adds an extra offset to the base chosen from what. For example, MEDIA_ERROR_SERVER_DIED with
	 * MEDIA_ERROR_TIMED_OUT gives 50 + 3, shown as DI0053. An unrecognised what keeps 40, so with
	 * MEDIA_ERROR_IO it gives DI0041, and an unrecognised extra adds nothing.
	 */
	protected PlayerErrorOccurred generateMediaPlayerSpecificErrorMessage(int error, int extra) {
		
		PlayerErrorOccurred playerSpecificError = null;
		
		try {
			String message = getString(R.string.vod_library_error_default);
			
			// just in case...
			int errorCode =  ERROR_MEDIA_ERROR_UNKNOWN;
			switch (error) {
			case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
				errorCode = ERROR_MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
				break;
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				errorCode = ERROR_MEDIA_ERROR_SERVER_DIED;
				break;		
			}

			switch (extra) {
			case MediaPlayer.MEDIA_ERROR_IO:
				errorCode += ERROR_EXTRA_MEDIA_ERROR_IO;
				break;
			case MediaPlayer.MEDIA_ERROR_MALFORMED:
				errorCode += ERROR_EXTRA_MEDIA_ERROR_MALFORMED;
				break;
			case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
				errorCode += ERROR_EXTRA_MEDIA_ERROR_TIMED_OUT;
				break;		
			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
				errorCode += ERROR_EXTRA_MEDIA_ERROR_UNSUPPORTED;
				break;				
			}

			String errorCodeMessage = String.format("DI%04d", errorCode);
			playerSpecificError = new PlayerErrorOccurred(message, errorCodeMessage);
		}
		catch(Exception ex) {
			Log.e(TAG, "Failure generating media player specific error. Exception: " + ex.getMessage());
		}
		
		return playerSpecificError;		
	}
	
	/**
	 * Uses the SDK's message when it is non-empty and the default text otherwise. The code is
	 * shortened first, so five-digit SDK codes fit the four-digit pattern.
	 */
	protected PlayerErrorOccurred generateDisneySDKPlayerSpecificErrorMessage(int error, String errorMessage) {
		
		PlayerErrorOccurred playerSpecificError = null;
		try {
			String message = getString(R.string.vod_library_error_default);
			
			// The error code we receive from disney contains too many characters so we must format it here
			error = formatDisneyErrorCode(error);

			if(errorMessage != null && !errorMessage.isEmpty()) {
				message = errorMessage;
			}

			String errorCodeMessage = String.format("DI%04d", error);
			playerSpecificError = new PlayerErrorOccurred(message, errorCodeMessage);
		}
		catch(Exception ex) {
			Log.e(TAG, "Failure generating SDK player specific error. Exception: " + ex.getMessage());
		}
		
		return playerSpecificError;		
	}

	/**
	 * Codes above 9999 lose their second digit: 12345 becomes "1" + "345", which is 1345 and is
	 * shown as DI1345. A six-digit code such as 123456 becomes 12456 and still prints with five
	 * digits, because %04d only sets a minimum width. Codes of 9999 or less, including negatives,
	 * are returned unchanged.
	 */
	private int formatDisneyErrorCode(int error) {
		if(error > 9999) {
			try{
				String disneyErrorCodeStr = Integer.toString(error);
				disneyErrorCodeStr = disneyErrorCodeStr.substring(0, 1) + disneyErrorCodeStr.substring(2);
				error = Integer.parseInt(disneyErrorCodeStr);
			}
			catch(Exception ex) {
				Log.e(TAG, "Failed Disney SDK Error Code formatting");
			}
		}
		return error;
	}

	@Override
	protected String getFriendlyMessageFromPlayerFragment(PlayerErrorOccurred error) {
		// Returns the error's own message, or an empty string for a null error.
		String message = "";
		try{
			if(error != null) {
				message = error.getErrorMessage();
			}
		}catch(Exception ex){
			Log.e(TAG, "Failure getting Friendly Message. Exception: " + ex.getMessage());
		}
		return message;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Resizes the surface after rotation or any other configuration change.
		setNativePlayerScreenSize();
	}	
	
	
	@Override
	protected void setNativePlayerScreenSize() {
		// set the surface view size manually from its adjusted layout params
		if(mSurfaceView != null && mSurfaceHolder != null)
		{
			ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
			if(layoutParams != null)
			{		
				// The base class adjusts width and height for the current screen; setFixedSize
				// then makes the surface buffer match them.
				adjustLayoutParamsBasedOnCurrentScreenConfig(layoutParams);
				mSurfaceHolder.setFixedSize(layoutParams.width, layoutParams.height);
			}
		}
	}	
		
	// Ad Timer Code
	class UpdateAdTimerTask extends TimerTask {
		/**
		 * Tracks one ad in player milliseconds. The window runs from the position at construction
		 * to that position plus the ad length: a start of 120000 with 30000 ms gives an end of
		 * 150000.
		 */
		int duration = 0;
		int endPosition = 0;
		int startingPosition = 0;
		
		public UpdateAdTimerTask(int pDuration) { 
			duration = pDuration;
			
			int currentPosition = 0;
			if(mMediaPlayer != null)
			{
				currentPosition = mMediaPlayer.getCurrentPosition();
			}
			
			startingPosition = currentPosition;
			endPosition = currentPosition + pDuration;
		}
		
		@Override
		public void run() {
			// The Timer thread only posts to mHandler. Player access happens in the posted Runnable.
			mHandler.post(new Runnable() {
				public void run() {
			// Each tick sets isAdPlaying again, reports elapsed ad time, and ends the ad when the
			// player reaches the end, is gone (position -1) or has moved before the start. With
			// start 120000 and end 150000, a reading of 135000 reports 15000 of 30000, while
			// 150000 or 100000 ends the ad.
			isAdPlaying = true;
			
			int currentPosition = -1;
			if(mMediaPlayer != null)
			{
				currentPosition = mMediaPlayer.getCurrentPosition();
			}
			
			fireOnAdvertisementProgress(currentPosition - startingPosition, duration);
			
			// Check to see if we are there yet.
			if(currentPosition >= endPosition || currentPosition < 0 || currentPosition < startingPosition) { // Ad is done
				fireOnAdvertisementFinished();
				isAdPlaying = false;
				
				// cancel() stops only this task; the Timer stays referenced in mUpdateAdTimer
				// until stopAdProgressTimer runs.
				cancel();
			}
				}
			});
		}		
	};
	
	/**
	 * The duration arrives in whole seconds. For an ad that is tracked, the task runs at once and
	 * then every 1000 ms; a short ad leaves isAdPlaying as it was.
	 */
	private void startAdTimer(int duration) {
		Log.w(TAG, "Ad is starting... adDuration=" + duration);
		
		// ads of 3 seconds or less are not tracked
		if(duration > 3) {
			// Clears a previous ad's timer and fires its finished event, so back-to-back ads never
			// leave two timers running.
			stopAd();
			isAdPlaying = true;

			fireOnAdvertisementStarted();
			mUpdateAdTimer = new Timer();
			// Seconds become milliseconds to match getCurrentPosition, so 30 becomes 30000.
			mUpdateAdTimer.schedule(new UpdateAdTimerTask(duration*1000), 0, 1000);	
		}
	}
	
	/**
	 * Fires the finished event even when no ad timer was running.
	 */
	private void stopAd() {
		stopAdProgressTimer();
		fireOnAdvertisementFinished();
	}
		
	/**
	 * Cancels and drops the ad timer, and clears isAdPlaying even if cancelling throws, so seeking
	 * and pausing are unblocked.
	 */
	private void stopAdProgressTimer() {
		try{
			if(mUpdateAdTimer != null){
				mUpdateAdTimer.cancel();
				mUpdateAdTimer.purge();
				mUpdateAdTimer = null;
			}
		}catch(Exception e){
			Log.e(TAG, "error stopping ad progress timer", e);
		}
		isAdPlaying = false;
	}
	
	@Override
	protected String getAdvertisementProgressText() {
		return getString(R.string.disney_player_advertisement_time_progress);
	}
	
	/**
	 * Answers the catalog manager's location request with the last known fix from the best enabled
	 * provider, reverse-geocoded to a postal code, with latitude and longitude sent as strings.
	 * When the fix, address or postal code is missing, it answers with three empty strings.
	 * Exceptions propagate to MediaPlayerLocationRequestListener.
	 */
	private void updateLocation() {
		if(isDetached()){
			return;
		}
		
		LocationManager lm = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
		
		Log.d(TAG, "updateLocation()");
		Criteria criteria = new Criteria();
		String bestProvider = lm.getBestProvider(criteria, true);
		Location location = lm.getLastKnownLocation(bestProvider);
		
		if(location != null) {
			String zipCode = null;
			
			Address address = LocationUtils.getAddressFromLocation(location.getLatitude(), location.getLongitude(), this.getActivity());
			
			if(address != null){
				zipCode = address.getPostalCode();
			}
		
			if(zipCode != null && mDisneyCatalogManager != null)
			{
				mDisneyCatalogManager.onLocationResponse(location.getLatitude() + "", location.getLongitude() + "", zipCode);
				return;
			}
		}
		
		Log.e(TAG, "Unable to set location data");
		mDisneyCatalogManager.onLocationResponse("", "", "");
	}
	
	/**
	 * The player is released and progress saved before the base notification, so handlers of the
	 * finished event run after teardown.
	 */
	@Override
	public void fireOnPlaybackFinished() {
		// when the playback finished, we ask for the mediaplayer to shutdown
		this.shutDown();
		
		super.fireOnPlaybackFinished();
	}
	
	@Override
	public void fireOnError(PlayerErrorOccurred playerOccurredError) {
		if(playerOccurredError != null){
			Log.e(TAG, "fireOnError PlayerSpecificError=" + 
					playerOccurredError.getErrorCode() + ":" + playerOccurredError.getErrorMessage());
			
			String message = "(" + playerOccurredError.getErrorCode() + ") " + playerOccurredError.getErrorMessage();
			
			_newRelicWrapper.reportPlaybackError(playerOccurredError.getErrorCode(), message, null);
		}
		
		shutDown(); //call shutdown so we stop the ad and playback progress
		
		super.fireOnError(playerOccurredError);
	}

	@Override
	protected void shutdownAndExit() {
		Log.d(TAG, "shutdownAndExit()");
		
		shutDown();
		
		FragmentActivity parentActivity = getActivity();
		if(parentActivity != null) { 
			Log.d(TAG, "showdownAndExit activity.finish");
			parentActivity.finish(); 
		}
	}
	
	/**
	 * Every step checks for null, so repeated calls do no extra work. Clearing the managers makes
	 * a catalog result that arrives later be ignored by GetChannelCatalogHandler.
	 */
	private void shutDown() {
		Log.d(TAG, "shutDown()");
		stopAdProgressTimer();
		releaseMediaPlayer();
		stopProgressTimer();
		mDisneyPlayerManager = null;
		mDisneyCatalogManager = null;
	}
	
	private void releaseMediaPlayer() {
		// Progress is saved before stop because saving reads the current position. release runs
		// even when stop throws, and the field is then cleared so other methods see no player.
		if(mMediaPlayer != null){
			try{
				saveVodPercentageWatched();
				mMediaPlayer.stop();
			}catch(Exception e){
				Log.e(TAG, "error stopping media player", e);
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	/**
	 * record progress.
	 */
	private void saveVodPercentageWatched(){
		// Saves only once playback has moved past 0. Times are whole seconds by integer division,
		// and one second short counts as finished: duration 3600500 ms and position 3599800 ms
		// give 3600 and 3599, so 3600 of 3600 is saved.
		if(mMediaPlayer != null && mMediaPlayer.getCurrentPosition() > 0){
			int duration = mMediaPlayer.getDuration() / 1000;
			int position = mMediaPlayer.getCurrentPosition() / 1000;

			if(duration - position == 1)
			{
				// excuse the rounding error
				position = duration;
			}

			updateVodPercentageWatched(duration, position, vodIdentifier);
		}
	}

	/**
	 * Pushes the post-seek position to the seek bar and position listeners at once, instead of
	 * waiting for the next timer tick.
	 */
	public void onPlayerSeekComplete(MediaPlayer mp) {
		Log.d(TAG, "onPlayerSeekComplete() mp.getCurrentPosition()="+mp.getCurrentPosition());
		getPlayerControlView().setPlaybackProgress(mp.getCurrentPosition(), mp.getDuration());
		fireOnVideoPositionUpdated(mp.getCurrentPosition(), mp.getDuration());
	}
	
	// Timer code for the various data we wish to update
	private void startProgressTimer() {
		// Replaces any running progress timer, then ticks after 1 ms and every 1000 ms, posting
		// each tick to mHandler so the player is read there. The bar updates only while playing,
		// not dragging, and with 0 <= position <= duration: a position of 5000 with a duration of
		// 4000 skips the bar but is still reported. hideStatusContainer runs on every tick.
		Log.d(TAG, "startProgressTimer()");
		stopProgressTimer();
		mProgressBarTimer = new Timer();
		mProgressBarTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					public void run(){ 
						if(!isInSeekMode && mMediaPlayer != null && mMediaPlayer.isPlaying()){
                            int currentPosition = mMediaPlayer.getCurrentPosition();
                            int duration = mMediaPlayer.getDuration();
                            
                            if(currentPosition >= 0 && 
                            	duration >= 0 && 
                            	currentPosition <= duration){
                                getPlayerControlView().setPlaybackProgress(currentPosition, duration);
                            }
							fireOnVideoPositionUpdated(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
						}
						
						hideStatusContainer();
						
					}
				});
			}
		}, 1, 1000);
	}
	
	private void stopProgressTimer() {
		Log.d(TAG, "stopProgressTimer()");
		if(mProgressBarTimer != null){
			
			mProgressBarTimer.cancel();
			mProgressBarTimer.purge();
			mProgressBarTimer = null;
		}
	}
	
	// Callback called during Disney media authorization.
	private final class MediaAuthorizationListener implements VPMedia.VPMediaAuthorizationListener {
		
		@Override
		public void onAuthorizationSuccess(VPMedia media) {
			Log.d(TAG, "Disney Authorization Successfully Retrieved Token");
		}

		@Override
		public void onAuthorizationFailure(VPMedia media, String message) {			
			Log.d(TAG, "Disney Authorization Failed to retrieve token with error: " + message);
			// An authorization failure becomes code 4, shown as DI0004, and fireOnError shuts
			// playback down.
			fireOnError(generatePlayerSpecificErrorMessage(ERROR_FAILED_TO_GET_DISNEY_AUTHORIZATION));
		}
		
		@Override
		public void onAuthorizationTokenRequest(VPMedia media) {
			// When the SDK asks for a token, it gets the one stored by startHeartbeatAndPlayback
			// under TOKEN_TYPE, set through the anonymous VPAuthToken's instance initializer.
			Log.d(TAG, "Disney Token Request Starting. TOKEN_TYPE=" + TOKEN_TYPE);
			media.authorizeMediaWithAuthToken(new VPAuthToken() {
				{
					setOffsiteToken(TOKEN_TYPE, token);
				}
			});
		}
	}	
	
	/**
	 * Second step of setup: a loaded catalog leads to a getPlayer request, and a failed load is
	 * shown as DI0003.
	 */
	private final class GetChannelCatalogHandler implements AsyncHandler<VPCatalog> {
		@Override
		public void onError(Exception ex) {
			Log.e(TAG, "Failed to get disney channel catalog", ex);
			fireOnError(generatePlayerSpecificErrorMessage(ERROR_FAILED_TO_LOAD_CATALOG));
		}

		@Override
		public void onSuccess(VPCatalog result) {
			Log.d(TAG, "GetChannelCatalog onSuccess");
			// The manager is read once, so the null check and getPlayer use the same reference. A
			// null means shutDown ran while the catalog was loading.
			final VPPlayerManager playerManager = mDisneyPlayerManager;
			if(playerManager == null){
				Log.w(TAG, "Ignoring channel catalog, player manager is no longer set.");
				return;
			}
			// Only the first media in the collection is played. The authorization listener is
			// hooked before getPlayer, so the SDK's token request reaches
			// MediaAuthorizationListener.
			VPMedia media = (VPMedia) result.getCollection().get(0);
			media.setOnAuthorizationListener(mMediaAuthorizationListener);
			playerManager.getPlayer(getActivity(),media,mSurfaceHolder,mGetPlayerHandler);			
		}

		@Override
		public void onAsyncTask() {

		}

	}
	
	/**
	 * Even when updateLocation throws, the catalog manager, if still set, gets an answer of three
	 * empty strings.
	 */
	class MediaPlayerLocationRequestListener implements VPCatalogManager.VPLocationRequestListener {	
		@Override
		public void onLocationRequest() {
			try{
				updateLocation();
			}catch(Exception e){
				Log.e(TAG, "Error setting location", e);
				VPCatalogManager catalogManager = mDisneyCatalogManager;
				if(catalogManager != null){
					catalogManager.onLocationResponse("", "", "");
				}
			}
		}
	}
	
	/**
	 * Only logs surface events; the player gets mSurfaceHolder directly through getPlayer.
	 */
	private final class SurfaceHolderCallback implements SurfaceHolder.Callback{

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d(TAG, "Surface Destroyed");
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.d(TAG, "Surface Created");
			
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.d(TAG, "Surface Changed");
			
		}		
	}
	
	private final class MediaPlayerOnBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener{

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int progress) {
			// Every buffering update, whatever its percentage, is reported as buffering started.
			fireOnBufferingStarted();
		}
	}
	
	private final class MediaMetadataListener implements VPMediaPlayer.VPMediaMetadataListener{

		@Override
		public void onBoundaryEventReceived(final Bundle metadata) {
			// Boundary events are handled on the UI thread, and each one first clears the caption
			// display. Only AD_START acts: its asset_duration string is parsed as a double and
			// truncated, so "30.7" starts a 30-second ad timer. AD_END and PROGRAM_START only log,
			// because the ad timer decides when an ad is over.
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Log.d(TAG, "Boundary event received on client: " + metadata.toString());
					
					if(mCaptionContainer != null) {
						mCaptionContainer.clearDisplay();
					}
					
					try{ // try finding boundaries for start/stop of advertisement and program
						String boundaryName = metadata.getString(VPMediaMetadata.METADATA_EVENT_NAME);
						if(boundaryName != null && boundaryName.equals(VPMediaMetadata.BoundaryEvents.AD_START.name())){
							Log.d(TAG, "Ad is started...");
							if(metadata.getString("asset_duration") != null)
								startAdTimer(Double.valueOf(metadata.getString("asset_duration")).intValue()); // start ad timer here with duration
						}
						else if (boundaryName != null && boundaryName.equals(VPMediaMetadata.BoundaryEvents.AD_END.name())) {
							Log.d(TAG, "Ad is ended...");
						}
						else if (boundaryName != null && boundaryName.equals(VPMediaMetadata.BoundaryEvents.PROGRAM_START.name())) {
							Log.d(TAG, "program started...");
						}
					}catch(Exception e){
						Log.e(TAG, "error processing boundary event", e);
					}				
				}				
			});			
		}		
	}
	
	// Handler to follow up on the getPlayer request and sets up the Listeners needed for the player
	private final class GetPlayerHandler implements AsyncHandler<MediaPlayer> {
		@Override
		public void onError(Exception ex) {
			// If getPlayer fails while there is no current geolocation, the SDK's outside-US
			// reason and code are shown, with the code appended to DI without four-digit padding.
			// Any other failure shows DI0005.
			Log.e(TAG, "Failed to get Disney Media Player from the player manager.", ex);

			if(VPGeolocation.getGeolocationManager().currentGeolocation == null){
				fireOnError(new PlayerErrorOccurred(
								ErrorCode.ANDROID_SDK_GEO_OUTSIDE_US.getReason(),
								"DI" + ErrorCode.ANDROID_SDK_GEO_OUTSIDE_US.getErrorCode()));
			}
			else{
				fireOnError(generatePlayerSpecificErrorMessage(ERROR_FAILED_TO_GET_MEDIA_PLAYER));
			}
		}

		@Override
		public void onSuccess(final MediaPlayer result) {
			Log.d(TAG, "GetPlayer onSuccess");
			
			// the player setup has to run on the UI thread
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					onSuccessImpl(result);
					
				}
			});	
		}
		
		private void onSuccessImpl(MediaPlayer pPlayer){
			// The player can arrive after the fragment has paused or detached. In that case it is
			// released, not stored or started.
			if(DisneyPlayerFragment.this.isDetached() || !DisneyPlayerFragment.this.isResumed()){
				Log.w(TAG, "Ignoring success in getting disney player, we are paused or detached.");
				if(pPlayer != null){
					pPlayer.release();
				}
				return;
			}
			
			// A different player already held is saved and released first, so only one player is
			// kept.
			if(mMediaPlayer != null && mMediaPlayer != pPlayer){
				releaseMediaPlayer();
			}
			mMediaPlayer = (VPMediaPlayer) pPlayer;
						
			// The caption container gets the player and receives its timed text.
			if(mCaptionContainer != null){
				mCaptionContainer.setMediaPlayer(mMediaPlayer);
				mMediaPlayer.setOnTimedTextListener(mCaptionContainer);
			}
			mMediaPlayer.setOnMediaMetadataListener(mMetadataListener);
			mMediaPlayer.setOnErrorListener(mPlayerOnErrorListener);
			mMediaPlayer.setOnCompletionListener(mPlayerOnCompletionListener);
			mMediaPlayer.setOnInfoListener(mPlayerOnInfoListener);
			mMediaPlayer.setOnBufferingUpdateListener(mPlayerOnBufferUpdateListener);
			
			// Final seek listener. When resuming, a one-shot listener runs first and swaps this
			// one in after the initial seek completes.
			final MediaPlayer.OnSeekCompleteListener seekListener = new MediaPlayer.OnSeekCompleteListener() {
				
				@Override
				public void onSeekComplete(MediaPlayer arg0) {
					Log.d("ORI", "onSeekComplete");
				 	onPlayerSeekComplete(arg0);
				}
			};
			// The resume position is in whole seconds. It seeks only when past the start and at
			// least a second before the end: 120 s gives 120000, and with a duration of 1800000
			// the check 121000 < 1800000 passes, so it seeks. With a duration of 120500 it plays
			// from the start.
			int pos = getPositionToPlaySeconds() * 1000;
			int duration = mMediaPlayer.getDuration();
			
			//if not at the start then do a seek
			if(pos > 0 && pos+1000 < duration) {// if there is less than 1 second left then don't start seeking
				
				Log.d(TAG, "Seek to previous position: position=" + pos + ", duration = " + mMediaPlayer.getDuration());
				mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
	
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						Log.d(TAG, "on My seek complete");
						onPlayerSeekComplete(mp);
						// Calls start again once the seek lands, then swaps in the final listener,
						// so later seeks don't repeat this step.
						mMediaPlayer.start();
						//register final listener
						mMediaPlayer.setOnSeekCompleteListener(seekListener);
					}
					
				});
	
				mMediaPlayer.seekTo(pos);	
				mMediaPlayer.start();
				// The bar shows the target position at once, before the seek completes.
				getPlayerControlView().setPlaybackProgress(pos, mMediaPlayer.getDuration());
			} else {
				//register final seek listener, in play from position beginning scenario
				mMediaPlayer.setOnSeekCompleteListener(seekListener);
				
				mMediaPlayer.start();
			}			
			
			// Applies the app's saved CCState now that a player exists to switch.
			setNativePlayerClosedCaptioningState(getAppSettingsManager().getCCState());
			
			fireOnVideoStarted();
			
			setupFullScreen();
			
			// Progress polling starts only after the player is stored, so its ticks find a player.
			startProgressTimer();
		}

		@Override
		public void onAsyncTask() {

		}
	}
	
	private final class MediaPlayerOnErrorListener implements MediaPlayer.OnErrorListener{

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
        	// Returning true marks the error as handled, so MediaPlayer does not also call the
        	// completion listener; fireOnError shuts down instead.
        	Log.v(TAG, "Error event: what=" + what + ", extra=" + extra);
        	fireOnError(generateMediaPlayerSpecificErrorMessage(what, extra));
        	
        	return true;
        }
    }
	
	private final class MediaPlayerOnInfoListener implements MediaPlayer.OnInfoListener{

		@Override
		public boolean onInfo(MediaPlayer arg0, int what, int extra) {
			// Returns true only for buffering start, buffering end and metadata updates; all other
			// what values are left unhandled.
			boolean handled = false;
			
			Log.d(TAG, "onInfo : arg0=" + arg0 + ", what=" + what + ", extra=" + extra);
			
			switch(what){
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					handled = true;
					fireOnBufferingStarted();
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					handled = true;
					fireOnBufferingStopped();
					break;
				case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
					handled = true;
					int position = 0;
					if(mMediaPlayer != null)
					{
						position = mMediaPlayer.getCurrentPosition();
					}
					Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE currentPosition: " + position);
					break; 
			}
			
			Log.v(TAG, "Info event: " + handled);
			
			return handled;
		}
	}
	
	private final class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener{
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Natural end of the video; fireOnPlaybackFinished saves progress and releases the
			// player before the base notification.
			fireOnPlaybackFinished();
        }
    }
}
