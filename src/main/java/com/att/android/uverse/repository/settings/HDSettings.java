/*
 * Extends HDFilteringSettingsProvider with a setter that turns HD filtering on or off.
 */
package com.att.android.uverse.repository.settings;

import com.att.android.uverse.database.HDFilteringSettingsProvider;

public interface HDSettings extends HDFilteringSettingsProvider {

	public void setHDFilteringState (boolean hdFilteringOn);
	
}
