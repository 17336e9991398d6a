/*
 * Holds one feed item rebuilt from an Android Bundle, or a placeholder row marked only by its
 * type. The Bundle constructor copies keyed values with empty or zero defaults. It also turns
 * nested "contentN" bundles into ContentItem2 children and derives a thumbnail URL and a trailing
 * id segment. Entries sort by event start time but are equal by guid, ignoring case, so sorting
 * and equality answer different questions. toJSONObject serializes the declared fields by
 * reflection.
 */
package com.jalvilix.datalayer.fox;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw Comparable, so compareTo(Object) casts to Entry and delegates to compareTo(Entry); passing
 * any other type throws ClassCastException.
 */
public class Entry implements Comparable { 
	
	private final String THUMBNAIL_BASE_URL = "http://thumbs.staging.example/thumbs/";
	private String id;
	private String freewheelID;
	private int season;
	private String tvSeries;
	private long eventStartTime;
	private long eventEndTime;
	protected long airDate;
	private String guid;
	private String title;
	private String author;
	private long availableDate;
	private long expirationDate;
	private String defaultThumbnailUrl;
	private boolean authenticated;
	private String channelID;
	private String contentType;
	private String description;
	private String delivery;
	private String operatingUnit;
	private String rating;
	protected String promotionValue;
	private ArrayList mvpd;
	private String eventID;
	private String sportName;
	private String mcpid;
	private String leagueID;
	private String leagueNames;
	private String homeTeam;
	private String awayTeam;
	private String teamsName0;
	private String teamsName1;

	/**
	 * Starts at 0, the content key, so entries built from a Bundle are always content entries;
	 * only Entry(int) can make divider, no-content or ad rows.
	 */
	private int entryType = 0;
	public static final int CONTENT_IDENTIFIER_KEY = 0;
	public static final int DATE_DIVIDER_IDENTIFIER_KEY = 1;
	public static final int NO_CONTENT_ITEM_IDENTIFIER_KEY = 2;
	public static final int AD_CONTENT_ITEM_IDENTIFIER_KEY = 3;

	private ArrayList contents;
	private ArrayList  ratings;
	private String thumbnailURL;
	private int index;

	private Entry(){
		contents = new ArrayList();
		ratings = new ArrayList();
	}
	public Entry(int type){
		this();
		entryType = type;
	}
	/**
	 * Constructor used to rebuild entry from Bundle
	 */
	public Entry (Bundle bObject, JSONObject json) {
		this();
		id = bObject.getString("id","");
		airDate = bObject.getLong("airDate", 0);
		guid = bObject.getString("guid","");
		title = bObject.getString("title","");
		author = bObject.getString("author","");
		availableDate = bObject.getLong("availableDate", 0);
		expirationDate = bObject.getLong("expirationDate", 0);
		authenticated = bObject.getBoolean("authenticated", false);
		channelID = bObject.getString("channelID","");
		contentType = bObject.getString("contentType","");
		description = bObject.getString("description","");
		delivery = bObject.getString("delivery","");
		eventStartTime = bObject.getLong( "eventStartTime", 0);
		eventEndTime = bObject.getLong("eventEndTime", 0);
		operatingUnit = bObject.getString("operatingUnit","");
		rating = bObject.getString("rating","");
		promotionValue = bObject.getString("promotionValue","");
		// getStringArrayList returns null for a missing key; the empty list means mvpd is never
		// null on entries built here.
		mvpd = bObject.getStringArrayList("mvpd");
		if(null == mvpd){
			mvpd = new ArrayList(0);
		}
		eventID = bObject.getString("eventID","");
		sportName = bObject.getString("sportName","");
		tvSeries = bObject.getString("tvSeries","");
		// Bundle keys do not always match field names: season comes from "tvSeason" and the team
		// names below come from "teamName0" and "teamName1".
		season =  bObject.getInt("tvSeason",0);
		mcpid = bObject.getString("mcpid","");
		leagueID = bObject.getString("leagueID","");
		leagueNames = bObject.getString("leagueNames","");
		homeTeam = bObject.getString("homeTeam","");
		awayTeam = bObject.getString("awayTeam","");

		teamsName0 = bObject.getString("teamName0","");
		teamsName1 = bObject.getString("teamName1","");

		// Children are stored as bundles under "content0" up to "content" plus numContents minus
		// one. A missing index is skipped rather than ending the loop, so numContents 3 with no
		// "content1" yields two items.
		int nContents = bObject.getInt("numContents", 0);
		for(int i=0; i<nContents; i++){
			if ( null != bObject.getBundle("content" + i))
				contents.add(new ContentItem2(bObject.getBundle("content" + i)));
		}
		buildThumbnailUrl(json, bObject.getString("defaultThumbnailUrl",""));
		extractFreewheelId(bObject.getString("id",""));
	}

	@Override
	public int compareTo(Object other) {
		return compareTo((Entry) other);
	}

	public long getAirDate() {
		return airDate;
	}
	
	public boolean isDateDividerEntry() {
		return (entryType == DATE_DIVIDER_IDENTIFIER_KEY);
	}
	
	public boolean isAdContentEntry(){
		return (entryType == AD_CONTENT_ITEM_IDENTIFIER_KEY);
	}

	public boolean isNoContentEntry(){
		return (entryType == NO_CONTENT_ITEM_IDENTIFIER_KEY);
	}
	
	public boolean isContentEntry() {
		// Any type other than the three placeholder keys counts as content, including 0 and an
		// unlisted value such as 7.
		return !(entryType == NO_CONTENT_ITEM_IDENTIFIER_KEY  || entryType == DATE_DIVIDER_IDENTIFIER_KEY || entryType == AD_CONTENT_ITEM_IDENTIFIER_KEY);
	}
	
	
	public int getSeason() {
		return season;
	}
	
	
	public String getRating(){
		return rating;
	}
	
	/**
	 * lastIndexOf gives -1 when there is no slash, so substring(0) keeps the whole string;
	 * "feeds/a/123" gives "123" and "" gives "".
	 */
	private void extractFreewheelId(String idstring) {
		int index = idstring.lastIndexOf("/");
		freewheelID = idstring.substring(index+1);
	}
	
	public void addRating (String rate) {
		ratings.add(rate);
	}
	public String getPromotionValue(){
		return promotionValue;
	}
	
	/**
	 * Builds base plus filename plus ".png", so filename "abc" becomes the base followed by
	 * "abc.png"; a null or empty name leaves the URL null.
	 */
	private void buildThumbnailUrl(JSONObject json, String filename) {
		if (filename == null || filename.length() <= 0) {
			this.thumbnailURL = null;
		} else {
			this.thumbnailURL = THUMBNAIL_BASE_URL+filename+".png";
		}
	}

	/**
	 * ArrayList.contains uses equals, so the provider match is exact and case-sensitive.
	 */
	public boolean isComcast() {
		return this.mvpd != null && this.mvpd.contains("Comcast");
	}

	public String getChannelID(){
		return this.channelID;
	}
	
	@Override
	public String toString() {
		String ret_value = title+" [" + contents.size()+"] " + author+" "; 
		
		if (mvpd != null)
			ret_value += "Mvpd:" + mvpd.size() + ((mvpd.size()> 0) ? ((String)mvpd.get(0)):"");

		// Duration is milliseconds divided by 60000 with integer truncation: start 0 and end
		// 5400000 print 90min, while 119 seconds prints 1min.
		ret_value += " starts:" + new Date(eventStartTime).toString() +
		" | " + ((eventEndTime - eventStartTime) / (60*1000)) + "min \n";
		
		for (ContentItem2 item : (ArrayList<ContentItem2>)contents) {
			ret_value +="\t"+item+"\n";
		}
		return ret_value;
	}

	
	public String getId() {
		return id;
	}
	
	public long getAvailableDate() {
		return availableDate;
	}
	public void setAvailableDate(long n) {
		 availableDate = n;
	}
	public long getExpirationDate() {
		return expirationDate;
	}
	public String getDefaultThumbnailUrl() {
		return defaultThumbnailUrl;
	}
	public boolean isAuthenticated() {
		return authenticated;
	}
	public String getContentType() {
		return contentType;
	}

	public String getDelivery() {
		return delivery;
	}
	public long getEventEndTime() {
		return eventEndTime;
	}

	public long getEventStartTime() {
		return eventStartTime;
	}
	public void setEventStartTime(long startTime) {
		eventStartTime = startTime;
	}

	public String getEventID(){
		return eventID;
	}

	
	public String getTvSeries(){
		return tvSeries;
	}
	
	public String getFreewheelID(){
		return freewheelID;
	}
	
	public String getSportName(){
		return sportName;
	}

	public String getFreeWheelID() {
		return freewheelID;
	}

	/**
	 * Returns the list itself, so items a caller adds or removes change this entry.
	 */
	public ArrayList getContents() {
		return contents;
	}
	public String[] getRatings() {
		return (String[]) ratings.toArray(new String[0]);
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}
	public String getGuid() {
		return guid;
	}
	public String getTitle() {
		return title;
	}
	public String getAuthor() {
		return author;
	}
	public String teamsName0(){
		return teamsName0;
	}
	public String teamsName1(){
		return teamsName1;
	}

	public ArrayList getMvpd() {
		return mvpd;
	}

	public String getOperatingUnit(){
		return operatingUnit;
	}

	/**
	 * Scans children in order and returns the url of the first whose format equals "M3U" ignoring
	 * case, or null when none match. Bundle-built children default their format to "", which never
	 * matches.
	 */
	public String getSmilUrl() {
		Iterator i = contents.iterator();
		while (i.hasNext()) {
			ContentItem2 ci = (ContentItem2) i.next();
			if (ci.getFormat().equalsIgnoreCase("M3U")) {
				return ci.getUrl();
			}
		}
		return null;
	}

	public String getMcpID(){
		return mcpid;
	}

	@Override
	public boolean equals(Object other){
		if(null == other || !(other instanceof Entry)){
			return false;
		} else{
			// A null guid on either side makes the entries unequal. Bundle-built entries get "" as
			// their default guid.
			if(this.guid != null && this.guid.equalsIgnoreCase(((Entry) other).getGuid())){
				return true;
			}
		}
		return false;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getLeagueID(){
		return this.leagueID;
	}

	public String getLeagueNames(){
		return this.leagueNames;
	}

	public String getHomeTeam(){
		return this.homeTeam;
	}

	public String getAwayTeam(){
		return this.awayTeam;
	}

	public int compareTo(Entry another) {
		// Long.compare orders ascending by start time without the overflow that subtracting two
		// longs could cause. Two entries with the same start compare as 0 even when their guids
		// differ.
		return Long.compare(getEventStartTime(), another.getEventStartTime());
	}

	/**
	 * Non-static inner class, so each item is tied to the Entry that created it and its toString
	 * reads that entry's title.
	 */
	public class ContentItem2 {
		private String contentType;
		private double duration;
		private int width;
		private int height;
		private String url;
		private String extra;
		private String format;

		/**
		 * Constructor used to reconstruct object from Bundle
		 */
		protected ContentItem2 (Bundle bObject) {
			contentType = bObject.getString("contentType","");
			duration = bObject.getDouble("duration",0D);
			width = bObject.getInt("width",0);
			height = bObject.getInt("height",0);
			url = bObject.getString("url","");
			format = bObject.getString("format","");
			setExtra(null);
		}
		public String getContentType2() {
			return contentType;
		}
		public void setContentType(String contentType) {
			this.contentType = contentType;
		}

		public double getDuration() {
			return duration;
		}
		public void setDuration(double duration) {
			this.duration = duration;
		}
		public int getWidth() {
			return width;
		}
		public void setWidth(int width) {
			this.width = width;
		}
		public int getHeight() {
			return height;
		}
		public void setHeight(int height) {
			this.height = height;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getExtra() {
			return extra;
		}
		public void setExtra(String extra) {
			this.extra = extra;
		}
		public String getFormat() {
			return format;
		}
		public void setFormat(String format) {
			this.format = format;
		}

		@Override
		public String toString() {
			return "Type:"+contentType+ " title:"+Entry.this.title+" (" + width  + "x" + height +")";
		}
	}

	public JSONObject toJSONObject() {
		JSONObject obj = new JSONObject();
		try {
			Field[] declaredFields = this.getClass().getDeclaredFields();
			for (Field field : declaredFields) {
				try {
					String name = field.getName();
					// Names are compared ignoring case. The base URL field, contentType and the
					// four type-key constants are left out; every other field, including lists,
					// index and entryType, is written.
					if (name.equalsIgnoreCase("THUMBNAIL_BASE_URL") || name.equalsIgnoreCase("contentType") || name.equalsIgnoreCase("AD_CONTENT_ITEM_IDENTIFIER_KEY") || name.equalsIgnoreCase("CONTENT_IDENTIFIER_KEY") || name.equalsIgnoreCase("DATE_DIVIDER_IDENTIFIER_KEY") || name.equalsIgnoreCase("NO_CONTENT_ITEM_IDENTIFIER_KEY")) continue;
					// Android's JSONObject.put with a null value removes the key, so null fields
					// are absent from the output rather than written as null.
					obj.put(field.getName(), field.get(this));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
