/*
 * No-op report listener whose callbacks all do nothing; VideoPlayerProviderFactory gives it to the
 * player it builds.
 */
package com.att.android.uverse.tablet.players.implementations;

import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerExternalReportListener;

public class EmptyVideoPlayerExternalReportListener implements IVideoPlayerExternalReportListener {

	@Override
	public void init() {	
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onTimedEvent(String event) {	
	}

	@Override
	public void onError() {		
	}

	@Override
	public void onStop() {
	}

}
