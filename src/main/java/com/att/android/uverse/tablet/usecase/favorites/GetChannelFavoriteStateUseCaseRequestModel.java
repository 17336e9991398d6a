/*
 * Wraps one channel as a request for its favorite state and lets a visitor dispatch on it through
 * accept. Equality uses only the wrapped channel, so requests for equal channels compare equal.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteableChannel;

public class GetChannelFavoriteStateUseCaseRequestModel implements GetFavoriteStateUseCaseRequestModel
{
	final FavoriteableChannel favoriteableChannel;

	public GetChannelFavoriteStateUseCaseRequestModel(FavoriteableChannel favoriteableChannel)
	{
		this.favoriteableChannel = favoriteableChannel;
	}

	public FavoriteableChannel getFavoriteableChannel() {
		return this.favoriteableChannel;
	}

	@Override
	public <R> R accept(GetFavoriteStateUseCaseRequestModelVisitor<R> visitor) {
		return visitor.visit(this);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof GetChannelFavoriteStateUseCaseRequestModel))
			return false;
		FavoriteableChannel other = ((GetChannelFavoriteStateUseCaseRequestModel)o).favoriteableChannel;
		// Two requests that both wrap null are equal; otherwise the other request's channel
		// equals() decides.
		return other == null ? favoriteableChannel == null : other.equals(favoriteableChannel);
	}

	@Override
	public int hashCode() {
		// A null channel hashes to 0, matching the equals rule for null.
		return favoriteableChannel == null ? 0 : favoriteableChannel.hashCode();
	}
}
