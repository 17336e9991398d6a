/*
 * Write side of favorites for five item kinds: channels, series, shows, teams and cast members.
 * Each favorite method has an unfavorite twin for the same item type. Every change can fail with
 * the checked FavoriteStateModifierException. Listeners registered here learn that some favorite
 * changed.
 */
package com.att.android.uverse.repository.favorites;

import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.model.favorite.FavoriteableTeam;

public interface FavoriteStateModifier {

	/**
	 * Each of these calls declares the checked exception, so a caller must handle a failed change
	 * and cannot assume the new state was stored.
	 */
	public void favoriteChannel (FavoriteableChannel channel) throws FavoriteStateModifierException;
	public void favoriteSeries (FavoriteableSeries series) throws FavoriteStateModifierException;
	public void favoriteShow (FavoriteableShow show) throws FavoriteStateModifierException;
	public void favoriteTeam (FavoriteableTeam team) throws FavoriteStateModifierException;
	public void favoriteCastMember (FavoriteableCastMember castMember) throws FavoriteStateModifierException;
	
	public void unfavoriteChannel (FavoriteableChannel channel) throws FavoriteStateModifierException;
	public void unfavoriteSeries (FavoriteableSeries series) throws FavoriteStateModifierException;
	public void unfavoriteShow (FavoriteableShow show) throws FavoriteStateModifierException;
	public void unfavoriteTeam (FavoriteableTeam team) throws FavoriteStateModifierException;
	public void unfavoriteCastMember (FavoriteableCastMember castMember) throws FavoriteStateModifierException;
	
	/**
	 * The listener callback takes no arguments, so a listener cannot learn from it which item
	 * changed and has to read state again, for example through FavoriteStateProvider.
	 */
	public void addFavoriteListener (FavoriteUpdatesListener listener);
	public void removeFavoriteListener (FavoriteUpdatesListener listener);
	
}
