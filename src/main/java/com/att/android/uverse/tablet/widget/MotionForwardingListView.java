/*
 * ListView that lets an outside listener see every touch event before normal dispatch.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MotionForwardingListView extends ListView {

	public interface Listener {
		boolean onTouchEvent(MotionEvent ev);
	}

	private Listener listener;

	public MotionForwardingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MotionForwardingListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MotionForwardingListView(Context context) {
		this(context, null);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener's boolean result is ignored and super always dispatches the event, so the
		// listener can watch events but cannot consume them.
		if (listener != null) {
			listener.onTouchEvent(ev);
		}

		return super.dispatchTouchEvent(ev);
	}
}
