package com.att.android.uverse.tablet.ui_services.abstraction;

import android.widget.ImageView;

/**
 * Sets properties on the pending image request before an image is loaded
 */
public interface ImageViewLoaderRequest {
	/**
	 * Pass in the error resource
	 *
	 * @param fallbackResourceId an int
	 * @return ImageViewLoaderRequest
	 */
	ImageViewLoaderRequest error(int fallbackResourceId);

	/**
	 * Pass in an image view
	 *
	 * @param imageView ImageView
	 */
	void into(ImageView imageView);

	/**
	 * Pass in the placeholder resource
	 *
	 * @param resId an int
	 * @return ImageViewLoaderRequest
	 */
	ImageViewLoaderRequest placeholder(int resId);

	/**
	 * Pass in the transform
	 *
	 * @param imageViewLoaderTransformation ImageViewLoaderTransformation
	 * @return ImageViewLoaderRequest
	 */
	ImageViewLoaderRequest transform(ImageViewLoaderTransformation imageViewLoaderTransformation);
}
