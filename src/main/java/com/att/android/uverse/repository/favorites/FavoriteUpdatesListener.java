/*
 * Callback registered through FavoriteStateModifier; it carries no detail about what changed.
 */
package com.att.android.uverse.repository.favorites;

public interface FavoriteUpdatesListener {
	public void notifyFavoriteChange ();
}
