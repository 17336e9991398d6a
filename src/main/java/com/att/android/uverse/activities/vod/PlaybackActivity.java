/*
 * Full-screen player for one episode, identified by the id and context path in the launching
 * intent. startPlayback waits for the playback library to start, then launches this activity for a
 * result and registers a listener that stops playback if the activity comes back cancelled. The
 * activity is the static Player's listener from create until destroy. Each resume builds a fresh
 * player view and media controller, shows a loading dialog and plays from the last pause point
 * with background web-service updates disabled; each pause stops playback and re-enables those
 * updates. Player callbacks close dialogs, show seek progress, finish on completion and pass
 * errors to ErrorHandler, which finishes the activity afterwards.
 */
package com.att.android.uverse.activities.vod;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.Log;

import mstblib.Content;
import mstblib.Episode;
import mstblib.Player;
import mstblib.PlayerListener;
import mstblib.QPError;
import mstblib.StreamingInfo;

/**
 * This activity plays the provided content.  Other activities need to launch
 * this activity using the "startPlayback" method so that playback is stopped
 * when the activity returns canceled.
*/

public class PlaybackActivity extends UverseActivity implements PlayerListener
{
	
	/**
	 * Intent extra keys; onCreate and startPlayback use the same literals.
	 */
	public static final String EXTRA_EPISODE_ID = "EpisodeID";
	public static final String EXTRA_EPISODE_CONTEXT_PATH = "ContextPath";
	private static final String TAG = "PlaybackActivity";
	/**
	 * Matched by the result listener in startPlayback, so results for other request codes pass
	 * through untouched.
	 */
	private static final int PLAYBACK_ACTIVITY_REQUEST_CODE = 42;
	private ActivityUtils u;
	private Content content;
	private boolean listenerSet = false;
	private QPMediaControllerImpl mediaController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered first so that player callbacks reach this instance; cleared in onDestroy.
		Player.setListener(this);
		
		// The full-screen flags and no-title feature must come before setContentView, which
		// happens in onResume.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
        Bundle myBundle = getIntent().getExtras();
        content = (Content)myBundle.get(Content.class.getName());
        
		u = ActivityUtils.get(this);
		// A missing id reads as 0, and the check below rejects it by throwing, so onCreate does
		// not complete.
		long id = getIntent().getLongExtra("EpisodeID", 0L);
		if (id == 0)
			throw new IllegalArgumentException("Episode ID extra must be non-zero");
		// A missing path becomes the empty string.
		String contextPath = getIntent().getStringExtra("ContextPath");
		if (contextPath == null || contextPath.equals(""))
			contextPath = "";
		content = new Content(id, contextPath);
		Log.d(TAG, "Content. ID: "+id+" Path: "+contextPath);
		if (content == null) Log.d(TAG, "Content is null!");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The loading dialog is cancelled by onPlayerStart, onPlayerError or onPause, whichever
		// comes first.
		u.getProgressDialog("Loading...").show();
		// The view and controller are rebuilt on every resume because onPause stops playback.
		FrameLayout playerView = (FrameLayout)getLayoutInflater().inflate(R.layout.download_player, null);
		mediaController = new QPMediaControllerImpl(playerView, content, this);
		setContentView(playerView);
		Player.playFromLastPausePoint(content, mediaController);	
		ActivityUtils.get(this).getWebService().disableBackgroundUpdates();
		if (!listenerSet) {
			listenerSet = true;
		}
	}
	
	@Override
	protected void onPause() {
		Log.i(TAG, "lifetime:pausing");
		super.onPause();
		u.cancelProgressDialog();
		// Stopping on each pause means playback resumes from the last pause point when onResume
		// runs again.
		Player.stopPlayback();
		ActivityUtils.get(this).getWebService().enableBackgroundUpdates();
		if (listenerSet) {
			listenerSet = false;
		}
	}
	
	@Override
	protected void onStop() {
		Log.i(TAG, "lifetime:stopping");
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "lifetime:destroying");
		Player.setListener(null);
		super.onDestroy();
	}
	
	public void onPlayerStart() {
		Log.i(TAG, "starting player");
		u.cancelProgressDialog();
	}
	
	public void onPlayerFinish() {
		finish();
	}
	
	public void onPlayerError(QPError error) {
		Log.d(TAG, "onPlayerError: canceling progress...");
		u.cancelProgressDialog();
		Log.d(TAG, "onPlayerError: handling error");
		ErrorHandler.handleQPError(this, error, new Runnable() {
			public void run() {
				PlaybackActivity.this.finish();
			}
		});
	}
	
	public void onStartBufferingAfterSeek() {
		Log.i(TAG, "starting to seek");
		// The seek dialog is shown only while u reports the activity as running, and it is posted
		// with runOnUiThread because it is a UI change.
		if (u.isRunning()) {
			runOnUiThread(new Runnable() {
				public void run() {
					Log.i(TAG, "displaying seek progress");
					u.getProgressDialog("Seeking...").show();
				}
			});
		}
	}
	
	public void onPlaybackResumedAfterSeek() {
		Log.i(TAG, "resuming after seek");
		runOnUiThread(new Runnable() {
			public void run() {
				u.cancelProgressDialog();
			}
		});
	}
	
	public void onStreamingUpdate(StreamingInfo streamingInfo) {
	}
	
	/**
	 * Streaming always continues, whatever the content or network.
	 */
	public boolean shouldContinueStreaming(Content content, NetworkInfo network) {
		return true;
	}
	public static void startPlayback(final Activity caller, final Episode e) {
		ActivityUtils.get(caller).getApplication().runOnQpLibraryStart(new Runnable() {
			public void run() {
				Intent i = new Intent(caller, PlaybackActivity.class);
				i.putExtra("EpisodeID", e.getId());
				i.putExtra("ContextPath", e.getContextPath());
				ActivityUtils.get(caller).addResultListener(new ActivityUtils.ActivityResultListener() {
					public boolean handleResult(int requestCode, int resultCode, Intent intent) {
						// Returning false passes other results to other listeners; only a
						// cancelled return from this request stops playback.
						if (requestCode != PLAYBACK_ACTIVITY_REQUEST_CODE || resultCode != Activity.RESULT_CANCELED)
							return false;
						Player.stopPlayback();
						return true;
					}
				});
				// Starts only after the playback library has started, since it runs inside
				// runOnQpLibraryStart.
				caller.startActivityForResult(i, PLAYBACK_ACTIVITY_REQUEST_CODE);
			}
		});
	}
	
}
