/*
 * Counts clients that check in; foundLiveStreamingClients returns true once at least one has
 * checked in.
 */
package com.att.android.uverse.tablet.util;

public class LiveStreamingQueryEvent  {

	int mLiveStreamingClientCount = 0;
	
	public void checkinLiveStreamingClient() {
		mLiveStreamingClientCount++;
	}
	
	public boolean foundLiveStreamingClients() {
		return mLiveStreamingClientCount > 0;
	}

}
