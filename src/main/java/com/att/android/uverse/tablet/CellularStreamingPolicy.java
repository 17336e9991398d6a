package com.att.android.uverse.tablet;

public interface CellularStreamingPolicy {
	/**
	 * This function determines whether we should warn the user about streaming over a cellular network
	 * @return true if we should warn the user, false otherwise
	 */
	public abstract boolean shouldWarnAboutCellularStreaming();

	/**
	 * Clears the remembered warning so a later check may warn again.
	 */
	public abstract void resetWarnedFlag();

	public abstract boolean shouldWarnAboutNoNetworkConnection();

	public boolean shouldWarnAboutCellStreamingAllowedPermission();

}
