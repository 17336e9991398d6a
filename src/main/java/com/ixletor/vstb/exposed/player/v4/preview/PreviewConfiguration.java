package com.ixletor.vstb.exposed.player.v4.preview;

import android.graphics.Point;

/**
 * Specific preview configuration object. Controls the type of preview and
 * pre-fetch abilities. Build urlPattern template using the special placeholders
 * "&lt;index&gt;", "&lt;interval&gt;", "&lt;res-width&gt;",
 * "&lt;res-height&gt;", "&lt;matrix-width&gt;" and "&lt;matrix-height&gt;".
 *
 */
public class PreviewConfiguration {

	/**
	 * Specifies the preview type
	 */
	private PreviewConfigurationMode mode;

	/**
	 * The interval at which each sequential preview item is a representation of
	 * in millis.
	 */
	private int frameInterval;

	/**
	 * The pattern used in generating the preview URL
	 */
	private String urlPattern;

	/**
	 * The size of the preview image
	 */
	private Point resolution;

	/**
	 * The matrix size for ATLAS types
	 */
	private Point atlasMatrixSize;

	/**
	 * Indicate if prefetching should be enabled
	 */
	private boolean prefetchEnabled;

	/**
	 * Indicate if deferred loading should be enabled
	 */
	private boolean deferredLoadingEnabled;

	/**
	 * Creates a {@link PreviewConfiguration} object.
	 *
	 * @param mode                    Specifies the preview type.
	 * @param frameInterval           The interval value, in milliseconds, for each frame.
	 * @param urlPattern              The url pattern for the images, supports frame
	 *                                interval and index templating.
	 * @param resolution              The image resolution of the preview.
	 * @param atlasMatrixSize         The matrix size for atlas images.
	 * @param prefetchEnabled         Indicates if prefetched should be enabled.
	 * @param deferredLoadingEnabled  Indicates if deferred loading should be enabled.
	 */
	public PreviewConfiguration(PreviewConfigurationMode mode,
								int frameInterval, String urlPattern, Point resolution,
								Point atlasMatrixSize, boolean prefetchEnabled,
								boolean deferredLoadingEnabled) {

		// initialize the properties
		this.mode = mode;
		// The strategies divide by this value, so it must be positive. In URLs it is written in
		// whole seconds.
		this.frameInterval = frameInterval;
		this.urlPattern = urlPattern;
		// Both Points are read when any URL is built, including in IMAGE_SET mode. They are kept
		// by reference, so later changes to them affect this configuration.
		this.resolution = resolution;
		this.atlasMatrixSize = atlasMatrixSize;
		// When set, the strategy requests frames from 0 up to its start position before reporting
		// ready.
		this.prefetchEnabled = prefetchEnabled;
		// When set, strategy setup waits for buffering to end instead of running on PREPARED.
		this.deferredLoadingEnabled = deferredLoadingEnabled;
	}

	/**
	 * @return The configuration type.
	 */
	public PreviewConfigurationMode getMode() {
		return mode;
	}

	/**
	 * @return interval value for each frame measured in milliseconds
	 */
	public int getFrameInterval() {
		return frameInterval;
	}

	/**
	 * @return The URL pattern used by the preview strategies.
	 */
	public String getURLPattern() {
		return urlPattern;
	}

	/**
	 * @return Returns the resolution value or null if not set
	 */
	public Point getResolution() {
		return resolution;
	}

	/**
	 * @return Returns the atlasMatrixSize
	 */
	public Point getAtlasMatrixSize() {
		return atlasMatrixSize;
	}

	/**
	 * @return True if prefetch is enabled, false otherwise
	 */
	public boolean isPrefetchEnabled() {
		return prefetchEnabled;
	}

	/**
	 * @return True if deferred loading is enabled, false otherwise
	 */
	public boolean isDeferredLoadingEnabled() {
		return deferredLoadingEnabled;
	}

}
