/*
 * Reports whether language filtering is switched on.
 */
package com.att.android.uverse.database;

public interface LanguageSettingsProvider {

	public abstract boolean isLanguageFilteringActive ();
}
