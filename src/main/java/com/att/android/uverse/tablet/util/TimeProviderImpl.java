/*
 * Reads the system clock. The two methods read it separately, so their values may differ slightly.
 */
package com.att.android.uverse.tablet.util;

import java.util.Date;

public class TimeProviderImpl implements TimeProvider {

	@Override
	public long getCurrentTimeInMillis() {
		return System.currentTimeMillis();
	}

	@Override
	public Date getCurrentDate() {
		return new Date();
	}
	
	

}
