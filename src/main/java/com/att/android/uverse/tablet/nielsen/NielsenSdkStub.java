/*
 * Implements INielsenSdk with methods that only log a debug line, so callers can use the SDK
 * without checking whether metering is switched off.
 */
package com.att.android.uverse.tablet.nielsen;

import com.att.android.uverse.tablet.nielsen.abstraction.INielsenSdk;
import com.att.android.uverse.util.Log;

/**
 * This implementation does absolutely nothing and is used when the Nielsen kill switch is on.
 */
public class NielsenSdkStub implements INielsenSdk {
	private static final String TAG = NielsenSdkStub.class.getCanonicalName();

	@Override
	public void start(String campaignName) {
		Log.d(TAG, "NielsenSdkStub.start: will do nothing...");
	}

	@Override
	public void getUserOptOutURLString() {
		Log.d(TAG, "NielsenSdkStub.getUserOptOutURLString: will do nothing...");
	}

	@Override
	public void stop() {
		Log.d(TAG, "NielsenSdkStub.stop: will do nothing...");
	}

	@Override
	public void userOptOut(String stateString) {
		Log.d(TAG, "NielsenSdkStub.userOptOut: will do nothing...");
	}

    @Override
    public void sendID3Tag(String id3) {
        Log.d(TAG, "NielsenSdkStub.sendID3Tag: will do nothing...");
    }

    @Override
    public boolean isNielsenEnabled() {
        Log.d(TAG, "NielsenSdkStub.isNielsenEnabled: false");
        // Always reports disabled, so callers that check isNielsenEnabled skip their reporting
        // work while this stub is active.
        return false;
    }

}
