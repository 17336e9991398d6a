/*
 * Declares one no-argument, void callback for each on-screen remote control button, so a click
 * handler has no way to report back whether it acted; any implementer must supply every method,
 * since none has a default body.
 */
package com.att.android.uverse.tablet.remote;

/**
 * A callback for remote control buttons. 
 *
 */
public interface RemoteDetailControlsListener {

	public void onPlayClick();
	
	public void onPauseClick();
	
	public void onStopClick();
	
	public void onRewindClick();
	
	public void onForwardClick();
	
	public void onFastForwardClick();
	
	public void onGuideClick();
	
	public void onInfoClick();
	
	public void onOnDemandClick();
	
	public void onRecordingsClick();
	
	public void onApplicationsClick();
	
	public void onChannelUpClick();

	public void onChannelDownClick();
	
	public void onOptionsClick();
	
	public void onExitToTVClick();
	
	public void onBackClick();
	
	/**
	 * The four directional Center callbacks and onCenterOKClick form the navigation pad and its
	 * select key.
	 */
	public void onCenterUpClick();
	
	public void onCenterDownClick();
	
	public void onCenterLeftClick();
	
	public void onCenterRightClick();

	public void onCenterOKClick();
	
	public void onLastClick();
	
	public void onMenuClick();
	
	public void onSearchClick();
	
	public void onReplayClick();
	
	public void onKeyboardClick();
	
	public void onRecordClick();
	
}
