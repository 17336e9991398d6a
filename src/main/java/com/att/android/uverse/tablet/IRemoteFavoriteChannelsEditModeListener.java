package com.att.android.uverse.tablet;

/**
 * Listener for when the remote row in the favorite channels screen enters or exits edit mode,
 * so that the implementing class can update its UI.
 *
 */
public interface IRemoteFavoriteChannelsEditModeListener {

	/**
	 * Interface method called when the favorite channels remote row enters edit mode
	 */
	public void onEnterMode();
	
	/**
	 * Interface method called when the favorite channels remote row exits edit mode
	 */
	public void onExitMode();
    
    /**
     * Interface method called when the user has selected a button on the remote during edit mode.
     */
	public void onSelectionDone();
}
