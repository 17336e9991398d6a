/*
 * Abstract two-state image button: subclasses supply the image, background and size resource ids,
 * and the base class swaps them as the state moves between UP and DOWN. A click only toggles once
 * setOnClickListener has been called, because the toggling lives in a wrapper listener installed
 * there. Each toggle updates the content description, notifies the optional checked-change
 * listener, redraws, and then calls the caller's listener. setState changes the state without
 * notifying anyone.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.att.android.uverse.R;

/** 
 * This custom view allows for setting image resources
 * for up and down states with the option of maintaining the content description
 * with a relation to the state of the button.
 */
@Deprecated
public abstract class ImageToggleButton extends ImageButton {

	/**
	 * Set to UP by init() and read by updateUI() to pick which resources to show.
	 */
	protected State state;
	
	public enum State { UP, DOWN };
	
	/**
	 * Unprefixed label that subclasses set after construction; in the DOWN state it is shown after
	 * the filter_selected string.
	 */
	protected CharSequence _contentDescription;
	
	class InnerOnClickListener implements OnClickListener {

		private OnClickListener onClickListenerDelegate;
		
		InnerOnClickListener(OnClickListener onClickListenerDelegate) {
			this.onClickListenerDelegate = onClickListenerDelegate;
		}
		public void onClick(View view) {
			if (state == State.DOWN) {
				state = State.UP;
				setContentDescription(_contentDescription);
				if (_onCheckedChangeListener != null) {
					// There is no CompoundButton here, so the listener receives null as its button
					// argument and must not use it.
					_onCheckedChangeListener.onCheckedChanged(null, false);
				}
			} else {
				state = State.DOWN;
				setContentDescription(getContext().getString(R.string.filter_selected) + _contentDescription);
				if (_onCheckedChangeListener != null) {
					_onCheckedChangeListener.onCheckedChanged(null, true);
				}
			}
			updateUI();
			
			// The caller's listener runs last, so getState() already returns the new state when it
			// is called.
			if (onClickListenerDelegate != null) {
				onClickListenerDelegate.onClick(view);
			}
		}
		
	}
	
	public void setOnClickListener(OnClickListener onClickListener) {
		super.setOnClickListener(new InnerOnClickListener(onClickListener));
	}
	
	protected CompoundButton.OnCheckedChangeListener _onCheckedChangeListener;
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		_onCheckedChangeListener = onCheckedChangeListener;
	}
	
	public ImageToggleButton(Context context) {
		this(context, null);
	}

	public ImageToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setState(State state) {
		this.state = state;
		// Only UP with a non-empty label gets the plain label; DOWN, and a null or empty label,
		// take the prefixed branch.
		if (_contentDescription != null && _contentDescription.length() > 0 && state == State.UP) {
			setContentDescription(_contentDescription);
		} else {
			setContentDescription(getContext().getString(R.string.filter_selected) + _contentDescription);
		}
		updateUI();
	}
	
	public State getState() {
		return state;
	}

	protected abstract int getImageUpResource();
	protected abstract int getImageDownResource();
	protected abstract int getBackgroundUpResource();
	protected abstract int getBackgroundDownResource();
	protected abstract int getButtonWidth();
	protected abstract int getButtonHeight();

	protected void init() {
		state = State.UP;
		// Only the height is checked, so a zero height leaves the layout params untouched even
		// when the width is non-zero.
		if (getButtonHeight() != 0) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getButtonWidth(), getButtonHeight());
			setLayoutParams(params);
		}
		setScaleType(ScaleType.CENTER_INSIDE);
		updateUI();
	}

	/**
	 * A background is applied only when its getter returns non-zero, so a zero id leaves the
	 * previous background in place rather than clearing it.
	 */
	private void updateUI() {
		switch (state) {
		case UP:
			setImageResource(getImageUpResource());
			if (getBackgroundUpResource() != 0)
				setBackgroundResource(getBackgroundUpResource());
			break;
		case DOWN:
			setImageResource(getImageDownResource());
			if (getBackgroundDownResource() != 0)
				setBackgroundResource(getBackgroundDownResource());
			break;
		}
	}
}
