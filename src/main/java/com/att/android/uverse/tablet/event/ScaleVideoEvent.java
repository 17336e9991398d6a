/*
 * Event carrying one full-screen flag, set through a public setter that stays callable afterward.
 */
package com.att.android.uverse.tablet.event;

public class ScaleVideoEvent {
	private boolean fullScreen;
	
	public ScaleVideoEvent(boolean fullScreen) {
		setFullScreen(fullScreen);
	}
	
	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}
	
}
