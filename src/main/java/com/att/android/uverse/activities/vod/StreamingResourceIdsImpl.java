/*
 * Supplies fixed layout and view resource ids for the mstblib streaming player, as a Parcelable.
 * Each getter returns a final field set from an R constant, so every instance carries the same
 * ids. For that reason writeToParcel writes nothing, and CREATOR rebuilds an equal object from an
 * empty parcel through the Parcel constructor.
 */
package com.att.android.uverse.activities.vod;

import android.os.Parcel;
import android.os.Parcelable;

import com.att.android.uverse.R;

import mstblib.StreamingResourceIds;

/** Sample implementation of the StreamingResourceIds interface. */
public class StreamingResourceIdsImpl implements StreamingResourceIds {

	// Use resource names as defaults 
	private final int playerLayoutId = R.layout.streaming_player;
	/**
	 * Each field is an R constant fixed at build time, so nothing here differs between instances
	 * or needs to be written to a parcel.
	 */
	private final int surfaceId = R.id.streaming_surface_view;
	private final int mediaControlsLayoutId = R.layout.media_controls;
	private final int topViewId = R.id.media_controller_top_panel;
	private final int bottomViewId = R.id.media_controller_bottom_panel;
	private final int seekBarId = R.id.media_seek_bar;
	private final int pausePlayButtonId = R.id.media_pause_play_button;
	private final int rewindButtonId = R.id.media_rewind_button;
	private final int fastForwardButtonId = R.id.media_fast_forward_button;
	private final int scaleVideoButtonId = R.id.media_scale_button;
	private final int currentTimeTextViewId = R.id.media_current_time_text;
	private final int durationTextViewId = R.id.media_duration_text;
	private final int contentNameTextViewId = R.id.media_content_name_text;

	public StreamingResourceIdsImpl() {}

	/**
	 * Reads nothing, matching writeToParcel; if any field ever holds per-instance data, both
	 * methods must change together and in the same order.
	 */
	public StreamingResourceIdsImpl(Parcel in) {}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Do nothing, b/c this entire class just uses resource ID values
	}

	@Override
	public int getPlayerLayoutId() {
		return playerLayoutId;
	}
	@Override
	public int getSurfaceId() {
		return surfaceId;
	}
	@Override
	public int getMediaControlsLayoutId() {
		return mediaControlsLayoutId;
	}
	@Override
	public int getTopViewId() {
		return topViewId;
	}
	@Override
	public int getBottomViewId() {
		return bottomViewId;
	}
	@Override
	public int getSeekBarId() {
		return seekBarId;
	}
	@Override
	public int getPausePlayButtonId() {
		return pausePlayButtonId;
	}
	@Override
	public int getRewindButtonId() {
		return rewindButtonId;
	}
	@Override
	public int getFastForwardButtonId() {
		return fastForwardButtonId;
	}
	@Override
	public int getScaleVideoButtonId() {
		return scaleVideoButtonId;
	}
	@Override
	public int getCurrentTimeTextViewId() {
		return currentTimeTextViewId;
	}
	@Override
	public int getDurationTextViewId() {
		return durationTextViewId;
	}
	@Override
	public int getContentNameTextViewId() {
		return contentNameTextViewId;
	}
	
	// Required by the Parcelable implementation
	public static final Parcelable.Creator<StreamingResourceIdsImpl> CREATOR = new Parcelable.Creator<StreamingResourceIdsImpl>() {

		@Override
		public StreamingResourceIdsImpl createFromParcel(Parcel in) {
				// The parcel is ignored, because the ids come from the field initializers.
				return new StreamingResourceIdsImpl(in);
		}

		@Override
		public StreamingResourceIdsImpl[] newArray(int size) {
			// Returns an array of the given size whose slots are all null.
			return new StreamingResourceIdsImpl[size];
		}
		
	};
	
}
