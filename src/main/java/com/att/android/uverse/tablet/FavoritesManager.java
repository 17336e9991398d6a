package com.att.android.uverse.tablet;

/**
 * Server load failures surface to callers as FavoritesException.
 */
public interface FavoritesManager {
	/**
	 * Initializes the favorites.
	 */
	public void initialize();

	/**
	 * Loads favorites from the server.
	 */
	public void getFavoritesFromServer(boolean initializeUI) throws FavoritesException;

	/**
	 * @return true if favorites have been initialized
	 */
	public boolean isInitialized();

}
