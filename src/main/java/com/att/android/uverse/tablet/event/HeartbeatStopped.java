/*
 * Event carrying a single transition flag that is fixed at construction.
 */
package com.att.android.uverse.tablet.event;

public class HeartbeatStopped {
	
	private boolean mShowTransition = false;
	
	public HeartbeatStopped(boolean showTransition) {
		mShowTransition = showTransition;
	}
	
	public boolean isShowTransition() {
		return mShowTransition;
	}
	
	
}
