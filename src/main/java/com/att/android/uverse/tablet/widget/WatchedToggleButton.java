package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.att.android.uverse.R;

/**
 * A watchlist toggle on top of ProgressToggleButton. It keeps the watchlist state in its own field
 * and does not read it back from the checkbox.
 */
public class WatchedToggleButton extends ProgressToggleButton implements View.OnClickListener {

	public interface OnCheckedChangeListener {
		/**
		 * Called when the watchlist state is toggled by a click.
		 *
		 * @param isChecked Boolean
		 */
		void onCheckedChanged(boolean isChecked);
	}

	private OnCheckedChangeListener _listener;
	/**
	 * This field, not the checkbox, is what isWatched returns.
	 */
	boolean isOnWatchlist;


	public WatchedToggleButton(@NonNull Context context) {
		super(context);
	}

	public WatchedToggleButton(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public WatchedToggleButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected Drawable getCheckboxDrawable() {
		return ContextCompat.getDrawable(getContext(), R.drawable.selector_progress_toggle_watchlist_button_background);
	}

	@Override
	protected String getCheckboxContentDescription() {
		return getResources().getString(R.string.watchlist_toggle_button_description);
	}

	/**
	 * Handles click of the button.
	 * @param v View
	 */
	@Override
	public void onClick(View v) {
		//Swap current value.
		isOnWatchlist = !isOnWatchlist;

		// The value is flipped first, so changeState, the tint and the listener all see the new
		// state.
		changeState();

		if(isOnWatchlist) {
			// The progress tint shows which way the change is going: yellow while adding, grey
			// while removing.
			_progressBar.getIndeterminateDrawable().setColorFilter(yellowColor, PorterDuff.Mode.MULTIPLY);
		} else {
			_progressBar.getIndeterminateDrawable().setColorFilter(greyColor, PorterDuff.Mode.MULTIPLY);
		}

		//If a listener is set, notify it of the new state.
		if(_listener != null) {
			_listener.onCheckedChanged(isOnWatchlist);
		}
	}

	/**
	 * Sets the watchlist state and shows the checkbox in place of the progress bar.
	 * @param isOnWatchlist Boolean whether the item is on the watchlist.
	 */
	public void setWatchedStatus(boolean isOnWatchlist) {
		// This does not notify the listener; only clicks do. It switches back from the progress
		// bar to the checkbox.
		this.isOnWatchlist = isOnWatchlist;
		_checkbox.setVisibility(VISIBLE);
		_checkbox.setChecked(isOnWatchlist);
		_progressBar.setVisibility(GONE);
	}


	/**
	 * Get the boolean if the item is on the watchlist.
	 * @return  boolean True if the item is on the watchlist.
	 */
	public boolean isWatched() {
		return isOnWatchlist;
	}

	/**
	 * Set on checked change listener to this button.
	 * @param listener OnCheckedChangeListener listener
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this._listener = listener;
	}
}
