/*
 * Builds the JSON body of a SetFavorites POST: the constructor turns five lists of favoriteable
 * items into a Json object, and getJSONRequestString serializes it with a Gson that writes only
 * @Expose fields, keeps nulls and maps each Empty* placeholder to {}. Each category is handled on
 * its own, and a null or empty input list becomes a one-element list holding a placeholder, so the
 * server receives [{}] for it. Series and shows are split into entries with a positive numeric id
 * and VOD entries gathered into a single VODShows object.
 */
package com.att.android.uverse.mra.json.myuverse;

import android.text.TextUtils;
import android.util.Log;

import com.att.android.uverse.model.favorite.FavoriteLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteNonLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.model.favorite.FavoriteableLinearChannel;
import com.att.android.uverse.model.favorite.FavoriteableNonLinearChannel;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.model.favorite.FavoriteableTeam;
import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class SetFavoritesJsonMRARequest extends JsonMRAPostRequest {
	
	private static final String SERVER_URI_REQUEST_PATH = "/SetFavorites";

	/**
	 * Writes the channel placeholder as an empty object; without this adapter Gson would reflect
	 * over the inherited ChannelID and ExtLiveChannelID fields and send both as 0.
	 */
	private static final JsonSerializer<Json.EmptyFavoriteChannelJson> emptyFavoriteChannelJsonSerializer = 
			new JsonSerializer<Json.EmptyFavoriteChannelJson>() {
		@Override
		public JsonElement serialize(Json.EmptyFavoriteChannelJson src,
									 Type typeOfSrc, JsonSerializationContext context) {
			return new JsonObject();
		}
	};
	
	/**
	 * Same empty-object mapping for the series placeholder, which would otherwise inherit and
	 * write SeriesID.
	 */
	private static final JsonSerializer<Json.EmptyFavoriteSeriesJson> emptyFavoriteSeriesJsonSerializer = new JsonSerializer<Json.EmptyFavoriteSeriesJson>() {
		@Override
		public JsonElement serialize(Json.EmptyFavoriteSeriesJson src,
				Type typeOfSrc, JsonSerializationContext context) {
			return new JsonObject();
		}
	};
	
	/**
	 * Same empty-object mapping for the show placeholder, which would otherwise write ShowID.
	 */
	private static final JsonSerializer<Json.EmptyFavoriteShowJson> emptyFavoriteShowJsonSerializer = new JsonSerializer<Json.EmptyFavoriteShowJson>() {
		@Override
		public JsonElement serialize(Json.EmptyFavoriteShowJson src,
				Type typeOfSrc, JsonSerializationContext context) {
			return new JsonObject();
		}
	};
    
    /**
     * Same empty-object mapping for the cast placeholder, which would otherwise write CastID.
     */
    private static final JsonSerializer<Json.EmptyFavoriteCastMemberJson> emptyFavoriteCastMemberJsonSerializer = new JsonSerializer<Json.EmptyFavoriteCastMemberJson>() {
		@Override
		public JsonElement serialize(Json.EmptyFavoriteCastMemberJson src,
				Type typeOfSrc, JsonSerializationContext context) {
			return new JsonObject();
		}
	};
    
    /**
     * Same empty-object mapping for the team placeholder, which would otherwise write NameID.
     */
    private static final JsonSerializer<Json.EmptyFavoriteTeamJson> emptyFavoriteTeamJsonSerializer = new JsonSerializer<Json.EmptyFavoriteTeamJson>() {
		@Override
		public JsonElement serialize(Json.EmptyFavoriteTeamJson src,
				Type typeOfSrc, JsonSerializationContext context) {
			return new JsonObject();
		}
	};
	
	/**
	 * The lists go to Json in the order channels, series, shows, cast, teams, and lastUpdated is
	 * sent unchanged as FavLastUpdated. Json's constructor throws no checked exception, so the
	 * declared IOException can come only from the superclass constructor.
	 */
	public SetFavoritesJsonMRARequest(String serverHost, String sessionToken, List<FavoriteableItem> favoriteLinearChannels, List<FavoriteableItem> favoriteEpgSeries, List<FavoriteableItem> favoriteEpgShows, List<FavoriteableItem> favoriteActors, List<FavoriteableItem> favoriteSportsTeams, long lastUpdated) throws IOException {
		super(serverHost + SERVER_URI_REQUEST_PATH, sessionToken, new Json(favoriteLinearChannels, favoriteEpgSeries, favoriteEpgShows, favoriteActors, favoriteSportsTeams, lastUpdated));
	}
	
	/**
	 * A new Gson is built on each call. Each serializer is bound to one exact placeholder class,
	 * and Gson's collection writer looks at each element's runtime class. So a placeholder comes
	 * out as {}, while real entries, including subclasses of the abstract bases, are written field
	 * by field.
	 */
	@Override
	public String getJSONRequestString() {
		// When we generate the json request object for a SetFavorites request with an empty list of favorites, we need an empty json object instead of an empty array.
        Gson gson = new GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .serializeNulls()
        .registerTypeAdapter(Json.EmptyFavoriteChannelJson.class, emptyFavoriteChannelJsonSerializer)
        .registerTypeAdapter(Json.EmptyFavoriteSeriesJson.class, emptyFavoriteSeriesJsonSerializer)
        .registerTypeAdapter(Json.EmptyFavoriteShowJson.class, emptyFavoriteShowJsonSerializer)
        .registerTypeAdapter(Json.EmptyFavoriteCastMemberJson.class, emptyFavoriteCastMemberJsonSerializer)
        .registerTypeAdapter(Json.EmptyFavoriteTeamJson.class, emptyFavoriteTeamJsonSerializer)
        .create();
		Log.d("MRAJsonPostRequest","gson = " + gson);
		return jsonRequestObject.toJSON(gson);
	}

	@Override
	public String getApiRequestName() {
		return "SetFavorites";
	}
	
	@Instrumented
	private static class Json implements JsonConvertable {
		@Expose @SerializedName("FavChannels") List<FavoriteChannelJson> favChannels;
		@Expose @SerializedName("FavSportTeams") List<FavoriteTeamJson> favTeams;
		@Expose @SerializedName("FavSeries") List<FavoriteSeriesJsonBase> favSeries;
		@Expose @SerializedName("FavShows") List<FavoriteShowsJsonBase> favShows;
		@Expose @SerializedName("FavCast") List<FavoriteCastMemberJson> favCast;
		@Expose @SerializedName("FavLastUpdated") long favLastUpdated;
		
		/**
		 * Example: channels=[a linear channel with id 204] and series=null give
		 * FavChannels=[{"ChannelID":204,"ExtLiveChannelID":0}] and FavSeries=[{}].
		 */
		public Json(List<FavoriteableItem> favoriteChannels, List<FavoriteableItem> favoriteSeries, List<FavoriteableItem> favoriteShows, List<FavoriteableItem> favoriteCastMembers, List<FavoriteableItem> favoriteTeams, long lastUpdated) {
			favLastUpdated = lastUpdated;
			if (shouldSetFavoriteChannels(favoriteChannels)) {
				addFavoriteChannelsToJson(favoriteChannels);
			} else {
				addEmptyFavoriteChannelsToJson();
			}
			if (shouldSetFavoriteSeries(favoriteSeries)) {
				addFavoriteSeriesToJson(favoriteSeries);
			} else {
				addEmptyFavoriteSeriesToJson();
			}
			if (shouldSetFavoriteShows(favoriteShows)) {
				addFavoriteShowsToJson(favoriteShows);
			} else {
				addEmptyFavoriteShowToJson();
			}
			if (shouldSetFavoriteCastMembers(favoriteCastMembers)) {
				addFavoriteCastMembersToJson(favoriteCastMembers);
			} else {
				addEmptyFavoriteCastMemberToJson();
			}
			if (shouldSetFavoriteTeams(favoriteTeams)) {
				addFavoriteTeamsToJson(favoriteTeams);
			} else {
				addEmptyFavoriteTeamsToJson();
			}
		}

		private boolean shouldSetFavoriteChannels(List<FavoriteableItem> favoriteChannels) {
			return favoriteChannels != null && !favoriteChannels.isEmpty();
		}
		
		/**
		 * Every item must be a FavoriteableChannel, or the cast throws ClassCastException; the
		 * input order is kept.
		 */
		private void addFavoriteChannelsToJson(List<FavoriteableItem> favoriteChannels) {
			favChannels = new ArrayList<FavoriteChannelJson>();
			for(FavoriteableItem item : favoriteChannels) {
				FavoriteChannelJson favoriteChannelJson = new FavoriteChannelJson();
				fillFavoriteChannelJson((FavoriteableChannel)item, favoriteChannelJson);
				favChannels.add(favoriteChannelJson);
			}
		}
		
		/**
		 * Double dispatch picks the branch by the item's concrete type: both linear variants set
		 * ChannelID and both non-linear variants set ExtLiveChannelID, each from getId(). The
		 * other field stays 0 and is still serialized.
		 */
		private void fillFavoriteChannelJson(final FavoriteableChannel favoriteableChannel, final FavoriteChannelJson favoriteChannelJson) {
			favoriteableChannel.accept(new FavoriteableChannelVisitor<Void>() {
				@Override
				public Void visit(FavoriteLinearChannelData favoriteLinearChannelData) {
					favoriteChannelJson.channelId = favoriteableChannel.getId();
					return null;
				}

				@Override
				public Void visit(FavoriteNonLinearChannelData favoriteNonLinearChannelData) {
					favoriteChannelJson.extLiveChannelID = favoriteableChannel.getId();
					return null;
				}

				@Override
				public Void visit(FavoriteableLinearChannel favoriteLinearChannelData) {
					favoriteChannelJson.channelId = favoriteableChannel.getId();
					return null;
				}

				@Override
				public Void visit(FavoriteableNonLinearChannel favoriteNonLinearChannelData) {
					favoriteChannelJson.extLiveChannelID = favoriteableChannel.getId();
					return null;
				}
			});
		}
		
		private void addEmptyFavoriteChannelsToJson() {
			favChannels = new ArrayList<FavoriteChannelJson>();
			favChannels.add(new EmptyFavoriteChannelJson());
		}
		
		private boolean shouldSetFavoriteSeries(List<FavoriteableItem> favoriteSeries) {
			return favoriteSeries != null && !favoriteSeries.isEmpty();
		}
		
		/**
		 * Each item must be a FavoriteableSeries. An item with seriesId > 0 becomes {SeriesID}.
		 * Otherwise, with networkId > 0 and a non-empty vodSeriesId, it joins one shared VODShows
		 * object. Any other item is dropped, and if every item is dropped the list stays empty and
		 * gets no placeholder.
		 */
		private void addFavoriteSeriesToJson(List<FavoriteableItem> favoriteSeries) {
			favSeries = favSeries == null ? new ArrayList<FavoriteSeriesJsonBase>() : favSeries;
			FavoriteVODSeriesJsonArray favoriteVODSeries = null;
			// Example: [EPG 12, VOD(5,"a"), EPG 7, VOD(6,"b")] yields [{SeriesID:12},
			// {VODShows:[{VODSeriesID:"a",NetworkID:5},{VODSeriesID:"b",NetworkID:6}]},
			// {SeriesID:7}]; the group sits where the first VOD item appeared.
			for (int i = 0; i < favoriteSeries.size(); i++) {
				FavoriteableSeries series = (FavoriteableSeries) favoriteSeries.get(i);
				if (series.getFavoriteSeriesId().seriesId > 0) {
					FavoriteSeriesJson favoriteSeriesJson = new FavoriteSeriesJson();
					favoriteSeriesJson.seriesId = series.getFavoriteSeriesId().seriesId;
					favSeries.add(favoriteSeriesJson);
				} else if (series.getFavoriteSeriesId().networkId > 0 && !TextUtils.isEmpty(series.getFavoriteSeriesId().vodSeriesId)) {
					if (favoriteVODSeries == null) {
						favoriteVODSeries = new FavoriteVODSeriesJsonArray();
						favSeries.add(favoriteVODSeries);
					}
					FavoriteVODSeriesJson favoriteVODSeriesJson = new FavoriteVODSeriesJson();
					favoriteVODSeriesJson.networkId = series.getFavoriteSeriesId().networkId;
					favoriteVODSeriesJson.vodSeriesId = series.getFavoriteSeriesId().vodSeriesId;
					// CollectionUtils.isEmpty is true for null, so the inner list is created on
					// the first VOD item and reused for the rest.
					if (CollectionUtils.isEmpty(favoriteVODSeries.favoriteVODShows)) {
						favoriteVODSeries.favoriteVODShows = new ArrayList<FavoriteVODSeriesJson>();
					}
					favoriteVODSeries.favoriteVODShows.add(favoriteVODSeriesJson);
				}
			}
		}
		
		private void addEmptyFavoriteSeriesToJson() {
			favSeries = new ArrayList<FavoriteSeriesJsonBase>();
			favSeries.add(new EmptyFavoriteSeriesJson());
		}
		
		private boolean shouldSetFavoriteShows(List<FavoriteableItem> favoriteShows) {
			return favoriteShows != null && !favoriteShows.isEmpty();
		}
		
		/**
		 * Mirrors the series split. Items must be FavoriteableShow; showId > 0 gives {ShowID}.
		 * Otherwise networkId > 0 with a non-empty vodShowId joins the one VODShows object, which
		 * is added where the first VOD show appears. Other items are dropped.
		 */
		private void addFavoriteShowsToJson(List<FavoriteableItem> favoriteShows) {
			favShows = favShows == null ? new ArrayList<FavoriteShowsJsonBase>() : favShows;
			FavoriteVODShowsJsonArray favoriteVODShowJsonArray = null;
			for (int i = 0; i < favoriteShows.size(); i++) {
				FavoriteableShow show = (FavoriteableShow) favoriteShows.get(i);
				if (show.getFavoriteShowId().showId > 0) {
					FavoriteShowJson favoriteShowJson = new FavoriteShowJson();
					favoriteShowJson.showId = show.getFavoriteShowId().showId;
					favShows.add(favoriteShowJson);
				} else if (!TextUtils.isEmpty(show.getFavoriteShowId().vodShowId) && show.getFavoriteShowId().networkId > 0) {
					if (favoriteVODShowJsonArray == null) {
						favoriteVODShowJsonArray = new FavoriteVODShowsJsonArray();
						favShows.add(favoriteVODShowJsonArray);
					}
					FavoriteVODShowJson favoriteVODShowJson = new FavoriteVODShowJson();
					favoriteVODShowJson.networkId = show.getFavoriteShowId().networkId;
					favoriteVODShowJson.vodShowId = show.getFavoriteShowId().vodShowId;
					if (CollectionUtils.isEmpty(favoriteVODShowJsonArray.favoriteVODShows)) {
						favoriteVODShowJsonArray.favoriteVODShows = new ArrayList<FavoriteVODShowJson>();
					}
					favoriteVODShowJsonArray.favoriteVODShows.add(favoriteVODShowJson);
				}
			}
		}
		
		private void addEmptyFavoriteTeamsToJson() {
			favTeams = new ArrayList<Json.FavoriteTeamJson>();
			favTeams.add(new EmptyFavoriteTeamJson());
		}
		
		private boolean shouldSetFavoriteTeams(List<FavoriteableItem> favoriteTeams) {
			return favoriteTeams != null && !favoriteTeams.isEmpty();
		}
		
		/**
		 * Each item must be a FavoriteableTeam; only its name id is sent, as NameID, in input
		 * order.
		 */
		private void addFavoriteTeamsToJson(List<FavoriteableItem> favoriteTeams) {
			favTeams = new ArrayList<Json.FavoriteTeamJson>();
			for(int i = 0; i < favoriteTeams.size(); i++) {
				FavoriteableTeam team = (FavoriteableTeam)favoriteTeams.get(i);
				FavoriteTeamJson favoriteTeamJson = new FavoriteTeamJson();
				favoriteTeamJson.nameId = team.getNameId();
				favTeams.add(favoriteTeamJson);
			}
		}
		
		private void addEmptyFavoriteShowToJson() {
			favShows = new ArrayList<FavoriteShowsJsonBase>();
			favShows.add(new EmptyFavoriteShowJson());
		}
		
		private boolean shouldSetFavoriteCastMembers(List<FavoriteableItem> favoriteCast) {
			return favoriteCast != null && !favoriteCast.isEmpty();
		}
		
		/**
		 * Each item must be a FavoriteableCastMember; only getCastID() is sent, as CastID, in
		 * input order.
		 */
		private void addFavoriteCastMembersToJson(List<FavoriteableItem> favoriteCast) {
			favCast = new ArrayList<Json.FavoriteCastMemberJson>();
			for(int i = 0; i < favoriteCast.size(); i++) {
				FavoriteableCastMember member = (FavoriteableCastMember)favoriteCast.get(i);
				FavoriteCastMemberJson favoriteMemberJson = new FavoriteCastMemberJson();
				favoriteMemberJson.castId = member.getCastID();
				favCast.add(favoriteMemberJson);
			}
		}
		
		private void addEmptyFavoriteCastMemberToJson() {
			favCast = new ArrayList<Json.FavoriteCastMemberJson>();
			favCast.add(new EmptyFavoriteCastMemberJson());
		}
		
		/**
		 * The abstract bases let favShows and favSeries mix id entries with the VODShows group;
		 * they have no fields, so each element is written by its runtime class.
		 */
		abstract class FavoriteShowsJsonBase {}
        
        abstract class FavoriteSeriesJsonBase {}

        class FavoriteSeriesJson extends FavoriteSeriesJsonBase     {
            @Expose @SerializedName("SeriesID") int seriesId;
        }
        
        /**
         * Serialized as {"VODShows":[...]}, under the same key the shows group uses, and holds
         * every VOD series of one request.
         */
        class FavoriteVODSeriesJsonArray extends FavoriteSeriesJsonBase {
        	@Expose @SerializedName("VODShows") List<FavoriteVODSeriesJson> favoriteVODShows;
        }
        
        class FavoriteVODSeriesJson {
        	@Expose @SerializedName("VODSeriesID") String vodSeriesId;
        	@Expose @SerializedName("NetworkID") int networkId;
        }

    	class FavoriteVODShowsJsonArray extends FavoriteShowsJsonBase {
    		@Expose @SerializedName("VODShows") List<FavoriteVODShowJson> favoriteVODShows;
    	}
    	
    	class FavoriteVODShowJson {
    		@Expose @SerializedName("VODShowID") String vodShowId;
			@Expose @SerializedName("NetworkID") int networkId;
    	}
        
        class FavoriteShowJson extends FavoriteShowsJsonBase {
            @Expose @SerializedName("ShowID") int showId;
        }

		class FavoriteCastMemberJson {
			@Expose @SerializedName("CastID") int castId;
		}

		class FavoriteTeamJson {
			@Expose @SerializedName("NameID") int nameId;
		}
        
        /**
         * Both ids are always written; the one the visitor did not set is 0.
         */
        class FavoriteChannelJson {
            @Expose @SerializedName("ChannelID") int channelId;
            @Expose @SerializedName("ExtLiveChannelID") int extLiveChannelID;
        }
        
        /**
         * Serializes this object with the caller's Gson and logs the text at debug level before
         * returning it.
         */
        @Override
		public String toJSON(Gson gson) {
			String jsonText = !(gson instanceof Gson) ? gson.toJson(this) : GsonInstrumentation.toJson((Gson) gson, this);
			Log.d("MRAJsonPostRequest",jsonText);
			return jsonText;
		}
        
        /**
         * These placeholders add no fields; the adapters registered in getJSONRequestString match
         * these exact classes and emit {}.
         */
        class EmptyFavoriteChannelJson extends FavoriteChannelJson {}
        
        class EmptyFavoriteSeriesJson extends FavoriteSeriesJson {}

        class EmptyFavoriteShowJson extends FavoriteShowJson {}
        
        class EmptyFavoriteCastMemberJson extends FavoriteCastMemberJson {}
        
        class EmptyFavoriteTeamJson extends FavoriteTeamJson {}
	}
}
