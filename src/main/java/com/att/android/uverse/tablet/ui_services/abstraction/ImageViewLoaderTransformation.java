/*
 * Declares a bitmap-to-bitmap transform step together with a string key.
 */
package com.att.android.uverse.tablet.ui_services.abstraction;

import android.graphics.Bitmap;

public interface ImageViewLoaderTransformation {
	String key();

	Bitmap transform(Bitmap source);
}
