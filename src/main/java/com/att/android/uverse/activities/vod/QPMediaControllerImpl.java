/*
 * Builds the on-screen playback controls for a player view and hands them to the mstblib player
 * through the QPMediaController interface. The constructor inflates the media_controls layout into
 * the player view, then finds the surface, panels, buttons, seek bar and time labels inside it.
 * Callers attach click handlers through the three setters, while the player's callbacks switch the
 * pause/play icon and refresh the time labels. formatBuilder and formatter are shared by every
 * time conversion, and the builder is cleared before each one.
 */
package com.att.android.uverse.activities.vod;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.att.android.uverse.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Formatter;
import java.util.Locale;

import mstblib.Content;
import mstblib.QPMediaController;
import mstblib.QPSurfaceView;

/** Content-agnostic implementation of the QPMediaController interface */
public class QPMediaControllerImpl implements QPMediaController {
	// time display
	private StringBuilder formatBuilder = new StringBuilder();
	/**
	 * The Formatter appends into formatBuilder, so the builder must be emptied before every format
	 * call or the text would pile up.
	 */
	private Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
	/**
	 * Last duration written to durationText; the initial 0 means the first update with a nonzero
	 * duration always sets the label.
	 */
	private long duration = 0;

	private QPSurfaceView surfaceView;
	private ArrayList<View> viewsToShow;
	private SeekBar seekBar;
	private ImageButton pausePlayButton;
	private ImageButton rewindButton;
	private ImageButton fastForwardButton;
	private TextView currentTimeText;
	private TextView durationText;
	
	public QPMediaControllerImpl(ViewGroup playerView, Content content, Activity activity) {
		surfaceView = (QPSurfaceView) playerView.findViewById(R.id.download_surface_view);
		RelativeLayout mediaControlLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.media_controls, null);
		// Added before the lookups below, because the controls exist only inside the inflated
		// layout and are found through playerView.
		playerView.addView(mediaControlLayout);
		
		// Only the top and bottom panels go here, and getViews returns this same list.
		viewsToShow = new ArrayList<View>();
		viewsToShow.add(playerView.findViewById(R.id.media_controller_top_panel));
		viewsToShow.add(playerView.findViewById(R.id.media_controller_bottom_panel));
		
		seekBar = (SeekBar) playerView.findViewById(R.id.media_seek_bar);
		pausePlayButton = (ImageButton) playerView.findViewById(R.id.media_pause_play_button);
		rewindButton = (ImageButton) playerView.findViewById(R.id.media_rewind_button);
		fastForwardButton = (ImageButton) playerView.findViewById(R.id.media_fast_forward_button);
		currentTimeText = (TextView) playerView.findViewById(R.id.media_current_time_text);
		durationText = (TextView) playerView.findViewById(R.id.media_duration_text);
		// The scale button is hidden, so only play/pause, rewind and fast-forward are usable.
		playerView.findViewById(R.id.media_scale_button).setVisibility(View.GONE);
		
		TextView contentNameTextView = (TextView) playerView.findViewById(R.id.media_content_name_text);
		String contentTitle = "";
		contentNameTextView.setText(contentTitle);
		
		// Placeholder text until the first onVideoTimeUpdated call arrives.
		currentTimeText.setText("00:00");
		durationText.setText("00:00");
	}
	
	public QPSurfaceView getSurfaceView() {
		return surfaceView;
	}
	
	public Collection<View> getViews() {
		return viewsToShow;
	}
	
	public SeekBar getSeekBar() {
		return seekBar;
	}
	
	public void setPausePlayButtonListener(View.OnClickListener listener) {
		pausePlayButton.setOnClickListener(listener);
	}
	
	public void setFastForwardButtonListener(View.OnClickListener listener) {
		fastForwardButton.setOnClickListener(listener);
	}
	
	public void setRewindButtonListener(View.OnClickListener listener) {
		rewindButton.setOnClickListener(listener);
	}
	
	/** A callback for handling the UI when playback is paused or unpaused.
	 * @param isPlaying  A flag stating whether playback has been paused or unpaused.
	 */
	public void onPausePlayToggled(boolean isPlaying) {
		if (isPlaying)
			pausePlayButton.setImageResource(android.R.drawable.ic_media_pause);
		else
			pausePlayButton.setImageResource(android.R.drawable.ic_media_play);
	}
	
	/** A callback for when a time update is received.
	 * @param currentTime  A long in milliseconds representing the current position.
	 * @param duration  A long in milliseconds representing the duration of the media item.
	 */
	public void onVideoTimeUpdated(long currentTime, long duration) {
		// The duration label is reformatted only when the value changes, while the current time is
		// rewritten on every update.
		if (duration != this.duration) {
			this.duration = duration;
			durationText.setText(convertTimeToString(duration));
		}
		
		currentTimeText.setText(convertTimeToString(currentTime));
	}
	
	/** Converts time in milliseconds into a [hrs:]mins:secs format for displaying in time textviews. */
	private String convertTimeToString(long timeInMillis)
	{
		// Integer division drops milliseconds: 3,725,000 ms gives 3725 s, so secs 5, mins 62 % 60
		// = 2, hrs 1, shown as 1:02:05; 59,000 ms has hrs 0 and shows 00:59. Hours are not
		// wrapped.
		final long totalSecs = timeInMillis/1000;
		long secs = totalSecs % 60;
	    long mins = (totalSecs / 60) % 60;
	    long hrs  = totalSecs / 3600;
	    // Resets the shared builder, so the returned string holds only this value.
	    formatBuilder.setLength( 0 );
	    return hrs > 0 ?
	        formatter.format( "%d:%02d:%02d", hrs, mins, secs).toString()
	        : formatter.format("%02d:%02d", mins, secs).toString();
	}
}
