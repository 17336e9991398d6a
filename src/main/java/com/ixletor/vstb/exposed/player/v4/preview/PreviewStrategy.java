package com.ixletor.vstb.exposed.player.v4.preview;

import android.view.View;

/**
 * Type specific preview strategy. Implementers must do any interpretation of
 * preview specific configuration properties. PreviewStrategy interfaces with a
 * given controller in order to register callbacks and obtain settings if
 * needed, the strategy is responsible for respecting the controller's listener
 * and calling its methods.
 */
interface PreviewStrategy {

	/**
	 * Set the controller listener for this strategy
	 *
	 * @param listener The preview controller listener to set for this strategy
	 */
	public void setListener(PreviewControllerListener listener);

	/**
	 * Configure this PreviewStrategy
	 *
	 * @param configuration The configuration to apply to this PreviewStrategy
	 * @param startPosition The position up to which the PreviewStrategy
	 *                      prepares its frames
	 */
	public void configure(PreviewConfiguration configuration, long startPosition);

	/**
	 * Perform whatever actions are required to render the preview at or near
	 * the given playback position.
	 *
	 * @param position the playback position in milliseconds
	 */
	public void seekToTime(long position);

	/**
	 * Stop the PreviewStrategy from doing further work.
	 */
	public void close();

	/**
	 * @return Returns the view being rendered into
	 */
	public View getView();

}
