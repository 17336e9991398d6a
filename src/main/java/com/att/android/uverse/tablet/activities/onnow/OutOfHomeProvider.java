/*
 * Single-method contract answering whether the user is out of home.
 */
package com.att.android.uverse.tablet.activities.onnow;

public interface OutOfHomeProvider {
	boolean userOutOfHome();
}
