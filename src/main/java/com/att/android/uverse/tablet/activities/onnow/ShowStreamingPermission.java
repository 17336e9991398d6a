/*
 * Decides whether a show may be streamed on the tablet or watched on an STB by asking
 * StreamingPermissionManager whether any of a named set of ContentCondition values applies to the
 * show. It combines those answers with the UnlockedList of shows, tuner positions and non-linear
 * channels already unlocked. getLockState is the core: it maps a show to one
 * TabletStreamingLockState, and the isTunableOrUnlockable methods read flags off that state, with
 * the right-now variants adding an on-now time check. addToUnlockedList records the unlocks that
 * getLockState later consults, so a show that was Locked reads as Unlocked once it has been added.
 */
package com.att.android.uverse.tablet.activities.onnow;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.id.NonLinearChannelID;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.tablet.UnlockedList;
import com.att.android.uverse.tablet.activities.ButtonHelper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Checks to see if a streaming request for a show should be allowed.
 * 
 */
@Singleton
public class ShowStreamingPermission implements ShowStreamingPolicy {
	
	private final StreamingPermissionManager streamingPermissionManager;
	private final UnlockedList unlockedList;

	@Inject
	public ShowStreamingPermission(StreamingPermissionManager streamingPermissionProvider, UnlockedList unlockedList) {
		this.streamingPermissionManager = streamingPermissionProvider;
		this.unlockedList = unlockedList;
	}
	
	private boolean isRestrictedContent(EPGShowBroadcast show) {
		return streamingPermissionManager.doesAnyConditionApply(ContentCondition.getRestrictedContentTypes(), show);
	}
	
	private boolean isShowChannelNotAllowed(EPGShowBroadcast show) {
		return streamingPermissionManager.doesAnyConditionApply(ContentCondition.getChannelNotAllowedContentType(), show);
	}

	public boolean isUnavailableChannel(EPGShowBroadcast show) {
		return streamingPermissionManager.doesAnyConditionApply(ContentCondition.getChannelTypes(), show);
	}
	
	public boolean isUnavailableContent(EPGShowBroadcast show) {
		return streamingPermissionManager.doesAnyConditionApply(ContentCondition.getUnavailableContentTypes(), show);
	}
	
	@Override
	public boolean isRestrictedForRecordingPlayback(EPGShowBroadcast show) {
		return streamingPermissionManager.doesAnyConditionApply(ContentCondition.getRecordedShowTypes(), show);
	}
	
	public boolean isMatureContent(EPGShowBroadcast show) {
		return streamingPermissionManager.doesAnyConditionApply(ContentCondition.getMatureContentTypes(), show);
	}
	
	/**
	 * whether a show is tunable/unlockable on this Tablet,
	 * whilst ignoring whether it is on now.
	 */
	public boolean isTunableOrUnlockable(EPGShowBroadcast show) {
		// Any state flagged tunable or unlockable passes, so NotRestricted, Unlocked and Locked
		// give true, while Unavailable and Mature give false; a null show yields Unavailable and
		// so false.
		return getLockState(show).isTunableOrUnlockable();
	}
	
	/**
	 * whether a show is tunable/unlockable right now on this Tablet
	 */
	@Override
	public boolean isTunableOrUnlockableOnDeviceRightNow(EPGShowBroadcast show) {
		// A null show stops at the first test, which returns false, so the start and end times are
		// only read for a non-null show.
		return isTunableOrUnlockable(show) && isShowBroadcastOnNow(show);
	}	
	
	public boolean doesConditionApply(ContentCondition condition, EPGShowBroadcast show) {
		return streamingPermissionManager.doesConditionApply(condition, show);
	}
	
	private boolean isShowBroadcastOnNow(EPGShowBroadcast epgShow){
		return ButtonHelper.onNow(epgShow.getStartTime(), epgShow.getEndTime());
	}
	
	/**
	 * whether a show is watchable on an STB
	 */
	public boolean isWatchableOnSTB(EPGShowBroadcast epgShowBroadcast) {
		// The negation means a show is watchable only when none of the STB condition types
		// applies; a null show makes doesAnyConditionApply return true and so is never watchable.
		return !streamingPermissionManager.doesAnyConditionApply(ContentCondition.getStbTypes(), epgShowBroadcast);
	}
	
	/**
	 * whether a show is watchable on an STB right now
	 */
	@Override
	public boolean isWatchableOnSTBRightNow(EPGShowBroadcast epgShowBroadcast) {
		return isWatchableOnSTB(epgShowBroadcast) && isShowBroadcastOnNow(epgShowBroadcast);
	}
	
	
	/**
	 * Returns the lock state of the specified show.
	 */
	public TabletStreamingLockState getLockState(EPGShowBroadcast show) {
		 
		// Checks run in a fixed order and the first match wins, so a show that is both mature and
		// unavailable reports Mature, not Unavailable.
		if (show == null) {
			return TabletStreamingLockState.Unavailable;
		}
		
		if (isMatureContent(show)) {
			return TabletStreamingLockState.Mature;
		}
		
		if (isUnavailableShowOrChannel(show)) {
			return TabletStreamingLockState.Unavailable;
		}

		// Both flags are computed up front because a show can be restricted for its content and
		// for its channel at once, and each of these needs its own unlock.
		boolean isRestricted = isRestrictedContent(show);
		boolean isChannelNotAllowed = isShowChannelNotAllowed(show);

		if (!isRestricted && !isChannelNotAllowed) {
			return TabletStreamingLockState.NotRestricted;
		}

		// Worked case: restricted content whose show ID is unlocked, on a not-allowed channel
		// whose tuner position is not unlocked, passes this test and then returns Locked at the
		// next one; Unlocked needs every applicable unlock.
		if (isRestricted && !unlockedList.isShowUnlocked(ShowID.buildIdentifier(show.getShowID().intValue()))) {
			return TabletStreamingLockState.Locked;
		}

		if (isChannelNotAllowed && !unlockedList.isTunerPositionUnlocked(show.getTunerPosition())) {
			return TabletStreamingLockState.Locked;
		}

		return TabletStreamingLockState.Unlocked;
	} 
	
	public void addToUnlockedList(EPGShowBroadcast show) {
		
		// Only the unlock kinds that getLockState would demand are recorded; a show with neither
		// flag leaves the list unchanged.
		if (isRestrictedContent(show)) {
			unlockedList.addShow(ShowID.buildIdentifier(show.getShowID().intValue()));
		}
		
		if (isShowChannelNotAllowed(show)) {
			unlockedList.addTunerPosition(show.getTunerPosition());
		}
	}
	
	public boolean isShowOrTunerPositionUnlocked(ShowID showID, int tunerPosition) {
		return unlockedList.isShowOrTunerPositionUnlocked(showID, tunerPosition);
	}
	
	public boolean isChannelUnlocked(int tunerPosition) {
		return unlockedList.isTunerPositionUnlocked(tunerPosition);
	}
	
	private boolean isUnavailableShowOrChannel(EPGShowBroadcast show) {
		return isUnavailableContent(show) || isUnavailableChannel(show);
	}
	
	/**
	 * Add an NLC to the unlocked list.
	 */
	public void addNonLinearChannelToUnlockedList(NonLinearChannelID nonLinearChannelID) {
		unlockedList.addNonLinearChannelToUnlockedList(nonLinearChannelID);
	}
	
	/**
	 * Do we have this non-linear channel unlocked?
	 */
	public boolean isNonLinearChannelUnlocked(NonLinearChannelID nonLinearChannelID) {
		return unlockedList.isNonLinearChannelUnlocked(nonLinearChannelID);
	}

	public boolean doesConditionApply(NonLinearChannelID id, ContentCondition condition) {
		return streamingPermissionManager.doesAnyConditionApply(condition, id);
	}

	public TabletStreamingLockState getNonLinearChannelLockState(NonLinearChannelID id) {
		
		// Is this NLC restricted?
		if (!doesConditionApply(id, ContentCondition.ChannelNotAllowed)) {
			return TabletStreamingLockState.NotRestricted;
		}

		/**
		 * If it is restricted, has the user previously entered the PIN for this
		 * NLC?
		 */
		boolean isUnlocked = isNonLinearChannelUnlocked(id);
		return isUnlocked ? TabletStreamingLockState.Unlocked : TabletStreamingLockState.Locked;
	}
}
