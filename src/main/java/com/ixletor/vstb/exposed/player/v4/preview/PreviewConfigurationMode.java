package com.ixletor.vstb.exposed.player.v4.preview;

/**
 * The types of preview modes the {@link PreviewController} can handle
 */
public enum PreviewConfigurationMode {
	/**
	 * Represents an image set of frames
	 */
	IMAGE_SET,
	/**
	 * Represents a single image atlas frame
	 */
	IMAGE_ATLAS
}
