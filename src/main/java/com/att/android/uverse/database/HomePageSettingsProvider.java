/*
 * Reads and writes an int home-page id used in debug mode.
 */
package com.att.android.uverse.database;

public interface HomePageSettingsProvider {

	public abstract int getDebugFileHomePage ();
	public abstract void setDebugFileHomePage (int id);
}
