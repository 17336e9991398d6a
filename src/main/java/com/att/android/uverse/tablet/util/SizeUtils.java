/*
 * Converts density-independent sizes to pixels, and pixel sums to page fractions.
 */
package com.att.android.uverse.tablet.util;

import android.content.Context;

/**
 * Useful methods for pixel measurement and conversion.
 */
public class SizeUtils {

	
	public static float getScaledPixels(Context context, int dipValue) {
		return getScaledPixels(context, (float) dipValue);
	}

	
	public static float getScaledPixels(Context context, float dipValue) {
		
		// Multiplies by display density; for example, 10 at density 1.5 gives 15 pixels.
		return dipValue * context.getResources().getDisplayMetrics().density;
	}
	
	
	public static float getPageWidth( float pageWidth, float scalePixel, float extraPixel )
	{
		// For example, (300 + 20) / 800 gives 0.4.
		return (  scalePixel + extraPixel )  / pageWidth ;
	}

}
