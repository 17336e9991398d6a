/*
 * Turns a gesture listener into a touch listener: every touch event goes to one GestureDetector
 * built in the constructor.
 */
package com.att.android.uverse.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnTapListener implements View.OnTouchListener
{
	private GestureDetector _gestureDetector;
	
	public OnTapListener(Context context, GestureDetector.SimpleOnGestureListener listener)
	{
		_gestureDetector = new GestureDetector(context, listener);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The detector's return value tells the view whether the event was consumed.
		return _gestureDetector.onTouchEvent(event);
	}
}
