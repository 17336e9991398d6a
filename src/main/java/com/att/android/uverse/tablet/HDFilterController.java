/*
 * Implements an on/off filter driven by a single button: each click flips the `down` flag, swaps
 * the button background between its pressed and released images, and notifies the filter-changed
 * listener from `FilterController`, while `isApplied` reports the flag to callers.
 */
package com.att.android.uverse.tablet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.att.android.uverse.FilterController;
import com.att.android.uverse.R;

/**
 * Implements a filter that is toggled by an HD button.
 *
 */
public class HDFilterController extends FilterController {
	boolean down = false;
	Button anchor;

	public HDFilterController(Context context, String owner, final Button anchorButton) {
		super(context, anchorButton);
		anchor = anchorButton;
		// Gives the button's current background drawable bounds equal to its intrinsic size before
		// any click replaces it.
		Drawable d = anchorButton.getBackground();
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		anchorButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				down = !down;
				if(down)
					anchorButton.setBackgroundResource(R.drawable.guide_blue_button_down);
				else
					anchorButton.setBackgroundResource(R.drawable.guide_blue_button_up);
				// The listener is told after both the flag and the background have changed, so it
				// sees the new state through `isApplied`.
				getOnFilterChangedListener().onFilterChanged(HDFilterController.this);
			}
		});
	}

	public boolean isApplied() {
		return down;
	}

	/**
	 * Returns the button to the released state without calling the filter-changed listener, unlike
	 * a click.
	 */
	public void resetFilter() {
		down = false;
		anchor.setBackgroundResource(R.drawable.guide_blue_button_up);
	}

}
