/*
 * Runs a live TV player with two threads: the UI thread builds the video container and the
 * on-screen controls, and a looper worker thread runs native player setup, playback, token
 * fetching and release, which subclasses supply through abstract hooks. Events from either thread
 * are posted to a main-thread handler and delivered to a copy of the listener list. Shutdown takes
 * one of two routes that share a ConditionVariable and a stopped flag. One is a caller-driven
 * stop, blocking or async, that waits for the subclass's continue callback. The other is an error
 * or completion route that runs once, in three phases that move from the UI thread to the worker
 * and back. A still-watching monitor prompts the user and can finish the activity.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.ConditionVariable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.livetv.model.ILiveChannel;
import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenResult;
import com.att.android.uverse.tablet.livetv.model.IUser;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShowVisitor;
import com.att.android.uverse.tablet.livetv.model.NonLinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.util.LooperThread;
import com.att.android.uverse.tablet.livetv.util.SingleMethodSingleArgumentListener;
import com.att.android.uverse.tablet.players.StillWatchingMonitor;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ParseUtils;
import com.google.inject.Inject;

import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import roboguice.RoboGuice;

/**
 * initialize() sets mVideoContainer and play() passes that field to playImpl, so initialize must
 * run before play for the subclass to receive a non-null container.
 */
abstract class LiveTVPlayerBase implements LiveTVPlayer {
	private static final String TAG = LiveTVPlayerBase.class.getSimpleName();
	/**
	 * This value is the timeout in milliseconds for ConditionVariable.block. A 1 ms wait turns
	 * block into a near-instant check of whether the stop-and-release condition is already open.
	 */
	private static final int ALMOST_NON_BLOCKING = 1;

	/**
	 * This single background looper serializes native player work; posted tasks run here one at a
	 * time in posting order. shutdownWorkerThread quits it at the end of the release-notification
	 * and error paths.
	 */
	private final LooperThread mWorkerThread = new LooperThread(LiveTVPlayerBase.class.getSimpleName() + "-Worker");
	/**
	 * Fire methods copy this list before iterating, so a listener may remove itself during
	 * dispatch. The list is cleared after the final stopped, error or completion notification, so
	 * listeners get nothing after that.
	 */
	private final List<LiveTVPlayerListener> mListenerList = new ArrayList<LiveTVPlayerListener>(2);
	/**
	 * The condition starts closed. It is opened once the player has really been stopped and
	 * released, either by the subclass's continue callback or by error phase 2. Once open, later
	 * stop calls and error phases skip the release work.
	 */
	private final ConditionVariable mStopPlayAndReleaseCondition = new ConditionVariable(false);
	/**
	 * When true, reauthDuringShowTransition fetches a new token itself on the worker thread. When
	 * false, that call does nothing in this class.
	 */
	private final boolean mCheckShowTransitionFromBaseClass;
	
	@Inject
	protected INewRelicWrapper _newRelicWrapper;
	
	private LinearLayout mParentOfVideoView;
	private MediaPlayerControlsView mMediaPlayerControlsView;
	/**
	 * fireOnError writes these error fields before queuing the shutdown, and fireOnErrorPhase3
	 * reads them later. The two-argument fireOnError leaves mSubCode and mUserMessage at their
	 * previous values, which are empty strings by default.
	 */
	private String mErrorCode = "";
	private String mErrorText = "";
	private String mUserMessage = "";
	private String mSubCode = "";
	/**
	 * The field is volatile because it is written on the UI thread and read through
	 * enteredStoppedState() by code that may run on other threads. Nothing in this class resets it
	 * to false.
	 */
	private volatile boolean mEnteredStoppedState = false;
	/**
	 * The lock guards mEnteredErrorState, so concurrent error or completion reports from different
	 * threads start at most one shutdown.
	 */
	private final Object mErrorStateLock = new Object();
	private boolean mEnteredErrorState = false;
	/**
	 * This flag is remembered so the video view added in addVideoViewToLayout takes the last
	 * full-screen setting, even if setPlayerViewToFullScreen ran before initialize.
	 */
	private boolean mFullScreen = false;
	/**
	 * The handler is bound to the application's main looper; listener callbacks and view updates
	 * in this class are posted through it.
	 */
	protected final Handler mMainThreadHandler;
	/**
	 * A show transition replaces this field, and cleanupAfterContinueCallback sets it to null.
	 * Code that reads it after shutdown must handle null.
	 */
	protected LiveTvShow mShow;
	private final long mExtChannelID;
	private FragmentActivity mActivity;
	private FrameLayout mVideoContainer;
	private ILiveTVPlayerDataProvider mliveTVPlayerDataProvider;
	private ILiveTokenAndHeartbeatManager mLveTokenAndHeartbeatManager;
	private enum UnexpectedShutdownType { PlaybackCompleted, Error }
	
	/**
	 * This runnable is posted to the main thread after a show transition.
	 * cleanupBeforeBackgroundStop removes it, so a pending update cannot touch controls that are
	 * being torn down.
	 */
	private final Runnable mResetShowProgressRunnable = new Runnable() {
		@Override
		public void run() {
			resetShowProgress();
		}
	};
	
	private final Runnable mResetShowLabel = new Runnable(){
		@Override
		public void run() {
			if(mMediaPlayerControlsView != null ) {
				// The label is built as "tunerPosition callSign - title" whatever the show type.
				// It stays empty once the show has been cleared.
				String mShowLabel = "";
				if(mShow != null) {
					mShowLabel = mShow.getChannel()
							.getTunerPosition() + " " + mShow.getChannel().getChannelCallSign() + " - " + mShow.getTitle();
				}
				mMediaPlayerControlsView.setShowLabel(mShowLabel);
			}			
		}		
	};
	
	/**
	 * Only the exact string CC_ON turns captions on; any other value, including null, turns them
	 * off. The native player is updated first, then listeners are told on the main thread.
	 */
	private final SingleMethodSingleArgumentListener<String> mCCClickListener = new SingleMethodSingleArgumentListener<String>() {
		@Override
		public void handleResult(String result) {
			Log.d(TAG, "In closed caption listener, value=" + result);
			final boolean enabled = CC_ON.equals(result);
			setNativePlayerClosedCaption(enabled);
			fireOnUserChangedClosedCaption(enabled);
		}
	};
	
	 private final View.OnClickListener mCloseBtnClickListener = new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			fireOnClose();
		 }
	 };
	 
	 private final View.OnClickListener mFullscreenBtnClickListener = new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			fireFullscreenToggle();
		 }
	 };
	 
	 /**
	  * These strings are both the options shown in the caption control and the values compared in
	  * mCCClickListener and setClosedCaption.
	  */
	 private final String CC_ON = "On";
	 private final String CC_OFF = "Off";
	 
	
	/**
	 * The parent view's context is cast directly to FragmentActivity. The show needs a channel
	 * with a non-null external channel ID, because its intValue() is read here. If either
	 * condition fails, construction throws.
	 */
	LiveTVPlayerBase( final LiveTvShow show, LinearLayout parentOfVideoView, ILiveTokenAndHeartbeatManager lveTokenAndHeartbeatManager, boolean checkShowTransitionFromBaseClass, ILiveTVPlayerDataProvider liveTVPlayerDataProvider) {
		Log.d(TAG, "LiveTVPlayerBase");
		mShow = show;
		mExtChannelID = mShow.getChannel().getExtLiveChannelID().intValue();
		mParentOfVideoView = parentOfVideoView;
		mliveTVPlayerDataProvider = liveTVPlayerDataProvider;
		mCheckShowTransitionFromBaseClass = checkShowTransitionFromBaseClass;
		mLveTokenAndHeartbeatManager = lveTokenAndHeartbeatManager;	
		mActivity = (FragmentActivity) parentOfVideoView.getContext();
		// Injection fills the @Inject fields such as _newRelicWrapper, using the context of the
		// parent view stored just above.
		RoboGuice.getInjector(mParentOfVideoView.getContext()).injectMembers(this);
		
		mMainThreadHandler = new Handler(mActivity.getApplicationContext().getMainLooper());
		// Field initializers run before the constructor body, so _stillWatchingListener is already
		// set here even though it is declared further down.
		_stillWatchingMonitor = new StillWatchingMonitor(_stillWatchingListener);
		// The worker starts last, so every field a posted task may read is already assigned.
		mWorkerThread.start();		
	}
	
	// "Are you still watching?" feature for live TV playback
	protected StillWatchingMonitor _stillWatchingMonitor;
	private AlertDialog _alert;
	/**
	 * onTimeFinish shows the prompt. onAlertTimeFinish closes the activity only while the prompt
	 * is still on screen. onStop only dismisses an open prompt.
	 */
	private StillWatchingMonitor.StillWatchingListener _stillWatchingListener = new StillWatchingMonitor.StillWatchingListener() {
		
		@Override
		public void onTimeFinish() {
			// pop up the 'are you watching' dialogue
			showStillWatchingDialog();
		}
		
		@Override
		public void onAlertTimeFinish() {
			// Because finishing depends on the dialog still showing, a user who already answered
			// is not sent away when the alert timer fires later.
			if (_alert != null && _alert.isShowing()) {
				_alert.dismiss();
				if (getActivity() != null && !getActivity().isFinishing())
					getActivity().finish();
			}				
		}
		
		@Override
		public void onStop() {
			if (_alert != null && _alert.isShowing())
				_alert.dismiss();			
		}
	};
	
	/**
	 * The dialog cannot be cancelled, so back presses and outside taps do not close it; the user
	 * must choose. Positive dismisses it and restarts the monitor, negative dismisses it and
	 * finishes the activity. Dialogs must be created and shown on the UI thread.
	 */
	private void showStillWatchingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialogInterface, int id) {
            switch (id) {
              case AlertDialog.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                if (!getActivity().isFinishing())
                  getActivity().finish();
                break;
              case AlertDialog.BUTTON_POSITIVE:
                dialogInterface.dismiss();
                _stillWatchingMonitor.onRestartPlayback();
                break;
            }
          }
        };
        builder.setMessage(R.string.still_watching_dialog_title) 
        .setPositiveButton(R.string.still_watchong_dialog_positive_button, listener)
        .setNegativeButton(R.string.still_wathcing_dialog_neative_button, listener)
        .setCancelable(false);
        
        // The dialog is kept in _alert even when it is not shown because the activity is
        // finishing; the monitor callbacks check isShowing() before acting on it.
        _alert = builder.create();
        
        if (!getActivity().isFinishing()) {
        	_alert.show();
        }
	}
	
	protected LiveTvShow getCurrentShow() {
		return mShow;
	}
	
	protected FragmentActivity getActivity() {
		return mActivity;
	}
	
	protected FrameLayout getVideoContainer() {
		return mVideoContainer;
	}
	
	/**
	 * The token is requested for the show that is current at call time. Passing
	 * forSingleUseInReAuth true is how the reauth path asks for its token. The shown caller runs
	 * this on the worker thread, which is also where stopHeartbeat is invoked.
	 */
	protected ILiveTokenResult getLiveTokenAndStartHeartbeat( boolean forSingleUseInReAuth) {
		Log.d(TAG, "Get token and start heartbeat");
		ILiveTokenResult liveTokenResult = mLveTokenAndHeartbeatManager.getLiveTokenAndStartHeartbeat(mShow, false, forSingleUseInReAuth);
		return liveTokenResult;
	}
	
	private void stopHeartbeat() {
		Log.d(TAG, "Stop heartbeat");
		mLveTokenAndHeartbeatManager.stopHeartbeat();
	}
	
	/**
	 * The host name is looked up through DNS, so the call blocks for the lookup. An
	 * UnknownHostException is logged and the result is false. The outcome picks between the two
	 * timeout codes in fireLiveTokenFailureError.
	 */
	public boolean isInternetAvailable() {
		String serverip = "livetv-check.example";

		try {
			InetAddress address;
			address = InetAddress.getByName(serverip);
			return !address.equals("");
		} catch (UnknownHostException e) {
			ExceptionLogger.logException(e);
		}
		return false;
	}
	
	/**
	 * The error is chosen in this order: an IOException first, then any other exception, then the
	 * numeric code and description, and last the generic resource strings when there is no error
	 * object. Each branch ends in the error shutdown.
	 */
	protected void fireLiveTokenFailureError(ILiveTokenResult liveTokenResult) {
		Log.e(TAG, "Failed to get live token");
		String errorCode = null;
		String errorMsg = null;
		String exceptionMessage = null;
		if (liveTokenResult.getLiveTokenResultError() != null) {

			if (liveTokenResult.getLiveTokenResultError().getIOException() != null) {
				exceptionMessage = liveTokenResult.getLiveTokenResultError()
						.getIOException().getMessage();
				// A socket timeout gives NW0003 when the DNS check fails and NW0001 when it
				// succeeds.
				if (liveTokenResult.getLiveTokenResultError().getIOException() instanceof SocketTimeoutException) {
					// Network error
					if (!isInternetAvailable())
						errorCode = "NW0003";
					else
						errorCode = "NW0001";

				} else if (liveTokenResult.getLiveTokenResultError().getIOException() instanceof SSLException) {
					// SSL failures share a code with other IO errors, but their message is first
					// run through ParseUtils.replaceHexNum.
					errorCode = "NW0002";
					exceptionMessage = ParseUtils.replaceHexNum(exceptionMessage);
				} else
					errorCode = "NW0002";

				errorMsg = exceptionMessage;
			} else if (liveTokenResult.getLiveTokenResultError().getException() != null) {

				// The message has the form "SimpleClassName : message", for example
				// "IllegalStateException : bad state". If the exception has no message, "null" is
				// appended instead.
				exceptionMessage = liveTokenResult.getLiveTokenResultError()
						.getException().getClass().getSimpleName()
						+ " : "
						+ liveTokenResult.getLiveTokenResultError()
								.getException().getMessage();

				// liveTV exception
				errorCode = mActivity
						.getApplication()
						.getResources()
						.getString(
								R.string.live_tv_token_error_code);
				errorMsg = exceptionMessage;
			} else {
				// With no exception, the numeric code is zero-padded to four characters. Code 42
				// becomes "US0042", codes above 9999 keep all their digits, and -5 becomes
				// "US-005" because the sign counts toward the width.
				errorCode = "US"
						+ String.format(
								"%04d",
								liveTokenResult.getLiveTokenResultError().getCode());
				errorMsg = liveTokenResult.getLiveTokenResultError().getDescription();
			}
		} else {
			errorCode = mActivity
					.getApplication()
					.getResources()
					.getString(
							R.string.live_tv_token_error_code);
			errorMsg = mActivity
					.getApplication()
					.getResources()
					.getString(
							R.string.live_tv_token_error_message);
		}

		fireOnError(errorCode, errorMsg);
	}
	
	/**
	 * This runs on the UI thread because it inflates and attaches views. The subclass's UI-side
	 * setup must succeed before the native initialization is queued on the worker. If it fails,
	 * nothing is queued and no error is reported to listeners.
	 */
	void initialize() {
		Log.i(TAG, "Initializing " + getSDKProvider());
		addVideoViewToLayout(mActivity, mParentOfVideoView);
		// The controls are created here, but addPlayerControls attaches them to the container only
		// once playback starts.
		mMediaPlayerControlsView = new MediaPlayerControlsView( getActivity() );
        resetShowProgress();
        initShowLabel(mShow);
		if( initializeUIThreadComponentsOfNativePlayer( mActivity, mVideoContainer ) ) {
			postOnWorkerThread( new Runnable() {
				@Override
				public void run() {
					Log.v( TAG, "Initializing native player" );
					initializeNativePlayer( mActivity );
				}				
			}  );
		} else {
			Log.e( TAG, "initializeUIThreadComponentsOfNativePlayer failed, exiting initialize" );
		}
	}
	
	/**
	 * A visitor picks the label format. Linear shows include the tuner position and non-linear
	 * shows do not, for example "502 ABC - News" versus "ABC - News". Nothing happens before the
	 * controls exist.
	 */
	private void initShowLabel(LiveTvShow show) {
		if( show != null && mMediaPlayerControlsView != null ) {
			show.accept( new LiveTvShowVisitor<Object>() {
				@Override
				public Object visit(LinearLiveTvShow show) {
					String label =  show.getChannel().getTunerPosition() + " " + show.getChannel().getChannelCallSign() + " - " + show.getTitle();
					mMediaPlayerControlsView.setShowLabel(label);
					return null;
				}

				@Override
				public Object visit(NonLinearLiveTvShow show) {
					String label =  show.getChannel().getChannelCallSign() + " - " + show.getTitle();
					mMediaPlayerControlsView.setShowLabel(label);
					return null;
				}				
			});			
		}
	}


	/**
	 * Main entry point for "events" external to background worker thread
	 * Code posted on the handler will be run on the background worker thread
	 * 
	 */
	protected void postOnWorkerThread(Runnable task) {
		// Each task is wrapped so an exception is logged and swallowed, which keeps the looper
		// running. Only with the debug flag on is it rethrown out of the looper, with a checked
		// exception wrapped in RuntimeException first.
		mWorkerThread.post(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					Log.e(TAG, "Error on worker thread", e);
					ExceptionLogger.logException(e);
					if( mliveTVPlayerDataProvider.isDebugFlagEnabled() )
						throw e;
				} catch (Exception e) {
					Log.e(TAG, "Error on worker thread", e);
					ExceptionLogger.logException(e);
					if( mliveTVPlayerDataProvider.isDebugFlagEnabled() )
						throw new RuntimeException(e);
				}
			}
		});
	}
	
	protected void postOnWorkerThreadDelayed( final Runnable task, long delay) {
		// The wrapping matches postOnWorkerThread; the task runs after delay milliseconds on the
		// worker looper.
		mWorkerThread.postDelayed( new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					Log.e(TAG, "Error on worker thread", e);
					ExceptionLogger.logException(e);
					if( mliveTVPlayerDataProvider.isDebugFlagEnabled() )
						throw e;
				} catch (Exception e) {
					Log.e(TAG, "Error on worker thread", e);
					ExceptionLogger.logException(e);
					if( mliveTVPlayerDataProvider.isDebugFlagEnabled() )
						throw new RuntimeException(e);
				}
			}
		}, delay );		
		
	}
	
	/**
	 * Subclasses get the worker's Handler so they can post or remove their own callbacks on the
	 * same thread as the other player work.
	 */
	protected Handler getWorkerThreadHandler() {
		return mWorkerThread.getThreadHandler();
	}
		
	/**
	 * The shown caller runs this on the worker thread, and only after
	 * initializeUIThreadComponentsOfNativePlayer has returned true.
	 */
	protected abstract void initializeNativePlayer( FragmentActivity activity );
	
	/**
	 * This runs on the UI thread with the newly inflated container. Returning false stops
	 * initialize from queuing the native setup.
	 */
	protected abstract boolean initializeUIThreadComponentsOfNativePlayer( FragmentActivity activity, FrameLayout videoContainer );
	
	private void addVideoViewToLayout(FragmentActivity activity, LinearLayout layout) {
		Log.v(TAG, "Adding video view");
		LayoutInflater layoutInflater = LayoutInflater.from(activity.getBaseContext());
		// Passing the parent with attachToRoot false gives the container layout params suited to
		// the parent. The view is then attached by hand at index 0, ahead of the parent's other
		// children.
		mVideoContainer = (FrameLayout) layoutInflater.inflate(getVideoViewLayoutID(), layout, false);
		layout.addView(mVideoContainer, 0);
		// The stored full-screen setting is applied once the container exists, so an earlier
		// setPlayerViewToFullScreen call still takes effect.
		setNativePlayerToFullScreen( mFullScreen );
	}
	
	protected void removeVideoViewFromLayout(LinearLayout layout) {
		Log.v(TAG, "Removing video view");
		layout.removeView(mVideoContainer);
	}

	protected abstract int getVideoViewLayoutID();
	
	private void addPlayerControls() {
    	try {
    		// The controls view is removed first, so a repeated playback-started event does not
    		// add the same view twice. A failed removal is only logged.
    		getVideoContainer().removeView( mMediaPlayerControlsView );
    	} catch( Exception ex ) {
    		ExceptionLogger.logException(ex);
    	}
    	
		mMediaPlayerControlsView.showPlayPauseButton( isPauseSupported() );
		
		mMediaPlayerControlsView.setClosedCaptionOptions( new String[] { CC_ON, CC_OFF } );			
		mMediaPlayerControlsView.setClosedCaptionListener(mCCClickListener);
		mMediaPlayerControlsView.setClosedBtnListener(mCloseBtnClickListener);
		mMediaPlayerControlsView.setFullscreenBtnListener(mFullscreenBtnClickListener);
		if( isPauseSupported() ) {
			mMediaPlayerControlsView.setPlayPauseListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The state read before toggling decides the action. If the controls showed
					// playing, the player pauses and listeners get onPause; otherwise it resumes
					// and they get onResume.
					boolean playing = mMediaPlayerControlsView.isPlaying();
					mMediaPlayerControlsView.setIsPlaying( !playing );
					
					if( playing ) {
						Log.d( TAG, "Pausing video play" );
						pause();
						fireOnPause();
					} else {
						Log.d( TAG, "Resuming video play" );
						resumePlay();
						fireOnResume();	
					}
				}
			} );				
		}	
		getVideoContainer().addView( mMediaPlayerControlsView );	
	}

	/**
	 * A stopped player or a cleared show makes the call return quietly. A missing or
	 * non-streamable next show starts an error shutdown, and so does a next show that does not end
	 * strictly later than the current one. For example, current end 1000 and next end 1000 fail
	 * that last check.
	 */
	@Override
	public void handleShowTransition(LinearLiveTvShow nextShow) {
		Log.w(TAG, "handleShowTransition() ");
		if( enteredStoppedState() ) {
			Log.w(TAG, "Not handling show transition because entered stopped state" );
			return;
		}
		if (mShow == null){
			Log.w(TAG, "clean up(clean up happens within onPause()) happened first before show transition");
			return;
		}

		if (nextShow == null) {
			Log.e(TAG, "Could not get current show");
			fireOnError(
					getActivity()
							.getString(
									R.string.live_tv_cannot_retrieve_current_show_code)
							,
					getActivity().getString(
							R.string.live_tv_cannot_retrieve_current_show_message));
			return;
		}
		if (!isShowLiveStreaming(nextShow)) {
			Log.e(TAG, "Show is not live streaming");
			fireOnError(
					getActivity()
							.getString(
									R.string.live_tv_cannot_stream_current_show_code)
							,
					getActivity().getString(
							R.string.live_tv_cannot_stream_current_show_message));
			return;
		}
		if (nextShow.getEndTime() <= mShow.getEndTime()) {
			Log.e(TAG, "Current show was not updated!");
			fireOnError(
					getActivity()
							.getString(
									R.string.live_tv_cannot_update_current_show_code)
							,
					getActivity().getString(
							R.string.live_tv_cannot_stream_current_show_message));
			return;
		}
		
		// The new show is stored before the progress and label updates are posted, so when those
		// run they read the new times and title.
		mShow = nextShow;
		mMainThreadHandler.post(mResetShowProgressRunnable);

		// Listeners are notified on the calling thread here, while most other fire methods post to
		// the main thread first.
		fireOnShowTransition(nextShow);
		mMainThreadHandler.post(mResetShowLabel);
	}
	
	@Override
	public void reauthDuringShowTransition(){
		Log.d(TAG, "reauthDuringShowTransition() mCheckShowTransitionFromBaseClass=" + mCheckShowTransitionFromBaseClass);
		if (mCheckShowTransitionFromBaseClass) {
			Log.d(TAG, "reauthDuringShowTransition() calling getLiveTokenAndStartHeartbeat() from base class ");
			// When the flag is set, the token fetch is queued on the worker thread. A result with
			// a null token goes through the token failure mapping and ends in the error shutdown.
			mWorkerThread.post( new Runnable() {
				@Override
				public void run() {
					ILiveTokenResult liveTokenResult = getLiveTokenAndStartHeartbeat(true);
					if (liveTokenResult.getToken() == null) {
						Log.e(TAG, "Could not get live token during reauth");
						fireLiveTokenFailureError(liveTokenResult);
					}
				}				
			});
		}
	}
	
	private void resetShowProgress() {
		// Nothing happens until the controls exist, and nothing happens after the show has been
		// cleared.
		if( mMediaPlayerControlsView != null && mShow != null ) {
			mMediaPlayerControlsView.setShowTime( mShow.getStartTime(), mShow.getEndTime() );
		}
	}
	
	@Override
	public void addListener(LiveTVPlayerListener listener) {
		// Duplicates are allowed, so a listener added twice is notified twice. removeListener
		// takes out only the first occurrence.
		mListenerList.add(listener);
	}

	@Override
	public void removeListener(LiveTVPlayerListener listener) {
		mListenerList.remove(listener);
	}
	
    @Override
	public boolean isClosedCaptionSupported() {
		return true;
	}
    
    @Override
    public void showClosedCaptionButton( boolean value ) {
    	if( mMediaPlayerControlsView != null ) {
    		mMediaPlayerControlsView.showClosedCaptionButton( value );
    	}
    }
    
    @Override
    public void setClosedCaption( boolean enable ) {
    	if( mMediaPlayerControlsView != null ) {
    		// The on-screen selection is updated only while the controls exist. The native player
    		// is updated in every case, and listeners are not notified; that happens only for user
    		// changes through mCCClickListener.
    		String selection = enable ? CC_ON : CC_OFF;
    		mMediaPlayerControlsView.setSelectedClosedCaptionOption( selection );    		
    	}
    	
    	setNativePlayerClosedCaption( enable );    	
    }
	
	protected void fireOnUserChangedClosedCaption( final boolean enabled ) {
		// The notification is posted to the main thread, so listeners run there whatever thread
		// reported the change.
		mMainThreadHandler.post( new Runnable() {
			@Override
			public void run() {
				fireOnUserChangedClosedCaptionImpl( enabled );
			}			
		} );
	}
	
	private void fireOnUserChangedClosedCaptionImpl( boolean enabled ) {
		// create new ArrayList to prevent ConcurrentModificationException in client code
		List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		for (LiveTVPlayerListener listener : listeners) {
			listener.onUserChangedClosedCaption( enabled );
		}		
	}
	
	protected void fireOnPlaybackStarted() {
		mMainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// The stopped check runs on the main thread when the post is delivered, so a stop
				// that began in between keeps the controls from being attached. Listeners are told
				// in either case.
				if (!enteredStoppedState()) {
					addPlayerControls();
				}
				fireOnPlaybackStartedImpl();
			}				
		});
	}
	
    private void fireOnPlaybackStartedImpl() {
        // create new ArrayList to prevent ConcurrentModificationException in client code
        List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
        for (LiveTVPlayerListener listener : listeners) {
            listener.onPlaybackStarted();
        }
      
    }

    protected void fireOnBufferingStarted() {
      mMainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          fireOnBufferingStartedImpl();
        }				
      });    	
    }

    private void fireOnBufferingStartedImpl() {
      // create new ArrayList to prevent ConcurrentModificationException in client code
      List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
      for (LiveTVPlayerListener listener : listeners) {
        listener.onBufferingStarted();
      }
    }

    /**
     * The percent value is passed through unchanged; its range is whatever the subclass reports.
     */
    protected void fireOnBufferingUpdate( final int percent ) {
      mMainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          fireOnBufferingUpdateImpl( percent );
        }				
      });		
    }
    
    private void fireOnBufferingUpdateImpl( int percent ) {
      // create new ArrayList to prevent ConcurrentModificationException in client code
      List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
      for (LiveTVPlayerListener listener : listeners) {
        listener.onBufferingUpdate( percent );
      }
    }

    protected void fireOnBufferingStopped() {
      mMainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          fireOnBufferingStoppedImpl();
        }				
      });    	
    }

    private void fireOnBufferingStoppedImpl() {
      // create new ArrayList to prevent ConcurrentModificationException in client code
      List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
      for (LiveTVPlayerListener listener : listeners) {
        listener.onBufferingStopped();
      }
    }

    private void fireOnShowTransition( LinearLiveTvShow newShow ) {
		// create new ArrayList to prevent ConcurrentModificationException in client code
		List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		for (LiveTVPlayerListener listener : listeners) {
			listener.onShowTransition( newShow );
		}
	}
    
	/**
	 * This is the normal release notification. It moves to the worker to stop the heartbeat and
	 * quit the worker, then back to the main thread to notify listeners and dispose of the
	 * controls.
	 */
	protected void fireOnPlaybackStoppedAndPlayerReleased() {
		postOnWorkerThread( new Runnable() {
			@Override
			public void run() {
				fireOnPlaybackStoppedAndPlayerReleasedPhase1();
			}
		});			
	}
	
	private void fireOnPlaybackStoppedAndPlayerReleasedPhase1() {
		Log.d(TAG, "fireOnPlaybackStoppedAndPlayerReleasedPhase1() ");
		// stop the heartbeat here so it's done on the background thread,
		// since it was accessed on the background thread when created
		stopHeartbeat();
		// The worker is quit from inside one of its own tasks, so the rest of the work goes to the
		// main thread by a post.
		shutdownWorkerThread();
		mMainThreadHandler.post( new Runnable() {
			@Override
			public void run() {
				fireOnPlaybackStoppedAndPlayerReleasedPhase2();
			}
		});	
	}

	private void fireOnPlaybackStoppedAndPlayerReleasedPhase2() {
		Log.d(TAG, "fireOnPlaybackStoppedAndPlayerReleasedPhase2() ");
		// create new ArrayList to prevent ConcurrentModificationException in client code		
		List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		for (LiveTVPlayerListener listener : listeners) {
			listener.onPlaybackStoppedAndPlayerReleased();
		}
		// Clearing the list makes this the last callback listeners receive; a later error shutdown
		// finds no one to notify.
		mListenerList.clear();
		if( mMediaPlayerControlsView != null ) {
			mMediaPlayerControlsView.stopAndCleanup();
			mMediaPlayerControlsView = null;
		}
		Log.i(TAG, getSDKProvider() + " stopped and released");		
	}
	
	/**
	 * Completion uses the same run-once shutdown as errors, so whichever is reported first wins
	 * and the other is ignored.
	 */
	protected void fireOnPlaybackCompleted() {
		Log.d(TAG, "fireOnPlaybackCompleted() start");		
		startShutdownSequenceAfterUnexpectedCondition( UnexpectedShutdownType.PlaybackCompleted );
		Log.d(TAG, "fireOnPlaybackCompleted() end");
	}
	
	protected void fireOnError(String errorCode, String errorText) {
		Log.e(TAG, "fireOnError, errorCode=" + errorCode + ", errorMsg=" + errorText);
		// The code and text are stored before the run-once check, so a later call that is itself
		// ignored still replaces the values phase 3 reports, if phase 3 has not run yet.
		mErrorCode = errorCode;
		mErrorText = errorText;
		startShutdownSequenceAfterUnexpectedCondition( UnexpectedShutdownType.Error );
	}

	protected void fireOnError(String errorCode, String subCode, String errorText, String userMessage) {
		// The extra fields are set first, then the two-argument path is reused.
		mSubCode = subCode;
		mUserMessage = userMessage;
		fireOnError( errorCode, errorText );
	}
	
	private void startShutdownSequenceAfterUnexpectedCondition(final UnexpectedShutdownType shutdownType) {
		Log.e(TAG, "startShutdownSequenceAfterUnexpectedCondition" );
		// The flag is set inside the lock and the post happens outside it, so the first caller
		// from any thread wins and the lock is not held while posting.
		synchronized (mErrorStateLock) {
			if( mEnteredErrorState ) {
				Log.w( TAG, "Already entered error state, ignoring startShutdownSequenceAfterUnexpectedCondition " + shutdownType );
				return;
			}
			
			mEnteredErrorState = true;
		}
		
		mMainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				fireOnErrorPhase1( shutdownType );
			}			
		} );					
	}
			
	/**
	 * This runs on the main thread. If a caller-driven stop has already opened the condition, the
	 * UI cleanup is skipped. Otherwise the player is marked stopped and UI-side cleanup runs, and
	 * any failure there is logged so the shutdown continues.
	 */
	private void fireOnErrorPhase1( final UnexpectedShutdownType shutdownType ) {
		Log.e( TAG, "fireOnErrorPhase1" );	
		if( mStopPlayAndReleaseCondition.block( ALMOST_NON_BLOCKING ) ) {
			Log.w( TAG, "Player already stopped, continuing with release proper" );
		} else {
			mEnteredStoppedState = true;
			
			try {
				cleanupBeforeBackgroundStop();
			} catch( Exception ex ) {
				Log.e( TAG, "Error while cleaning up before background stop while on error", ex );
				ExceptionLogger.logException(ex);
			}
		}
		
		// The native release runs on the worker thread, after any tasks already queued there.
		postOnWorkerThread( () -> {
			fireOnErrorPhase2( shutdownType );		
		});
	}
	
	/**
	 * This runs on the worker thread. It releases the player unless a stop already opened the
	 * condition, then opens the condition so a thread waiting in stopPlayAndReleaseBlocking wakes
	 * up.
	 */
	private void fireOnErrorPhase2( final UnexpectedShutdownType shutdownType ) {
		Log.e( TAG, "fireOnErrorPhase2" );
		
		if( mStopPlayAndReleaseCondition.block( ALMOST_NON_BLOCKING ) ) {
			Log.w( TAG, "Player already stopped, continuing with release proper" );
		} else {
			stopAndReleasePlayerOnError();
			mStopPlayAndReleaseCondition.open();
		}
		
		// put this here so it's done on background thread
		// since it should have been access on background thread when created
		stopHeartbeat();
		
		// Once the worker quits, phase 3 goes back to the main thread for the remaining UI work.
		shutdownWorkerThread();			
	
		mMainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				fireOnErrorPhase3( shutdownType );
			}			
		} );				
	}
	
	private void fireOnErrorPhase3( final UnexpectedShutdownType shutdownType ) {
		Log.e( TAG, "fireOnErrorPhase3" );
		// The video view is removed before listeners hear of the shutdown. Each listener then gets
		// onError with the stored details or onPlaybackCompleted, and the list is cleared
		// afterwards.
		cleanupAfterContinueCallback();
		
		// create new ArrayList to prevent ConcurrentModificationException in client code
		List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		for (LiveTVPlayerListener listener : listeners) {
			
			switch( shutdownType ) {
			case Error:
				listener.onError(mErrorCode, mSubCode, mErrorText, mUserMessage);
				break;
			case PlaybackCompleted:
			// Any type other than Error is reported as a completion.
			default:
				listener.onPlaybackCompleted();
				break;		
			}		
		}
		mListenerList.clear();
		Log.e(TAG, getSDKProvider() + " done with shutdown " + shutdownType );		
	}
	
	private void shutdownWorkerThread() {
		mWorkerThread.quit();
	}
	
    private void fireOnPause() {
    	mMainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// create new ArrayList to prevent ConcurrentModificationException in client code
		        List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		        for (LiveTVPlayerListener listener : listeners) {
		            listener.onPause();
		        }				
			}    		
    	});
        
    }
    
    private void fireOnResume() {
    	mMainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// create new ArrayList to prevent ConcurrentModificationException in client code
		        List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		        for (LiveTVPlayerListener listener : listeners) {
		            listener.onResume();
		        }				
			}    		
    	});    	        
    }
    
    private void fireOnClose() {
    	mMainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// create new ArrayList to prevent ConcurrentModificationException in client code
		        List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		        for (LiveTVPlayerListener listener : listeners) {
		            listener.onClose();
		        }				
			}    		
    	});
        
    }
    
    private void fireFullscreenToggle() {
    	mMainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// create new ArrayList to prevent ConcurrentModificationException in client code
		        List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		        for (LiveTVPlayerListener listener : listeners) {
		            listener.onFullscreenToggle();
		        }				
			}    		
    	});        
    }
    
    /**
     * The ad start and end events go through the same main-thread post and list copy as the other
     * notifications.
     */
    protected void fireAdStarted() {
    	Log.d(TAG, "fireAdStarted");
    	mMainThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// create new ArrayList to prevent ConcurrentModificationException in client code
		        List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		        for (LiveTVPlayerListener listener : listeners) {
		            listener.onAdStarted();
		        }								
			}
		});
    }

    protected void fireAdEnded() {
    	Log.d(TAG, "fireAdEnded");
    	mMainThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// create new ArrayList to prevent ConcurrentModificationException in client code
		        List<LiveTVPlayerListener> listeners = new ArrayList<LiveTVPlayerListener>(mListenerList);
		        for (LiveTVPlayerListener listener : listeners) {
		            listener.onAdEnded();
		        }									
			}
		});
    }
    
	@Override
	public abstract String getSDKProvider();
	
	@Override
	public abstract void setInHomeNetwork(boolean value );
	
	@Override
	public void setIsNetworkError( boolean value ) {
		
	}
	
	
	@Override
	public void setPlayerViewToFullScreen( boolean value ) {
		// The flag is stored even when there is no activity or resources, so a later
		// addVideoViewToLayout still applies it.
		mFullScreen = value;
		if( getActivity() == null || getActivity().getResources() == null )
			return;
		
		setNativePlayerToFullScreen( value );
		
		if( mMediaPlayerControlsView != null ) {
			mMediaPlayerControlsView.setIsFullscreen( value );
		}
	}
	
	protected abstract void setNativePlayerToFullScreen( boolean value );
	
	protected abstract void setNativePlayerClosedCaption( boolean value );
	
	@Override
	public void play() {
		Log.d(TAG, "play()");
		// The monitor starts on the calling thread. playImpl receives the show and container as
		// they are when the task runs on the worker, not as they were when play() was called.
		_stillWatchingMonitor.onStartPlayback(1);
		postOnWorkerThread( new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "Calling playImpl" );
				playImpl( mShow, mVideoContainer );
			}
		} );
	}
	
	/**
	 * This runs on the UI thread. It returns at once if the player is already released. Otherwise
	 * it queues the release on the worker, unless an earlier stop already did, and waits for the
	 * continue callback. On success or timeout alike, the video view is then removed.
	 */
	@Override
	public void stopPlayAndReleaseBlocking() {  
		Log.d(TAG, "stopPlayAndReleaseBlocking()");
		
		if( mStopPlayAndReleaseCondition.block( ALMOST_NON_BLOCKING ) ) {
			Log.v(TAG, "stopPlayAndRelease already done" );
			return;
		} 
		_stillWatchingMonitor.onStopPlayback();
		// If a stop or error shutdown has already set the flag, no second release is queued and
		// this call only waits on the same condition.
		if (!mEnteredStoppedState) {
			mEnteredStoppedState = true;
			cleanupBeforeBackgroundStop();
			
			Log.v(TAG, "Posting on worker thread stopPlayAndReleaseImpl");
			postOnWorkerThread( new Runnable() {

				@Override
				public void run() {
					Log.v(TAG, "Calling stopPlayAndReleaseImpl" );
					stopPlayAndReleaseImpl( new Runnable() {
						@Override
						public void run() {
							Log.v( TAG, "Continue callback was called" );
							mStopPlayAndReleaseCondition.open();
						}						
					});
				}					
			} );
		}
		Log.v(TAG, "waiting/blocking for stopPlayAndRelease callback" );
		// The UI thread waits at most 4500 ms. A timeout is only logged, and the cleanup goes
		// ahead anyway.
		boolean timedOut = !mStopPlayAndReleaseCondition.block( 4500 );
		if( timedOut ) {
			Log.e(TAG, "Timed out waiting for stopPlayAndRelease callback, must let UI thread continue");			
		}
		cleanupAfterContinueCallback();
	}	
	
	/**
	 * In this variant the continue callback opens the condition and posts the view cleanup to the
	 * main thread, so the caller does not wait. If a stop is already in progress, it returns
	 * without scheduling anything.
	 */
	@Override
	public void stopPlayAndReleaseAsync() {
		Log.d(TAG, "stopPlayAndReleaseAsync()");
		
		if( mStopPlayAndReleaseCondition.block( ALMOST_NON_BLOCKING ) ) {
			Log.v(TAG, "stopPlayAndRelease already done" );
			return;
		}
		_stillWatchingMonitor.onStopPlayback();
		
		if (!mEnteredStoppedState) {
			mEnteredStoppedState = true;
			cleanupBeforeBackgroundStop();
			
			Log.v(TAG, "Posting on worker thread call to stopAndReleaseImpl");
			postOnWorkerThread( new Runnable() {
				@Override
				public void run() {
					Log.v(TAG, "Calling stopPlayAndReleaseImpl" );
					stopPlayAndReleaseImpl( new Runnable() {
						@Override
						public void run() {
							Log.v( TAG, "Continue callback was called" );
							mStopPlayAndReleaseCondition.open();
							
							mMainThreadHandler.post(new Runnable() {
								@Override
								public void run() {
									cleanupAfterContinueCallback();
								}				
							});								
						}						
					});
				}	

			} );
		}
	}
	
	/**
	 * This main-thread work runs before the worker stops the player: captions are turned off, the
	 * subclass's early stop hook runs, and any pending progress reset is cancelled.
	 */
	private void cleanupBeforeBackgroundStop() {
		Log.d(TAG, "cleanupBeforeBackgroundStop()");
		setClosedCaption( false );
		preliminaryStopPlayOnUIThread();
		mMainThreadHandler.removeCallbacks(mResetShowProgressRunnable);
	}
	
	private void cleanupAfterContinueCallback() {
		Log.d(TAG, "cleanupAfterContinueCallback()");
		// The check on mParentOfVideoView means the body runs at most once, although both the
		// blocking stop and error phase 3 can call this. Afterwards the container and show are
		// null.
		if( mParentOfVideoView != null ) {
			removeVideoViewFromLayout( mParentOfVideoView );
			mVideoContainer = null;
			mShow = null;
			mParentOfVideoView = null;
		}	
	}
	
    /**
     * Subclasses may override this hook; the default does nothing.
     */
    protected void preliminaryStopPlayOnUIThread() {
    }
    
	protected abstract void pause();
	
	protected abstract void resumePlay();
	
	protected abstract boolean isPauseSupported();
	
	protected boolean enteredStoppedState() {
		return mEnteredStoppedState;
	}
	
	protected abstract void playImpl( LiveTvShow show, FrameLayout videoContainer );

	protected abstract void stopPlayAndReleaseImpl( Runnable continueCallback );
	
	protected abstract void stopAndReleasePlayerOnError();
	   
	/**
	 * The check only requires the show, its channel and the channel's external ID to be non-null;
	 * air times are not checked.
	 */
	protected boolean isShowLiveStreaming(LiveTvShow show) {
		boolean isLiveStreaming = false;
		if (show == null) {
			Log.d(TAG, "Show can't be played since show is null.");
		}else{
			ILiveChannel channel = show.getChannel();
			if (channel == null) {
				Log.d(TAG, "Show can't be played since channel held by show is null"); 
			}else{
				if (channel.getExtLiveChannelID() == null) {
					Log.e(TAG, "Show can't be played since extLiveChannelId is null");
				}else{
					isLiveStreaming = true;
				}
			}
		}
		Log.d(TAG, "isShowLiveStreaming returning: " + isLiveStreaming);
		return isLiveStreaming;
	}
	
	protected boolean isClosedCaptioningEnabled(){
		// Data-provider values are read through on every call and not cached here.
		return mliveTVPlayerDataProvider.isClosedCaptioningEnabled();

	}
	
	protected PreferencesClosedCaptionPresentationModel getEnhancedClosedCaptionFormat() {
		return mliveTVPlayerDataProvider.getEnhancedClosedCaptionFormat();
	}
	
	protected boolean isDebugFlagEnabled() {
		return mliveTVPlayerDataProvider.isDebugFlagEnabled();
	}
	
	public IUser getUser() {
		return mliveTVPlayerDataProvider.getUser();
	}	

	@Override
	public void toggleMediaControlsVisibility() {
		if( mMediaPlayerControlsView != null ) {
			mMediaPlayerControlsView.toggleMediaControlsVisibility();
		}		
	}
		
	/**
	 * The width always fills the parent. In full screen or portrait, the height is 9/16 of a
	 * screen side, using the shorter side in portrait and the longer side otherwise, with integer
	 * division. Portrait 1200x1920 gives 675, and landscape full screen 1920x1200 gives 1080.
	 * Landscape without full screen fills the height.
	 */
	protected void adjustLayoutParamsBasedOnCurrentScreenConfig( boolean fullScreen, ViewGroup.LayoutParams params ) {
		if( params == null || getActivity() == null ) {
			return;
		}
		int orientation = getActivity().getResources().getConfiguration().orientation;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		if( fullScreen || orientation == Configuration.ORIENTATION_PORTRAIT ) {
			DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			int minSide = (orientation == Configuration.ORIENTATION_PORTRAIT ? Math.min( width, height ) : Math.max( width, height ) );
			
			params.height = ( minSide * 9 ) / 16;				
			
		} else {
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}		
	}
	
	/**
	 * The keep-screen-on window flag is set while value is true and cleared otherwise. Nothing
	 * happens without an activity or window.
	 */
	protected void setScreenLock( boolean value ) {
		if( getActivity() != null && getActivity().getWindow() != null ) {
			if( value ) {
				getActivity().getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
			} else {
				getActivity().getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
			}
		}
	}
}
