package com.att.android.uverse.mra;

/**
 * An interface that exposes ability to denote when vestigial DVR Recordings operation completes
 */
public interface MRAWebServiceListener {
	
	/**
	 * Called when the DVR recordings operation finishes.
	 */
	public void onDownloadComplete();

}
