/*
 * Shows how much card space the app's downloaded videos use against what is left, as a two-part
 * meter with a short and a long message, and offers buttons into LibraryActivity. The four storage
 * figures come from UserContentManager only when the application reports the QP library running;
 * otherwise the fixed initial values are kept and a warning is logged. A zig-zag gesture on the
 * overlay opens TestLauncherActivity.
 */
package com.att.android.uverse.activities.more;

import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.activities.vod.LibraryActivity;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Config;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;

import mstblib.UserContentManager;

public class SpaceRemainingActivity extends UverseActivity {
    
    private static final String TAG = "SpaceRemainingActivity";
	
    /**
     * Must match the name of a gesture stored in the raw gestures resource, since recognize
     * reports predictions by those names.
     */
    private static final String GESTURE_ZIG_ZAG = "zig_zag";
    
    private ActivityUtils activityUtils;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.space_remaining_activity);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
		TextView tv = (TextView) findViewById(R.id.titleText);
		tv.setText(getResources().getString(R.string.space_remaining));

                // These values are what the screen shows when the library is not running. With
                // them the used weight is 1 / 2000000001, so the progress image takes nearly the
                // whole meter.
                long bytesUsedByApplication = 1;
                long bytesOnCardRemaining = 2000000000l;
                long totalDurationOfVideosInSeconds = 3600;
                long secondsOfRecordingOnCardRemaining = 3599;
                
                activityUtils = ActivityUtils.get(this);
                if (activityUtils.getApplication().isQpLibraryRunning()) {
                    bytesUsedByApplication = UserContentManager.getTotalBytesUsedByApplication();
                    bytesOnCardRemaining = UserContentManager.getBytesRemainingOnCard();
                    totalDurationOfVideosInSeconds = UserContentManager.getTotalDurationOfVideosInSeconds();
                    secondsOfRecordingOnCardRemaining = UserContentManager.getSecondsRemainingOnCard();
                    Log.d(TAG, "UserContentManager. TBUBA: " + bytesUsedByApplication + " BROC: " + bytesOnCardRemaining + " TDOVIS: " + totalDurationOfVideosInSeconds + " SROC: " + secondsOfRecordingOnCardRemaining + " SWV.");
                } else {
                    Log.w(TAG, "Attempting to access UserContentManager (disk space) without Library Running SWV");
                }


		//split the space meter's weight between the progress image and its padding image
		float spaceUsedWeight = (float) (bytesUsedByApplication / (bytesUsedByApplication + (double) bytesOnCardRemaining));
		// The weight is used / (used + remaining), computed in double because bytesOnCardRemaining
		// is widened first, which avoids long division truncating to 0. For example, 1 GB used and
		// 3 GB remaining gives 0.25, so the progress image gets weight 0.75 and the padding image
		// 0.25. The progress part therefore tracks remaining space, not used space.
		View spaceMeterProgressImage = findViewById(R.id.vod_show_details_space_meter_progress_image);
		LinearLayout.LayoutParams spaceMeterProgressImageParams = (LinearLayout.LayoutParams) spaceMeterProgressImage.getLayoutParams();
		spaceMeterProgressImageParams.weight = (1.0f - spaceUsedWeight);
		View spaceMeterProgressPaddingImage = findViewById(R.id.vod_show_details_space_meter_progress_padding_image);
		LinearLayout.LayoutParams spaceMeterProgressPaddingImageParams = (LinearLayout.LayoutParams) spaceMeterProgressPaddingImage.getLayoutParams();
		spaceMeterProgressPaddingImageParams.weight = spaceUsedWeight;

		TextView spaceMeterTopText = (TextView) findViewById(R.id.vod_show_details_space_meter_top_text);
		// The short message depends only on the seconds remaining; the long one also uses the
		// total duration of stored videos.
		String topText = Config.getSpaceAvailableShortMessage(getResources(), secondsOfRecordingOnCardRemaining);
		spaceMeterTopText.setText(topText);

		TextView spaceMeterBottomText = (TextView) findViewById(R.id.vod_show_details_space_meter_bottom_text);
		String bottomText = Config.getSpaceAvailableLongMessage(getResources(), totalDurationOfVideosInSeconds, secondsOfRecordingOnCardRemaining);
		spaceMeterBottomText.setText(bottomText);

		Button manageShowsButton = (Button) findViewById(R.id.space_remaining_manage_shows_button);
		manageShowsButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(SpaceRemainingActivity.this, LibraryActivity.class);
				// REORDER_TO_FRONT brings an existing LibraryActivity forward instead of stacking
				// a new one; the browse button below does the same but also sets the browse
				// action.
				i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
			}
		});
		
		Button browseDownloadsButton = (Button) findViewById(R.id.space_remaining_browse_downloads_button);
		browseDownloadsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SpaceRemainingActivity.this, LibraryActivity.class);
				i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.setAction("com.att.android.uverse.ACTION_BROWSE");
				startActivity(i);
			}
		});
		
                // Below the low threshold resource for recording time left, browsing downloads is
                // disabled while managing shows stays available.
                if (secondsOfRecordingOnCardRemaining < getResources().getInteger(R.integer.space_available_second_threshold_low)) {
                    browseDownloadsButton.setEnabled(false);
                }
                
		/*********************************Gestures*****************************************************/
		// Code for setting up the gesture overlay
		// A zig-zag gesture opens the test launcher
		final GestureLibrary gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
		// A failed load is only logged, and the gesture listener is still attached afterwards.
		if (!gestureLibrary.load()) {
		    Log.e(TAG, "Could not load gesture library.");
		}
		GestureOverlayView gestureOverlayView = (GestureOverlayView) findViewById(R.id.hidden_preferences_gestureOverlayView);
		gestureOverlayView.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {
		    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		        ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
		        // We want at least one prediction
		        Log.d(TAG, "Detected a gesture with " + predictions.size() + " predictions");
		        if (predictions.size() > 0) {
		            // GestureLibrary.recognize returns predictions sorted by descending score, so
		            // only the best match is examined. It must score above 3.0 and be named
		            // zig_zag to open the launcher.
		            Prediction prediction = predictions.get(0);
		            // We want at least some confidence in the result
		            if (prediction.score > 3.0) {
		                Log.d(TAG, "Detected good gesture: " + prediction.name + " score = " + prediction.score);
		                if (prediction.name.equals(GESTURE_ZIG_ZAG)) {
		                    startTestLauncher();
		                }
		            } else {
		                Log.d(TAG, "Detected bad gesture: " + prediction.name + " score = " + prediction.score);
		            }
		        }
		    }
    	});		
		/*********************************End Gestures*************************************************/
	}
	
	private void startTestLauncher() {
	    Intent i = new Intent(SpaceRemainingActivity.this, TestLauncherActivity.class);
	    startActivity(i);
	}
}
