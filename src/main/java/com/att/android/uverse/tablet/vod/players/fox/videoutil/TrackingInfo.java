/*
 * Collects video-tracking values in a string-keyed map whose keys are the FIELD_ constants. The
 * constructor is private, so instances come only from Builder. Callers chain setter calls on a
 * Builder, each storing one value and returning the same builder. Then build copies every field
 * into a new map under its key, and a few getters read single keys back as Object.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import java.util.HashMap;

/**
 * Because it extends HashMap, a built instance is still a mutable public map. Callers may add,
 * replace or remove entries after build, and the getters see those changes.
 */
public class TrackingInfo extends HashMap<String, Object>  {

	public static final String FIELD_FORMAT = "video.format";
	public static final String FIELD_TYPE = "video.type";
	public static final String FIELD_PLAYER_ID = "video.playerID";
	public static final String FIELD_EMBEDDED_HOST = "video.embeddedHost";
	public static final String FIELD_MVPD = "video.mvpd";
	public static final String FIELD_USER_AUTHENTICATED = "video.userAuthenticated";
	public static final String FIELD_CONCAT_TITLE = "video.concatTitle";
	public static final String FIELD_FSID = "video.fsid";
	public static final String FIELD_SOURCE = "video.source";
    public static final String FIELD_NETWORK_NAME = "video.networkName";
	public static final String FIELD_TITLE = "video.title";
	public static final String FIELD_WPR = "video.wpr";
	public static final String FIELD_SHOW = "video.show";
	public static final String FIELD_SEASON = "video.season";
	public static final String FIELD_EPISODE_NUM = "video.episodeNumber";
	public static final String FIELD_CONTENT_SUBSCRIPTION_TYPE = "video.contentSubscriptionType";
	public static final String FIELD_CONTENT_TIME = "video.contentTime";
	public static final String FIELD_RATING = "video.rating";
	
	/**
	 * Private so that Builder.build, which as a nested class can reach it, is the only way to
	 * create an instance.
	 */
	private TrackingInfo(){

	}

	/**
	 * Format, type, player id and embedded host start with defaults and every other field starts
	 * null. A setter given null overwrites a default with null.
	 */
	public static class Builder{

		private String format = "long-form";
		private String type = "video";
		private String playerId = "Android AvPlayer";
		private String embeddedHost = "Android Application";
		private String mvpd = null;
		private String userAuthenticated = null;
		private String concatTitle = null;
		private String fsid = null;
		private String source = null;
        private String network = null;
		private String title = null;
		private String wpr = null;
		private String show = null;
		private String season = null;
		private String episode = null;
		private String contentSubscriptionType = null;
		private String contentTime = null;
		private String playerLoadTime = null;
		private String rating = null;

		public Builder format(String format){
			this.format = format;
			return this;
		}

		public Builder type(String type){
			this.type = type;
			return this;
		}
		
		public Builder embeddedHost(String embeddedHost){
			this.embeddedHost = embeddedHost;
			return this;
		}
		public Builder concatTitle(String concatTitle){
			this.concatTitle = concatTitle;
			return this;
		}
		
		public Builder fsid(String fsid){
			this.fsid = fsid;
			return this;
		}
		
		public Builder source(String source){
			this.source = source;
			return this;
		}

        public Builder network(String network){
            this.network = network;
            return this;
        }
		
		public Builder title(String title){
			this.title = title;
			return this;
		}
		
		public Builder wpr(String wpr){
			this.wpr = wpr;
			return this;
		}
		
		public Builder show(String show){
			this.show = show;
			return this;
		}
		
		public Builder season(String season){
			this.season = season;
			return this;
		}
		
		public Builder episode(String episode){
			this.episode = episode;
			return this;
		}
		
		public Builder contentSubscriptionType(String contentSubscriptionType){
			this.contentSubscriptionType = contentSubscriptionType;
			return this;
		}
		
		public Builder contentTime(String contentTime){
			this.contentTime = contentTime;
			return this;
		}
		
		public Builder rating(String rating){
			this.rating = rating;
			return this;
		}

		/**
		 * Each call makes a new map from the builder's current fields. A builder can therefore be
		 * reused, and later setter calls leave maps already built unchanged.
		 */
		public TrackingInfo build(){
			
			TrackingInfo info = new TrackingInfo();

			// All eighteen keys are put even when the value is null, because HashMap accepts null
			// values. So containsKey is true for each key and get returns null for unset ones; for
			// example, a build with only title set still maps video.show to null.
			info.put(FIELD_FORMAT, format);
			info.put(FIELD_TYPE, type);
			info.put(FIELD_PLAYER_ID, playerId);
			info.put(FIELD_EMBEDDED_HOST, embeddedHost);
			info.put(FIELD_MVPD, mvpd);
			info.put(FIELD_USER_AUTHENTICATED, userAuthenticated);
			info.put(FIELD_CONCAT_TITLE, concatTitle);
			info.put(FIELD_FSID, fsid);
			info.put(FIELD_SOURCE, source);
            info.put(FIELD_NETWORK_NAME, network);
			info.put(FIELD_TITLE, title);
			info.put(FIELD_WPR, wpr);
			info.put(FIELD_SHOW, show);
			info.put(FIELD_SEASON, season);
			info.put(FIELD_EPISODE_NUM, episode);
			info.put(FIELD_CONTENT_SUBSCRIPTION_TYPE, contentSubscriptionType);
			info.put(FIELD_CONTENT_TIME, contentTime);
			info.put(FIELD_RATING, rating);
			
			return info;
		}
	}
	
	/**
	 * Returns null both when the key holds null and when the entry was removed from the map after
	 * build.
	 */
	public Object getEmbeddedHost() {
		return this.get(FIELD_EMBEDDED_HOST);
	}
	
	public Object getMvpd() {
		return this.get(FIELD_MVPD);
	}
	
	public Object getSource() {
		return this.get(FIELD_SOURCE);
	}

    public Object getNetwork() {
        return this.get(FIELD_NETWORK_NAME);
    }

	public Object getContentSubscriptionType() {
		return this.get(FIELD_CONTENT_SUBSCRIPTION_TYPE);
	}
}
