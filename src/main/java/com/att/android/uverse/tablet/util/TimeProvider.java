/*
 * Supplies the current time, so callers can be given a different clock.
 */
package com.att.android.uverse.tablet.util;

import java.util.Date;

public interface TimeProvider {
	public long getCurrentTimeInMillis();
	public Date getCurrentDate();
}
