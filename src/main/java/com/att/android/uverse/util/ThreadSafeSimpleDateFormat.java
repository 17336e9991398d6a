/*
 * Wraps one SimpleDateFormat, which keeps mutable parsing state, and makes format and parse
 * synchronized on the wrapper so calls from different threads run one at a time.
 */
package com.att.android.uverse.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * Thread safe version the {@link SimpleDateFormat} class.
 *
*/

public class ThreadSafeSimpleDateFormat {
	private SimpleDateFormat dateFormat;
	
	public ThreadSafeSimpleDateFormat(String fPattern) {
		dateFormat = new SimpleDateFormat(fPattern);
	}
	
	public synchronized String format(Date fDate) {
		return dateFormat.format(fDate);
	}
	
	public synchronized Date parse(String fDate) throws ParseException {
		 return dateFormat.parse(fDate);
	}
}
