/*
 * Read side of favorites, paired with FavoriteStateModifier. It returns a FavoriteStatus for a
 * channel, series, show, team or cast member, one method per kind, and takes no listeners or
 * exceptions.
 */
package com.att.android.uverse.repository.favorites;

import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;

public interface FavoriteStateProvider {

	public FavoriteStatus getChannelFavoriteState (FavoriteableChannel channel);
	public FavoriteStatus getSeriesFavoriteState (FavoriteableSeries series);
	public FavoriteStatus getShowFavoriteState (FavoriteableShow show);
	/**
	 * Unlike the other lookups and the modifier's team methods, this one takes a FavoriteTeam
	 * rather than a FavoriteableTeam.
	 */
	public FavoriteStatus getTeamFavoriteState (FavoriteTeam team);
	public FavoriteStatus getCastMemberFavoriteState (FavoriteableCastMember castMember);

}
