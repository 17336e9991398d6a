/*
 * Declares five logging methods, one per level, each taking a tag string and a text string.
 */
package com.att.android.uverse.database;

public interface LogProvider {

	public abstract void v(String TAG, String text);
	public abstract void d(String TAG, String text);	
	public abstract void w(String TAG, String text);
	public abstract void e(String TAG, String message);
	public abstract void i(String TAG, String text);
}
