package com.att.android.uverse.tablet.ui_services.abstraction;

/**
 * Loads an image into an ImageView, the image to load can be obtained
 * from a url or from  a resource defined in the resources folder.
 */
public interface ImageViewLoader {
	/**
	 * Loads image from a resource id
	 *
	 * @param resourceId an int
	 * @return ImageViewLoaderRequest
	 */
	ImageViewLoaderRequest load(int resourceId);

	/**
	 * Loads an image from a url
	 *
	 * @param url String
	 * @return ImageViewLoaderRequest
	 */
	ImageViewLoaderRequest load(String url);
}
