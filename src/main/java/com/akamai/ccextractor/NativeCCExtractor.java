/*
 * Exposes native parse608 from the cea608Extractor library; CanUseNative reports whether loading
 * that library succeeded at class initialization.
 */
package com.akamai.ccextractor;

import com.akamai.utils.NativeLibraryLoader;

import java.nio.ByteBuffer;

public class NativeCCExtractor {
	private static final String TAG =  "NativeCCExtractor";
	
	private static boolean mIsLibraryLoaded = NativeLibraryLoader.load("cea608Extractor", TAG);
	
	public static boolean CanUseNative(){
		return mIsLibraryLoaded;
	}
	
	public native byte [] parse608(ByteBuffer inBuffer);
}
