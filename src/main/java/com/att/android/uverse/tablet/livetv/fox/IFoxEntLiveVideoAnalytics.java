/*
 * Contract for live-video analytics trackers: start with show data, then report playback position,
 * pause, resume, captions, full screen and teardown.
 */
package com.att.android.uverse.tablet.livetv.fox;

public interface IFoxEntLiveVideoAnalytics {

	public void start(ITrackableShowData trackableShowData);
	
	public void pause();
	
	public void resume();
	
	public void onPlayerPositionUpdate(int position);
	
	public void destroy();
	
	public void closeCaptionOn(boolean onOrOff);
	
	public void fullScreen(boolean onOrOff);
}
