/*
 * Fills in ImageToggleButton's resource and size getters with fixed constants, and both
 * constructors give the button the same accessibility label from a string resource, so it reads
 * alike whether built in code or inflated from layout XML.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.att.android.uverse.R;

/**
 * Toggle for the favorite-channels filter: inactive image while UP, active image while DOWN.
 */
public class FilterFavoritesToggleButton extends ImageToggleButton {

	private static final int SRC_UP = R.drawable.filter_favorites_inactive;
	private static final int SRC_DOWN = R.drawable.filter_favorites_active;

	/**
	 * Both states return 0 here, so up and down differ only in their image.
	 */
	private static final int BACKGROUND_UP = 0;
	private static final int BACKGROUND_DOWN = 0;

	private static final int WIDTH = 0;
	private static final int HEIGHT = 0;

	public FilterFavoritesToggleButton(Context context) {
		super(context);
		// The label is kept in the inherited field and also set on the view; the layout
		// constructor repeats both steps.
		_contentDescription = getContext().getString(R.string.filter_favorites_button);
		setContentDescription(_contentDescription);
	}

	public FilterFavoritesToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		_contentDescription = getContext().getString(R.string.filter_favorites_button);
		setContentDescription(_contentDescription);	
	}

	@Override
	protected int getImageUpResource() {
		return SRC_UP;
	}

	@Override
	protected int getImageDownResource() {
		return SRC_DOWN;
	}

	@Override
	protected int getBackgroundDownResource() {
		return BACKGROUND_DOWN;
	}

	@Override
	protected int getBackgroundUpResource() {
		return BACKGROUND_UP;
	}

	@Override
	protected int getButtonWidth() {
		return WIDTH;
	}

	@Override
	protected int getButtonHeight() {
		return HEIGHT;
	}
}
