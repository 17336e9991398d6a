/*
 * Checked Throwable type that carries a wrapped Exception as its cause.
 */
package com.att.android.uverse.tablet.activities.onnow;

public class MraLiveTokenException extends Throwable {

	public MraLiveTokenException(Exception e) {
		super(e);
	}
	
}
