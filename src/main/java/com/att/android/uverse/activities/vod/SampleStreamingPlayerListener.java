/*
 * Handles the mstblib player's callbacks for streaming playback and decides whether streaming may
 * continue on the current network. Player errors, except three filtered codes, become an alert
 * dialog. shouldContinueStreaming reads the application's per-content Wi-Fi and cellular
 * permissions and its cellular-usage warning settings, returns true only when the network is
 * allowed and no cellular warning is due, and shows a dialog for each refusal. Every dialog comes
 * from one AlertDialog.Builder and is shown through runOnUiThread, so it appears on the UI thread
 * whichever thread calls the listener. onStreamingUpdate only logs, and the other callbacks do
 * nothing.
 */
package com.att.android.uverse.activities.vod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;

import mstblib.Content;
import mstblib.PlayerListener;
import mstblib.QPError;
import mstblib.StreamingInfo;

/** This is a simple implementation of a PlayerListener object for use with the 
 * QPPlayerController.
 */
public class SampleStreamingPlayerListener implements PlayerListener {
	
	private final static String TAG = "SampleStreamingPlayerListener";
	
	private Activity activity;
	/**
	 * Shared by every dialog below: each create() yields a new dialog, whose title, message and
	 * button are then set on the dialog itself.
	 */
	private AlertDialog.Builder dialogBuilder;
	
	/** Constructor.
	 * @param activity  An instance of the activity to launch the alert dialogs on.
	 */
	public SampleStreamingPlayerListener(Activity activity) {
		this.activity = activity;
		this.dialogBuilder = new AlertDialog.Builder(activity);
	}

	@Override
	public void onPlayerError(final QPError error) {
		// error codes 1000, 609 and 610 are not shown to the user
		if (error.getErrorCode() != 1000 && 
				error.getErrorCode() != 609 &&
				error.getErrorCode() != 610) {
			// Posted to the UI thread, because dialogs must be created and shown there.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog errorDialog = dialogBuilder.create();
					errorDialog.setTitle("Error");
					errorDialog.setMessage(error.getErrorMessage() + " [Code " + error.getErrorCode() + "]");
					errorDialog.setButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					errorDialog.show();
				}
			});
		}
	}
	
	@Override
	public void onPlayerFinish() {
		
	}
	
	@Override
	public void onPlayerStart() {
		
	}
	
	@Override
	public void onStartBufferingAfterSeek() {
		
	}
	
	@Override
	public void onPlaybackResumedAfterSeek() {
		
	}

	@Override
	public void onStreamingUpdate(StreamingInfo streamingInfo) {
		
		Log.d(TAG, "StreamingInfoUpdate. ActiveTrackId: "+streamingInfo.getActiveTrackId());
		Log.d(TAG, "StreamingInfoUpdate. AudioBitRate: "+streamingInfo.getAudioBitRate());
		Log.d(TAG, "StreamingInfoUpdate. AudioNumChannels: "+streamingInfo.getAudioNumOfChannel());
		Log.d(TAG, "StreamingInfoUpdate. AudioSamplingRate: "+streamingInfo.getAudioSamplingRate());
		Log.d(TAG, "StreamingInfoUpdate. MediaDuration: "+streamingInfo.getMediaDuration());
		Log.d(TAG, "StreamingInfoUpdate. MediaType: "+streamingInfo.getMediaType());
		Log.d(TAG, "StreamingInfoUpdate. NumberTracks: "+streamingInfo.getNumberOfTracks());
		Log.d(TAG, "StreamingInfoUpdate. VideoBitRate: "+streamingInfo.getVideoBitRate());
		Log.d(TAG, "StreamingInfoUpdate. VidecCodec: "+streamingInfo.getVideoCodec());
		Log.d(TAG, "StreamingInfoUpdate. VideoFrameRate: "+streamingInfo.getVideoFrameRate());
		Log.d(TAG, "StreamingInfoUpdate. VideoHeight: "+streamingInfo.getVideoHeight()+" Width: "+streamingInfo.getVideoWidth());
		Log.d(TAG, "StreamingInfoUpdate. HashCode: "+streamingInfo.hashCode());
		Log.d(TAG, "StreamingInfoUpdate. ToString: "+streamingInfo.toString());
	}

	/**
	 * content and networkInfo must be non-null, since the first log line dereferences both.
	 */
	public boolean shouldContinueStreaming(final Content content, final NetworkInfo networkInfo) {
		Log.d(TAG, "shouldContinueStreaming was called. SampleStreamingPlayerListener. ContentId: "+content.getId()+" Network: "+networkInfo.getTypeName()+"CategoryId: "+content.getCategoryId());
		boolean retval = false;
		final ATTUverseApplication app = ActivityUtils.get(activity).getApplication();
		
		// Get the stream type and ensure it matches with the current network type
		boolean wifiPermission = app.getCurrentContentStreamingWifiPermissions();
		boolean cellPermission = app.getCurrentContentStreamingCellularPermissions();
		// True when a warning is due on every use, or when a daily warning is enabled and has
		// expired; with every-use off, daily on and not expired, it is false.
		boolean warnCellUsage = (app.getWarnCellularEachUsage() || (app.getWarnCellularOnceADay() && app.getWarnCellularOnceADayExpired())) ? true : false;
		// Only read here; this method does not record that a warning has been shown.
		boolean warnedCellUsage = app.getCurrentStreamingWarnedCellular();
		
		// Only TYPE_WIFI counts as Wi-Fi; every other network type goes through the cellular
		// branch.
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			Log.d(TAG, "shouldContinueStreaming. Wifi Permission Returning: "+wifiPermission);
			// If wifi and inadequate permissions.
			retval = wifiPermission;
			// On Wi-Fi the cellular warning settings are never checked; the result is just the
			// Wi-Fi permission.
			if(!wifiPermission){
				activity.runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog errorDialog = dialogBuilder.create();
						errorDialog.setTitle("Streaming Connection");
						errorDialog.setMessage("This show does not allow streaming over a WiFi connection.");
						errorDialog.setButton("OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						errorDialog.show();
					}
				});
			}
		}
		else
		{
			Log.d(TAG, "shouldContinueStreaming. Not Wifi. Assuming Cellular. Cellular Permission Returning: "+cellPermission);
			retval = cellPermission;
			// If cellular and inadequate permissions.
			if(!cellPermission) {
				Log.d(TAG, "shouldContinueStreaming. CellPermission False.");
				activity.runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog errorDialog = dialogBuilder.create();
						errorDialog.setTitle("Streaming Connection");
						errorDialog.setMessage("This show does not allow streaming over a cellular data connection.");
						errorDialog.setButton("OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						errorDialog.show();
					}
				});
				retval = false;
			}
			// Permission could still be false if warnings are in place.
			else if(retval && warnCellUsage && !warnedCellUsage)
			{
				Log.d(TAG, "shouldContinueStreaming. warnCellUsgage TRUE.");
				activity.runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog errorDialog = dialogBuilder.create();
						errorDialog.setTitle("Cellular Data Usage Warning");
						errorDialog.setMessage("Your show has been paused due Cellular Data Usage.  Streaming your show will resume where you left off.");
						errorDialog.setButton("OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						errorDialog.show();
					}
				});
				retval = false;
			}
			else {
				Log.d(TAG, "shouldContinueStreaming. TRUE.");
				retval = true;
			}
		}
		
		return retval;
	}
}
