/*
 * Builds the flat key/value map that FoxEntLiveVideoAdobeAnalyticsImpl sends with each Adobe
 * Analytics action. create fills the video.* fields from an ITrackableShowData, turning missing
 * season, episode, title, air date and length into placeholder text, and setContentTime overwrites
 * the content time before each event. Durations are end minus start time taken as seconds and
 * shown as HH:mm:ss; air dates are taken as epoch seconds and shown as MM/dd/yyyy.
 */
package com.att.android.uverse.tablet.livetv.fox.adobe;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.tablet.livetv.fox.ITrackableShowData;
import com.att.android.uverse.util.ThreadSafeSimpleDateFormat;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class TrackingInfo extends HashMap<String, Object> {

	public static final String FIELD_CONTENT_SUBSCRIPTION_TYPE = "video.contentSubscriptionType";

	public static final String FIELD_CONTENT_TIME = "video.contentTime";

	public static final String FIELD_CONCAT_TITLE = "video.concatTitle";

	public static final String FIELD_WPR = "video.wpr";

	public static final String FIELD_EMBEDDED_HOST = "video.embeddedHost";

	public static final String FIELD_PLAYER_ID = "video.playerID";

	public static final String FIELD_SOURCE = "video.source";

	public static final String FIELD_FORMAT = "video.format";

	public static final String FIELD_TYPE = "video.type";

	public static final String FIELD_SEASON = "video.season";
	
	public static final String FIELD_EPISODE_NUM = "video.episodeNumber";
	
	public static final String FIELD_TITLE = "video.title";
	
	public static final String FIELD_SHOW = "video.show";
	
	public static final String FIELD_NETWORK_NAME = "video.networkName";
	
	public static final String FIELD_USER_AUTHENTICATED = "video.userauthenticated";

	/**
	 * Fixed values sent as the wpr, player id and embedded host fields.
	 */
	public static final String WPR_VALUE = "no wpr";
	private static final String PLAYER_AND_VERSION = "Akamai|5.30";
	private static final String APP_NAME = "AT&T U-verse | 6.2.5.0100";
	private static final String AIR_DATE_FORMAT_TEXT = "MM/dd/yyyy";
	
	
	private static final long serialVersionUID = -1185632235732741400L;

	/**
	 * Private so instances come only from create.
	 */
	private TrackingInfo() {
		super();
	}

	/**
	 * A null source returns an empty map, which still accepts setContentTime. A series id of 0
	 * marks a movie and any other an episode, which also decides the titles used. Season and
	 * episode are stored as numbers, or as placeholder text when null or 0; content time starts at
	 * 0.
	 */
	public static TrackingInfo create( ITrackableShowData som ) {

		TrackingInfo ti = new TrackingInfo();

		if( som == null ) {
			return ti;
		}

		ti.put( FIELD_CONCAT_TITLE, TrackingInfo.createConcatTitle( som ) );
		
		if( som.getSeriesID() == 0 ) {
			ti.put(FIELD_TYPE, "movie");
		}
		else {
			ti.put(FIELD_TYPE, "episode");
		}
		
		ti.put(FIELD_FORMAT, "long-form");
		
		ti.put(FIELD_USER_AUTHENTICATED, "true");
		// Source and network name both hold the lowercased call sign, e.g. "fx" for "FX".
		ti.put(FIELD_SOURCE, som.getChannelCallSign().toLowerCase());
		ti.put(FIELD_NETWORK_NAME, som.getChannelCallSign().toLowerCase());
		ti.put(FIELD_PLAYER_ID, PLAYER_AND_VERSION);
		
		ti.put(FIELD_TITLE, TrackingInfo.createTitle(som));
		
		ti.put(FIELD_WPR, WPR_VALUE);

		if( som.getTitle() == null || som.getTitle().isEmpty() ) {
			ti.put(FIELD_SHOW, "no show name");
		}
		else {
			ti.put(FIELD_SHOW, som.getTitle());
		}

		if( som.getSeasonNumber() == null || som.getSeasonNumber() == 0 ) {
			ti.put(FIELD_SEASON, "no season number");
		}
		else {
			ti.put(FIELD_SEASON, som.getSeasonNumber());
		}
		
		if( som.getEpisodeNumber() == null || som.getEpisodeNumber() == 0 ) {
			ti.put(FIELD_EPISODE_NUM, "no episode number");
		}
		else {
			ti.put(FIELD_EPISODE_NUM, som.getEpisodeNumber());
		}
		
		ti.put( FIELD_EMBEDDED_HOST, APP_NAME );
		ti.put( FIELD_CONTENT_SUBSCRIPTION_TYPE, "entitled" );
		ti.put( FIELD_CONTENT_TIME, 0 );

		return ti;
	}

	/**
	 * Stores the value boxed as a Long, replacing the Integer 0 that create puts.
	 */
	public void setContentTime(long contentTime) {
		put( FIELD_CONTENT_TIME, contentTime );
	}

	/**
	 * Builds the "title|duration" value, using the subtitle for episodes.
	 */
	private static Object createTitle(ITrackableShowData som) {
		// Example: an episode with subtitle "S" running from 3600 to 5400 gives "S|00:30:00"; a
		// zero length gives "00:00:00" here, with no placeholder as in createConcatTitle.
		StringBuilder sb = new StringBuilder();
		
		if( som.getSeriesID() == 0 ) {
			sb.append( som.getTitle() );
			sb.append( "|" );
		}
		else {
			sb.append( som.getSubTitle() );
			sb.append( "|" );
		}
		
		int dur = (int) ( ( long )( (long)som.getEndTime() * 1000 ) - ( long )( ( long )som.getStartTime() * 1000 ) );
		
		sb.append( TrackingInfo.formatMills( dur ) );
		
		return sb.toString();
	}

	/**
	 * Builds the pipe-separated title, season, episode, air date and duration value.
	 */
	private static String createConcatTitle( ITrackableShowData som ) {

		// Example: a movie titled "T" with no season, episode or air date, running from 3600 to
		// 5400, gives "T|T|no season|no episode|no airdate|00:30:00"; an episode uses title then
		// subtitle, and season 2, episode 5 become "s2" and "e5".
		StringBuilder sb = new StringBuilder();

		if( som.getSeriesID() == 0 ) {
			sb.append( som.getTitle() );
			sb.append( "|" );
			sb.append( som.getTitle() );
			sb.append( "|" );
		}
		else {
			sb.append( som.getTitle() );
			sb.append( "|" );
			sb.append( som.getSubTitle() );
			sb.append( "|" );
		}
		
		if( som.getSeasonNumber() != null && som.getSeasonNumber() != 0 ) {
			sb.append( "s" );
			sb.append( som.getSeasonNumber() );
			sb.append( "|" );
		}
		else {
			sb.append( "no season" );
			sb.append( "|" );
		}

		if( som.getEpisodeNumber() != null && som.getEpisodeNumber() != 0 ) {
			sb.append( "e" );
			sb.append( som.getEpisodeNumber() );
			sb.append( "|" );
		}
		else {
			sb.append( "no episode" );
			sb.append( "|" );
		}
		
		//provide timestamp of contents’ original airdate.
		if( som.getAirDate() != null && som.getAirDate() != 0 ) {
			// The air date is taken as seconds and converted to milliseconds for the formatter.
			sb.append( formatAirDate ( som.getAirDate() * 1000 ) );
			sb.append( "|" );
		}
		else {
			sb.append( "no airdate" );
			sb.append( "|" );
		}
		
		int dur = (int) ( ( long ) ( (long)som.getEndTime() * 1000 ) - ( (long) som.getStartTime() * 1000 ) );
		
		// A zero length gets placeholder text in place of 00:00:00, worded by movie or episode.
		if( dur != 0 ) {
			sb.append( TrackingInfo.formatMills( dur ) );
		}
		else {
			if( som.getSeriesID() == 0 ) {
				sb.append( "no movie length" );
			}
			else {
				sb.append( "no episode length" );
			}
		}

		return sb.toString();
	}

	/**
	 * Formats the air date as MM/dd/yyyy.
	 */
	private static String formatAirDate( long airDate ) {

		// Both a 0 argument and a formatting exception yield "no airdate"; the exception is also
		// passed to ExceptionLogger.
		if( airDate == 0 ) {
			 return "no airdate";
		}
		
		String ret = "no airdate";
		
		try {
			ThreadSafeSimpleDateFormat sdf = new ThreadSafeSimpleDateFormat( AIR_DATE_FORMAT_TEXT );
			
			Date d = new Date( airDate );
			
			ret = sdf.format( d );
		}
		catch( Exception error ) {
			ExceptionLogger.logException( error );
		}
		
		return ret;
	}
	
	/**
	 * Formats milliseconds as HH:mm:ss.
	 */
	private static String formatMills( long milliSeconds ) {

		// Splits into whole hours, then minutes and seconds of the remainder, dropping leftover
		// milliseconds; e.g. 5,025,000 gives "01:23:45". Hours do not wrap at 24, so 90,000,000
		// gives "25:00:00".
		long hours = TimeUnit.MILLISECONDS.toHours( milliSeconds );
		long minutes = TimeUnit.MILLISECONDS.toMinutes( milliSeconds - TimeUnit.HOURS.toMillis( hours ) );
		long seconds = TimeUnit.MILLISECONDS.toSeconds( milliSeconds - TimeUnit.HOURS.toMillis( hours ) - TimeUnit.MINUTES.toMillis( minutes ) );

		String ret = String.format( "%02d:%02d:%02d", hours, minutes, seconds );

		return ret;
	}
}
