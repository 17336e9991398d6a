/*
 * Packs a show's DVR scheduling status, its on-demand download status and three single-bit flags
 * into one int. Both multi-bit fields work as enumerations: setMasked clears the field and ORs in
 * a code, and getMasked(code, mask) tests the field for exact equality with one code. Recorded,
 * pending-response and series-available are independent bits handled by setFlag and getFlag.
 * mergeState and yoinkVodState move the on-demand field between instances, leaving DVR bits and
 * flags alone.
 */
package com.att.android.uverse.database;

import com.att.android.uverse.util.Log;

public class ShowState {

	public final static String TAG = "ShowState";
	public final static int SHOW_STATE_VOD_QUEUED      =  384 + 64;
	public final static int SHOW_STATE_VOD_PAUSED      =  384;
	public final static int SHOW_STATE_VOD_FAILED      =  256 + 64;
	public final static int SHOW_STATE_VOD_DOWNLOADING =  256;
	public final static int SHOW_STATE_VOD_CANCELLED   =  128;
	public final static int SHOW_STATE_VOD_DOWNLOADED  =  512;
	public final static int SHOW_STATE_VOD_COMPLETE    =  128 + 64;
	/**
	 * Has the same value, 448, as SHOW_STATE_VOD_QUEUED, so the two states cannot be told apart
	 * once stored.
	 */
	public final static int SHOW_STATE_VOD_INTERRUPTED =  384 + 64;
	public final static int SHOW_STATE_VOD_AVAILABLE   =   64;
	public final static int SHOW_STATE_VOD_UNAVAILABLE =    0;
	/**
	 * 960, covering bits 64 to 512. The single bits 1024 (series available), 32 (recorded) and 2
	 * (pending) fall outside both masks, so field setters never touch them.
	 */
	public final static int SHOW_STATE_VOD_MASK        =  512 + 256 + 128 + 64;

	public final static int SHOW_STATE_VOD_SERIES_AVAILABLE = 1024;
	public final static int SHOW_STATE_DVR_EPISODE_CONFLICTED = 16;
	public final static int SHOW_STATE_DVR_SERIES_CONFLICTED = 16 + 1;
	public final static int SHOW_STATE_DVR_EPISODE_SCHEDULED = 8;
	public final static int SHOW_STATE_DVR_SERIES_SCHEDULED = 8 + 4;
	public final static int SHOW_STATE_DVR_NOT_SCHEDULED = 4;
	public final static int SHOW_STATE_PENDING_RESPONSE = 2;
	public final static int SHOW_STATE_DVR_RECORDED = 32;
	/**
	 * 12 + 17 = 29, covering bits 1, 4, 8 and 16. Scheduled codes use 4 and 8, and conflicted
	 * codes use 16 with bit 1 marking a series.
	 */
	public final static int SHOW_STATE_DVR_MASK = SHOW_STATE_DVR_SERIES_SCHEDULED + SHOW_STATE_DVR_SERIES_CONFLICTED;

	/**
	 * A new instance starts with the DVR field set to not scheduled (4) and every other bit clear.
	 */
	public int state = SHOW_STATE_DVR_NOT_SCHEDULED;

	public ShowState () {
	}

	/**
	 * If any on-demand bit is set, a stack trace is logged; the value is kept either way. copy()
	 * goes through this constructor, so it logs too.
	 */
	public ShowState (int state) {
		this.state = state;
		if ((state & SHOW_STATE_VOD_MASK) != 0) {
			Log.stackTrace(TAG + "!!!!!!!!", "vod-something");
		}
	}

	public ShowState copy () {
		return new ShowState(state);
	}

	/**
	 * Unlike mergeState, this copies an empty on-demand field as well, so the other state's
	 * "unavailable" (0) clears this one's field.
	 */
	public void yoinkVodState (ShowState other) {
		setMasked(other.getMasked(SHOW_STATE_VOD_MASK), SHOW_STATE_VOD_MASK);
	}

	protected void setFlag (boolean isTrue, int mask) {
		if (isTrue) {
			state |= mask;
		} else {
			state &= ~mask;
		}
	}

	/**
	 * inState is not masked before the OR, so it must lie inside mask. For example, state 532 with
	 * setMasked(448, 960) becomes 532 & ~960 = 20, then 20 | 448 = 468.
	 */
	protected void setMasked (int inState, int mask) {
		state &= ~mask;
		state |= inState;
		
	}

	protected int getMasked (int mask) {
		return state & mask;		
	}

	protected boolean getFlag (int mask) {
		return (state & mask) != 0;
	}

	/**
	 * Exact comparison, so any code whose bits overlap another's still matches only itself, e.g.
	 * field 12 is series scheduled but not episode scheduled.
	 */
	protected boolean getMasked (int maskedState, int mask) {
		return (state & mask) == maskedState;
	}
	
	public void setVodSeriesAvailable (boolean value) {
		setFlag(value, SHOW_STATE_VOD_SERIES_AVAILABLE);
	}

	public boolean isVodSeriesAvailable () {
		return getFlag(SHOW_STATE_VOD_SERIES_AVAILABLE);
	}

	public void setVodAvailable () {
		setMasked(SHOW_STATE_VOD_AVAILABLE, SHOW_STATE_VOD_MASK);
	}

	public boolean isVodAvailable () {
		return getMasked(SHOW_STATE_VOD_AVAILABLE, SHOW_STATE_VOD_MASK);
	}

	public void setVodCancelled () {
		setMasked(SHOW_STATE_VOD_CANCELLED, SHOW_STATE_VOD_MASK);
	}

	public boolean isVodCancelled () {
		return getMasked(SHOW_STATE_VOD_CANCELLED, SHOW_STATE_VOD_MASK);
	}

	public void setVodComplete () {
		setMasked(SHOW_STATE_VOD_COMPLETE, SHOW_STATE_VOD_MASK);
	}

	public boolean isVodComplete () {
		return getMasked(SHOW_STATE_VOD_COMPLETE, SHOW_STATE_VOD_MASK);
	}

	public void setVodDownloading () {
		setMasked(SHOW_STATE_VOD_DOWNLOADING, SHOW_STATE_VOD_MASK);
	}

	public boolean isVodDownloading () {
		return getMasked(SHOW_STATE_VOD_DOWNLOADING, SHOW_STATE_VOD_MASK);
	}

	public void setVodFailed () {
		setMasked(SHOW_STATE_VOD_FAILED   , SHOW_STATE_VOD_MASK);
	}

	public boolean isVodFailed () {
		return getMasked(SHOW_STATE_VOD_FAILED, SHOW_STATE_VOD_MASK);
	}

	public void setVodPaused () {
		setMasked(SHOW_STATE_VOD_PAUSED, SHOW_STATE_VOD_MASK);
	}

	public boolean isVodPaused () {
		return getMasked(SHOW_STATE_VOD_PAUSED, SHOW_STATE_VOD_MASK);
	}

	public void setVodQueued () {
		setMasked(SHOW_STATE_VOD_QUEUED, SHOW_STATE_VOD_MASK);
	}

	public void setVodInterrupted () {
		setMasked(SHOW_STATE_VOD_INTERRUPTED, SHOW_STATE_VOD_MASK);
	}

	public boolean isVodQueued () {
		return getMasked(SHOW_STATE_VOD_QUEUED, SHOW_STATE_VOD_MASK);
	}

	public void setVodDownloaded () {
		setMasked(SHOW_STATE_VOD_DOWNLOADED, SHOW_STATE_VOD_MASK);
	}

	public boolean isVodDownloaded () {
		return getMasked(SHOW_STATE_VOD_DOWNLOADED, SHOW_STATE_VOD_MASK);
	}

	/**
	 * Code 0 simply clears the whole on-demand field; isVodUnavailable is therefore true whenever
	 * no on-demand bit is set.
	 */
	public void setVodUnavailable () {
		setMasked(SHOW_STATE_VOD_UNAVAILABLE, SHOW_STATE_VOD_MASK);
	}

	public boolean isVodUnavailable () {
		return getMasked(SHOW_STATE_VOD_UNAVAILABLE, SHOW_STATE_VOD_MASK);
	}

	public void setRecorded(boolean value) {
		setFlag(value, SHOW_STATE_DVR_RECORDED);
	}

	public boolean isRecorded() {
		return getFlag(SHOW_STATE_DVR_RECORDED);
	}

	public void setPendingResponse(boolean value) {
		setFlag(value, SHOW_STATE_PENDING_RESPONSE);
	}

	public boolean isPendingResponse() {
		return getFlag(SHOW_STATE_PENDING_RESPONSE);
	}
	
	public void setNotScheduled () {
		setMasked(SHOW_STATE_DVR_NOT_SCHEDULED, SHOW_STATE_DVR_MASK);
	}
	
	public boolean isNotScheduled () {
		return getMasked(SHOW_STATE_DVR_NOT_SCHEDULED, SHOW_STATE_DVR_MASK);
	}
	
	public void setEpisodeScheduled () {
		setMasked(SHOW_STATE_DVR_EPISODE_SCHEDULED, SHOW_STATE_DVR_MASK);
	}
	
	public boolean isEpisodeScheduled () {
		return getMasked(SHOW_STATE_DVR_EPISODE_SCHEDULED, SHOW_STATE_DVR_MASK);
	}
	
	public void setSeriesScheduled () {
		setMasked(SHOW_STATE_DVR_SERIES_SCHEDULED, SHOW_STATE_DVR_MASK);
	}
	
	public boolean isSeriesScheduled () {
		return getMasked(SHOW_STATE_DVR_SERIES_SCHEDULED, SHOW_STATE_DVR_MASK);
	}
	
	public void setEpisodeConflicted () {
		setMasked(SHOW_STATE_DVR_EPISODE_CONFLICTED, SHOW_STATE_DVR_MASK);
	}
	
	public boolean isEpisodeConflicted () {
		return getMasked(SHOW_STATE_DVR_EPISODE_CONFLICTED, SHOW_STATE_DVR_MASK);
	}

	public void setSeriesConflicted () {
		setMasked(SHOW_STATE_DVR_SERIES_CONFLICTED, SHOW_STATE_DVR_MASK);
	}
	
	public boolean isSeriesConflicted () {
		return getMasked(SHOW_STATE_DVR_SERIES_CONFLICTED, SHOW_STATE_DVR_MASK);
	}
	
	/**
	 * Whenever thisState is non-null, it is modified and returned itself, not copied. When only
	 * thisState is null, a fresh copy of otherState comes back. For example, this 12 (series
	 * scheduled) merged with other 260 (not scheduled, downloading) gives 268.
	 */
	public static ShowState mergeState (ShowState thisState, ShowState otherState) {
		if (thisState == null && otherState == null)
			return null;
		if (thisState == null)
			return otherState.copy();
		if (otherState == null)
			return thisState;
		
		// A non-empty VOD field in the other state replaces this state's whole VOD field; an empty
		// one leaves it as it is.
		int otherVod = otherState.getMasked(SHOW_STATE_VOD_MASK);
		if (otherVod != 0)
			thisState.setMasked(otherVod, SHOW_STATE_VOD_MASK);
		return thisState;
	}

	@Override
	public String toString() {
		// Any DVR field outside the five codes prints as invalid with the raw hex state; e.g. new
		// ShowState(0) prints "invalid schedule state 0".
		String dvr = isNotScheduled() 
			? "not scheduled" 
					: isEpisodeScheduled()
					? "episode scheduled"
							: isSeriesScheduled() ? "series scheduled" 
									: isEpisodeConflicted()
									? "episode conflicted"
											: isSeriesConflicted() 
											? "series conflicted"
													: "invalid schedule state " + Integer.toHexString(state);
		// Each test is an exact match on the on-demand field, so a stored 448 prints as VodQueued
		// even after setVodInterrupted.
		String vod = isVodAvailable() ? "VodAvailable" :
		    isVodCancelled() ? "VodCancelled" :
			isVodComplete() ? "VodComplete" :
				isVodDownloading() ? "VodDownloading" :
					isVodFailed() ? "VodFailed" : 
						isVodPaused() ? "VodPaused" : 
							isVodQueued() ? "VodQueued" : 
								isVodDownloaded() ? "VodDownloaded" : 
									isVodUnavailable() ? "VodUnavailable" :
										"VodInvalidState";
		
		return "<ShowState: " + dvr + ", " + vod + "; isRecorded: " + isRecorded() + "; isPendingResponse: " 
				+ isPendingResponse() + "; isVodSeriesAvailable: " + isVodSeriesAvailable() + ">";
	}
}
