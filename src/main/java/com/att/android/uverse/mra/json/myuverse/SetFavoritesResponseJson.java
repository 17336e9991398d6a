/*
 * Deserialization target for the SetFavorites reply, filled by Gson through the @SerializedName
 * keys. Besides the status code and description, it holds whatever favorites lists the reply
 * contains. These are typed with GetFavoritesResponseJson's nested classes and exposed through the
 * getters as DTO lists.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.json.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetFavoritesResponseJson implements JsonResponse {
	
	@SerializedName("SCode")
	private int mSCode;
	
	@SerializedName("SDesc")
	private String mSDesc;
	
	@SerializedName("FavLastUpdated")
	private long mFavLastUpdated;

	@SerializedName("FavChannels")
	List<GetFavoritesResponseJson.FavoriteChannelJson> favChannels;
	
	@SerializedName("FavSportTeams")
	List<GetFavoritesResponseJson.FavoriteTeamJson> favTeams;
	
	@SerializedName("FavSeries")
	List<GetFavoritesResponseJson.FavoriteSeriesJson> favSeries;
	
	@SerializedName("FavShows")
	List<GetFavoritesResponseJson.FavoriteShowJson> favShows;
	
	@SerializedName("FavCast")
	List<GetFavoritesResponseJson.FavoriteCastMemberJson> favCastMembers;
	
	public int getCode() {
		return mSCode;
	}
	
	public String getDesc() {
		return mSDesc;
	}
	
	public long getFavLastUpdated() {
		return mFavLastUpdated;
	}

	/**
	 * Always returns a new mutable list, which is empty when FavChannels is missing or empty.
	 */
	public List<FavoriteChannelDTO> getFavoriteChannels() {
		List<FavoriteChannelDTO> favoriteChannels = new ArrayList<FavoriteChannelDTO>();
		if (this.favChannels != null && !this.favChannels.isEmpty()) {
			favoriteChannels.addAll(this.favChannels);
		}
		return favoriteChannels;
	}
	
	/**
	 * Returns a copy when there is data, otherwise Collections.emptyList(), which is immutable, so
	 * callers must not add to an empty result. The show, team and cast getters follow the same
	 * rule.
	 */
	public List<FavoriteSeriesDTO> getFavoriteSeries() {
		if (this.favSeries != null && !this.favSeries.isEmpty()) {
			return new ArrayList<FavoriteSeriesDTO>(this.favSeries);
		}
		return Collections.emptyList();
	}
	
	public List<FavoriteShowDTO> getFavoriteShows() {
		if (this.favShows != null && !this.favShows.isEmpty()) {
			return new ArrayList<FavoriteShowDTO>(this.favShows);
		}
		return Collections.emptyList();
	}
	
	public List<FavoriteTeamDTO> getFavoriteTeams() {
		if (this.favTeams != null && !this.favTeams.isEmpty()) {
			return new ArrayList<FavoriteTeamDTO>(this.favTeams);
		}
		return Collections.emptyList();
	}
	
	/**
	 * Uses the same positive-seriesId test the request builder uses to separate EPG series from
	 * VOD ones.
	 */
	private boolean isFavoriteSeriesEPG(GetFavoritesResponseJson.FavoriteSeriesJson seriesJson) {
		return seriesJson.seriesId > 0;
	}
	
	public List<FavoriteCastMemberDTO> getFavoriteCastMembers() {
		if (this.favCastMembers != null && !this.favCastMembers.isEmpty()) {
			return new ArrayList<FavoriteCastMemberDTO>(this.favCastMembers);
		}
		return Collections.emptyList();
	}
}
