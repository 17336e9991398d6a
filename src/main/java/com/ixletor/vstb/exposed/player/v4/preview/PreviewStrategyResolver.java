package com.ixletor.vstb.exposed.player.v4.preview;

/**
 * Strategy resolver to drive strategy resolution based on the given preview
 * type.
 */
public interface PreviewStrategyResolver {

	/**
	 * Resolves the strategy required for the given type of preview
	 *
	 * @param mode     The mode the strategy will be expected to support
	 * @param listener The listener manager the resolver should use
	 * @return Returns a strategy that can handle the preview type
	 */
	public PreviewStrategy resolveStrategy(PreviewConfigurationMode mode, PreviewControllerListener listener);
}
