/*
 * Enumerates the outcomes of a streaming permission check, each fixing three flags: tunable on the
 * tablet, unlockable, and mature.
 */
package com.att.android.uverse.tablet.activities.onnow;

public enum TabletStreamingLockState {

	NotRestricted(true, false, false),
	Unavailable(false, false, false),
	Locked(false, true, false),
	Unlocked(true, false, false),
	Mature(false, false, true);
	
	private boolean mTabletTunable;
	private boolean mUnlockable;
	private boolean mMature;
	
	private TabletStreamingLockState(boolean tabletTunable, boolean unlockable, boolean mature) {
		this.mTabletTunable = tabletTunable;
		this.mUnlockable = unlockable;
		this.mMature = mature;
	}

	public boolean isTabletTunable() {
		return mTabletTunable;
	}

	public boolean isUnlockable() {
		return mUnlockable;
	}
	
	/**
	 * True for NotRestricted, Unlocked and Locked; false for Unavailable and Mature.
	 */
	public boolean isTunableOrUnlockable() {
		return mTabletTunable || mUnlockable;
	}

	public boolean isMature() {
		return mMature;
	}
}
