package com.att.android.uverse.tablet.players.interfaces;

import com.att.android.uverse.model.EPGShowBroadcast;

/**
 * Listener that's called when a video player transitions to another show.
 */
public interface IPlayerShowTransitionedListener
{
	/**
	 * 
	 * @param show show that the player is advancing to.
	 */
	public void onPlayerShowTransitioned(EPGShowBroadcast show);
}
