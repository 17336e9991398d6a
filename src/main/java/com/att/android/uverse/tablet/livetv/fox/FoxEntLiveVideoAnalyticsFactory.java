package com.att.android.uverse.tablet.livetv.fox;

import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.tablet.livetv.fox.adobe.FoxEntLiveVideoAdobeAnalyticsImpl;
import com.att.android.uverse.util.Log;

/**
 * Static Factory class for creating instances of {@link IFoxEntLiveVideoAnalytics}
 * implementation objects.
 */
public class FoxEntLiveVideoAnalyticsFactory {
	
	private static final String TAG = FoxEntLiveVideoAnalyticsFactory.class.getSimpleName();
	
	private static final String FX_CALLSIGN = "FX";
	private static final String FXX_CALLSIGN = "FXX";
	private static final String FXM_CALLSIGN = "FXM";
	private static final String NGW_CALLSIGN = "NGW";
	private static final String NGC_CALLSIGN = "NGC";
	private static final String HD = "HD";
	
	/**
	 * Creates an instance of {@link IFoxEntLiveVideoAnalytics} of type
	 * {@link FoxEntLiveVideoAdobeAnalyticsImpl}
	 * 
	 * @param activity cannot be null
	 * @param callSign must be a non-null string
	 * @return a {@link FoxEntLiveVideoAdobeAnalyticsImpl}, or null for NGC and NGW channels
	 * @throws IllegalArgumentException if activity or callSign is null
	 */
	public static IFoxEntLiveVideoAnalytics create(FragmentActivity activity, String callSign) throws IllegalArgumentException {
		if(activity == null) {
			throw new IllegalArgumentException("activity == null");
		}
		
		if(callSign == null) {
			throw new IllegalArgumentException("callSign == null");
		}
		
		Log.d(TAG, "callSign = " + callSign);
		// Matching ignores case and also covers the names with " HD", such as "ngc hd". Callers
		// must handle the null return.
		if (callSign.equalsIgnoreCase(NGC_CALLSIGN) || callSign.equalsIgnoreCase(NGW_CALLSIGN)
				|| callSign.equalsIgnoreCase(NGC_CALLSIGN + " " + HD)
				|| callSign.equalsIgnoreCase(NGW_CALLSIGN + " " + HD)) {
			
			Log.d(TAG, "No Analytics required");
			return null;
		}
		
		Log.d(TAG, "Adobe Analytics is required");
		return new FoxEntLiveVideoAdobeAnalyticsImpl(activity);
	}

}
