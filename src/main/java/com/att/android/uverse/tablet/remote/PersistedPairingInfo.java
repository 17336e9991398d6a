package com.att.android.uverse.tablet.remote;

import android.content.SharedPreferences;

import com.att.android.uverse.tablet.prefs.PrefEditor;
import com.google.inject.Inject;

/**
 * Represents any persisted pairing information.
 *
 */
public class PersistedPairingInfo extends PrefEditor {

	private static final String PREF_LAST_ASSOCIATED_RECEIVER = "LastAssociatedReceiver";

	@Inject
	public PersistedPairingInfo(SharedPreferences prefs) {
		super(prefs);
	}

	public void setLastAssociatedReceiver(String friendlyName) {
		// apply() writes to disk in the background, but the getter sees the new value at once. A
		// null name removes the key, so the getter returns null.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_LAST_ASSOCIATED_RECEIVER, friendlyName);
		editor.apply();
	}

	/**
	 * Retrieves the last associated receiver, or null if no such receiver
	 * exists.
	 */
	public String getLastAssociatedReceiver() {
		return prefs.getString(PREF_LAST_ASSOCIATED_RECEIVER, null);
	}

}
