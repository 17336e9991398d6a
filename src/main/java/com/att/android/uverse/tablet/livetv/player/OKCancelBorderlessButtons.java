/*
 * A reusable pair of OK and Cancel buttons. It inflates its layout into a vertical LinearLayout,
 * finds both buttons once in setup, and lets callers set each button's text and click listener.
 * Every setter works on those two buttons directly.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.att.android.uverse.R;

public class OKCancelBorderlessButtons extends LinearLayout {

	private Button mOKButton = null;
	private Button mCancelButton = null;
	
	public OKCancelBorderlessButtons(Context context) {
		super(context);
		// An instance made in code fills its parent's width and wraps its height. Instances from
		// XML take their layout params from the XML instead.
		LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		setup(context);
	}
	
	public OKCancelBorderlessButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}
	
	public OKCancelBorderlessButtons(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setup(context);

	}
	
	private void setup(final Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater lf = LayoutInflater.from(context);
		// attachToRoot set to true adds the inflated children straight to this layout, so
		// findViewById below can find the buttons.
		lf.inflate(R.layout.ok_cancel_borderless_buttons, this, true);
		mOKButton = (Button)this.findViewById(R.id.borderless_ok);
		mCancelButton = (Button)this.findViewById(R.id.borderless_cancel);
	}
	
	/***************** OK Button ***************/
	public void setOKText(String text) {
		mOKButton.setText(text);
	}
	
	/**
	 * Takes a string resource id rather than literal text.
	 */
	public void setOKText(int textResId) {
		mOKButton.setText(textResId);
	}
	
	public void setOKOnClickListener(View.OnClickListener listener) {
		mOKButton.setOnClickListener(listener);
	}
	
	/*************** Cancel Button *************/
	public void setCancelText(String text) {
		mCancelButton.setText(text);
	}
	
	public void setCancelText(int textResId) {
		mCancelButton.setText(textResId);
	}
	
	public void setCancelOnClickListener(View.OnClickListener listener) {
		mCancelButton.setOnClickListener(listener);
	}
}
