package com.att.android.uverse.quickplay;

import android.content.Context;

/**
 * The VOD Download states.
 */
public interface VodState {

	/** The phone app's VOD state. */
	static QpVodState get() {
		return QpVodState.instance();
	}

	public enum State {
		CANCELLED,
		COMPLETE,
		DOWNLOADING,
		FAILED,
		PAUSED,
		INTERRUPTED,
		QUEUED,
		DOWNLOADED,
		PENDING,
		INACTIVE
	}
	
	void refresh(Context context);
	
	boolean useVod();
	void setVod(boolean value);
	
	/**
	 * Listeners get onQpContentUpdate with no arguments, so changed state has to be read back
	 * through this interface.
	 */
	void addQPContentUpdateListener(QpContentUpdateListener listener);
	void removeQPContentUpdateListener(QpContentUpdateListener listener);

	/**
	 * Set the pending state of the item based on programId.
	 * 
	 * @param programId		The content id of the item to set the pending flag.
	 * @param pending		The pending state
	 */
	void setPending(long programId, boolean pending);

	public State getState(long id);
	
}
