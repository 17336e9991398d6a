/*
 * Implements the Fox live video analytics callbacks with empty bodies. A player can call start,
 * position updates, fullscreen and caption changes, pause, resume and destroy in any order, and no
 * tracking is recorded or state kept.
 */
package com.att.android.uverse.tablet.livetv.fox.google;

import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.tablet.livetv.fox.IFoxEntLiveVideoAnalytics;
import com.att.android.uverse.tablet.livetv.fox.ITrackableShowData;

/**
 * Google analytics tracking for Fox entertainment live video; currently does nothing.
 */
public class FoxEntLiveVideoGoogleAnalyticsImpl implements
		IFoxEntLiveVideoAnalytics {

	public FoxEntLiveVideoGoogleAnalyticsImpl(FragmentActivity activity){
		
	}
	
	@Override
	public void start(ITrackableShowData trackableShowData) {
		
	}

	@Override
	public void onPlayerPositionUpdate(int positionInSeconds) {
		
	}

	@Override
	public void fullScreen(boolean fullscreen) {
		
	}

	@Override
	public void closeCaptionOn(boolean closedCaptionOn) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void destroy() {
		
	}

}
