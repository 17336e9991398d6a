package com.att.android.uverse.tablet.activities.onnow;

import com.att.android.uverse.model.EPGShowBroadcast;

/**
 * Narrow policy view of ShowStreamingPermission used when deciding whether a show can be played.
 */
public interface ShowStreamingPolicy {
	
	/**
	 * True means the show may not be played back as a recording on this device.
	 */
	public boolean isRestrictedForRecordingPlayback(EPGShowBroadcast show);
	
	/**
	 * whether a show is tunable/unlockable right now on this device
	 */
	public boolean isTunableOrUnlockableOnDeviceRightNow(EPGShowBroadcast show);
	
	/**
	 * whether a show is watchable on an STB right now
	 */
	public boolean isWatchableOnSTBRightNow(EPGShowBroadcast show);
	
}
