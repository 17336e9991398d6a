/*
 * Contract for a guide tile that shows one broadcast: it holds the show and the channel-explore
 * arguments, can be highlighted or unhighlighted, and can be cleared for reuse.
 */
package com.att.android.uverse.tablet.widget;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseArgs;

public interface ProgramTile {
	public EPGShowBroadcast getShow();

	public void setShow(EPGShowBroadcast show);
	
	public GetChannelsToExploreUseCaseArgs getChannelsToExploreUseCaseArgs();
	
	public void select();

	public void deSelect();
	
	public void resetProgramTile();
}
