/*
 * Reads cached featured content (event lists, featured categories, top sports, single events and
 * VOD URLs) from the local feeds database through DataManager.feedsDbConn and turns cursor rows
 * into EPEvents, EPFeaturedCategory or EPSport objects. Most list getters then start a
 * RefreshFeedsThread, so the caller gets the rows cached before that refresh. Every list getter
 * follows the same steps: query, convert rows only when the cursor has rows and is on its first
 * one, start the refresh, log and swallow any exception, and close the cursor in finally. Each
 * refresh thread started by an instance receives that instance's mLock.
 */
package com.solrotix.androidplayersdk.datamanager;

import android.database.Cursor;
import android.util.Log;

import com.solrotix.androidplayersdk.objects.EPChannels;
import com.solrotix.androidplayersdk.utilities.EPEventType;
import com.solrotix.androidplayersdk.utilities.EPFeaturedEventType;
import com.solrotix.androidplayersdk.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class holds data and provides functionality for featured catalog.
 * 
 */
public class EPFeaturedCatalog {

	/**
	 * Holds the shared instance; it is set on the first instantiate call and returned by every
	 * later call.
	 */
	static EPFeaturedCatalog epFeaturedCatalog;
	/**
	 * This one lock object is handed to each RefreshFeedsThread this instance starts, so all of
	 * its refreshes get the same lock.
	 */
	EPCatalogManager.Lock mLock = new EPCatalogManager().new Lock();

	/**
	 * The values from 10 to 18 are request keys for feedsDbConn and RefreshFeedsThread. The
	 * event-list getters pass FEATURED_EVENTS as the refresh type and their more specific key as
	 * the next argument.
	 */
	static final int FEATURED_EVENTS 						= 10;
	static final int FEATURED_EVENTS_FOR_WATCH 				= 11;
	static final int FEATURED_EVENTS_FOR_E3 				= 12;
	static final int FEATURED_EVENTS_MUST_SEE 				= 13;
	static final int FEATURED_EVENTS_BESTOF 				= 14;
	static final int FEATURED_EVENTS_TOPVOD 				= 15;
	static final int FEATURED_EVENTS_FOR_CATEGORY 			= 16;
	static final int FEATURED_EVENTS_TRENDING 				= 17;
	static final int FEATURED_EVENTS_FOR_SECPLUS 			= 18;
	/**
	 * The keys from 30 to 32 are refresh types for the category list, the events of one category
	 * and the events of one top sport.
	 */
	static final int FEATURED_CATEGORY 						= 30;
	static final int FEATURED_CATEGORY_EVENTS				= 31;
	static final int FEATURED_TOP_SPORT_EVENTS 				= 32;

	/**
	 * getEventsForTopSport uses this as the event-type filter when the type is not VOD and no
	 * EPEventType is given.
	 */
	static final String TOP = "top";
	/**
	 * Creates an instance of {@link EPFeaturedCatalog} and returns for subsequent calls
	 * 
	 * @return {@link EPFeaturedCatalog}
	 */
	public static EPFeaturedCatalog instantiate() {
		// The instance is created lazily, so nothing is built until a caller first asks for the
		// catalog.
		if( epFeaturedCatalog == null ) {
			epFeaturedCatalog = new EPFeaturedCatalog();

		}		
		return epFeaturedCatalog;
	}

	/**
	 * Returns the featured events and starts a refresh of the feed
	 * 
	 * @return ArrayList of {@link EPEvents}
	 */
	public ArrayList<EPEvents> getFeaturedEvents() {
		ArrayList<EPEvents> featuredEventList = new ArrayList<EPEvents>();
		Cursor cursor = null;
		try {
			// Key 11 selects the watch feed, and a null second argument means no sport filter.
			cursor = DataManager.feedsDbConn.getFeaturedEvents(FEATURED_EVENTS_FOR_WATCH,null);
			// Both checks are needed because getEvents uses a do-while that reads the current row
			// before testing isAfterLast. An empty cursor therefore leaves the list empty and
			// never reaches getEvents.
			if ( cursor.getCount() > 0 ) {
				if ( cursor.moveToFirst() ) {
					featuredEventList = getEvents(cursor);
				}
			}
			// The refresh starts only after the cached rows are read, so this call returns data
			// from before the refresh. If the query throws, no refresh is started.
			new RefreshFeedsThread(mLock,FEATURED_EVENTS,FEATURED_EVENTS_FOR_WATCH, null).start();
		} catch ( Exception e ) {
			// Any failure is logged and the list built so far, usually empty, is returned, so
			// callers never receive an exception from here.
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} finally {
			// The cursor stays null when the query throws before returning, so the close has to be
			// guarded.
			if (cursor != null) {
				cursor.close();
			}
		}
		return featuredEventList;
	}
	/**
	 * Returns the featured events for the default network
	 * 
	 * @return ArrayList of {@link EPEvents}
	 */
	public ArrayList<EPEvents> getFeaturedEventsForE3() {
		// A null network falls through to the ESPN3 branch of the overload.
		return getFeaturedEventsForE3(null);
	}
	
	/**
	 * Returns the featured events for the given network; SEC+ gets its own feed, 
	 * every other network falls back to ESPN3
	 * 
	 * @return ArrayList of {@link EPEvents}
	 */
	public ArrayList<EPEvents> getFeaturedEventsForE3(EPChannels activeNetwork) {
		// The key and network code start with the ESPN3 defaults, and only an SEC+ network
		// replaces them. For example, a network code of "SECPLUS" matches case-insensitively and
		// gives key 18 with code "SECPLUS", while null or "espn3" gives key 12 with "espn3".
		int requestKEY = FEATURED_EVENTS_FOR_E3;
		String networkCode = "espn3";
		if(activeNetwork != null && activeNetwork.getNetworkCode().equalsIgnoreCase("secplus")){
			requestKEY = FEATURED_EVENTS_FOR_SECPLUS;
			networkCode = activeNetwork.getNetworkCode();
		}
		ArrayList<EPEvents> featuredEventList = new ArrayList<EPEvents>();
		Cursor cursor = null;
		try {
			cursor = DataManager.feedsDbConn.getFeaturedEvents(requestKEY,null);
			if ( cursor.getCount() > 0 ) {
				if ( cursor.moveToFirst() ) {
					featuredEventList = getEvents(cursor);
				}
			}
			// Unlike the other event refreshes, this one also passes the network code so the
			// refresh can fetch the matching network's feed.
			new RefreshFeedsThread(mLock,FEATURED_EVENTS,requestKEY, networkCode, null).start();
		} catch ( Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return featuredEventList;
	}
	/**
	 * Returns the featured events for the given sport
	 * 
	 * @param category
	 * @return ArrayList of {@link EPEvents}
	 */
	public ArrayList<EPEvents> getFeaturedEventsForCategory(EPSport category) {

		ArrayList<EPEvents> featuredEventList = new ArrayList<EPEvents>();
		Cursor cursor = null;
		// A null sport returns an empty list before any query, and no refresh is started.
		if(category == null){
			return featuredEventList;
		}
		try {
			// Here the sport is passed as the filter argument, which the other featured-event
			// queries leave null.
			cursor = DataManager.feedsDbConn.getFeaturedEvents(FEATURED_EVENTS_FOR_CATEGORY,category);
			if ( cursor.getCount() > 0 ) {
				if ( cursor.moveToFirst() ) {
					featuredEventList = getEvents(cursor);
				}
			}
			new RefreshFeedsThread(mLock,FEATURED_EVENTS,FEATURED_EVENTS_FOR_CATEGORY,category).start();
		} catch ( Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return featuredEventList;
	}

	/**
	 * Returns the featured must see events
	 * 
	 * @return ArrayList of {@link EPEvents}
	 */
	public ArrayList<EPEvents> getMustSeeEvents() {

		ArrayList<EPEvents> mustSeeEventList = new ArrayList<EPEvents>();
		Cursor cursor = null;

		try {
			// Key 13 selects the must-see feed; apart from the key, the flow is the same as
			// getFeaturedEvents.
			cursor = DataManager.feedsDbConn.getFeaturedEvents(FEATURED_EVENTS_MUST_SEE,null);
			if ( cursor.getCount() > 0 ) {
				if ( cursor.moveToFirst() ) {
					mustSeeEventList = getEvents(cursor);
				}
			}
			new RefreshFeedsThread(mLock,FEATURED_EVENTS,FEATURED_EVENTS_MUST_SEE, null).start();
		} catch ( Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mustSeeEventList;
	}

	/**
	 * Returns the featured best of events
	 * 
	 * @return ArrayList of {@link EPEvents}
	 */
	public ArrayList<EPEvents> getBestofEvents() {

		ArrayList<EPEvents> bestEventList = new ArrayList<EPEvents>();
		Cursor cursor = null;

		try {
			// Key 14 selects the best-of feed.
			cursor = DataManager.feedsDbConn.getFeaturedEvents(FEATURED_EVENTS_BESTOF,null);
			if ( cursor.getCount() > 0 ) {
				if ( cursor.moveToFirst() ) {
					bestEventList = getEvents(cursor);
				}
			}
			new RefreshFeedsThread(mLock,FEATURED_EVENTS,FEATURED_EVENTS_BESTOF, null).start();
		} catch ( Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bestEventList;
	}

	/**
	 * Returns the featured top news events
	 * 
	 * @return ArrayList of {@link EPEvents}
	 */
	public ArrayList<EPEvents> getTopNewsEvents() {

		ArrayList<EPEvents> topNewsEventList = new ArrayList<EPEvents>();
		Cursor cursor = null;

		try {
			// Key 15, the top VOD feed, backs this top news list.
			cursor = DataManager.feedsDbConn.getFeaturedEvents(FEATURED_EVENTS_TOPVOD,null);
			if ( cursor.getCount() > 0 ) {
				if ( cursor.moveToFirst() ) {
					topNewsEventList = getEvents(cursor);
				}
			}
			new RefreshFeedsThread(mLock,FEATURED_EVENTS,FEATURED_EVENTS_TOPVOD,null).start();
		} catch ( Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return topNewsEventList;
	}

	/**
	 * Returns the featured trending events
	 * 
	 * @return ArrayList of {@link EPEvents}
	 */
	public ArrayList<EPEvents> getTrendingEvents() {

		ArrayList<EPEvents> trendingEventList = new ArrayList<EPEvents>();
		Cursor cursor = null;

		try {
			// Key 17 selects the trending feed.
			cursor = DataManager.feedsDbConn.getFeaturedEvents(FEATURED_EVENTS_TRENDING,null);
			if ( cursor.getCount() > 0 ) {
				if ( cursor.moveToFirst() ) {
					trendingEventList = getEvents(cursor);
				}
			}
			new RefreshFeedsThread(mLock,FEATURED_EVENTS,FEATURED_EVENTS_TRENDING,null).start();
		} catch ( Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return trendingEventList;
	}

	/**
	 * Returns the featured categories
	 * 
	 * @return ArrayList of {@link EPFeaturedCategory}
	 */
	public ArrayList<EPFeaturedCategory> getFeaturedCategories() {

		ArrayList<EPFeaturedCategory> featuredCategoryList = new ArrayList<EPFeaturedCategory>();
		Cursor cursor = null;
		try {
			// Categories come from their own query, not from getFeaturedEvents, and are converted
			// by getEPFeaturedCategoriesList.
			cursor = DataManager.feedsDbConn.getFeaturedCategories();
			if ( cursor.getCount() > 0 ) {
				if ( cursor.moveToFirst() ) {
					featuredCategoryList= getEPFeaturedCategoriesList(cursor);
				}
			}
			// The category refresh takes only its type and no key or filter.
			new RefreshFeedsThread(mLock,FEATURED_CATEGORY).start();
		} catch ( Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return featuredCategoryList;
	}
	/**
	 * Returns the events for the given featured category
	 * 
	 * @param category 
	 * @param eventType 
	 * @param type 
	 * @param limit 
	 * @return ArrayList of {@link EPEvents}, or null when category or event type are missing
	 */
	public ArrayList<EPEvents> getEventsForFeaturedCategory(EPFeaturedCategory category, EPFeaturedEventType eventType, EPEventType type, int limit) {

		ArrayList<EPEvents> featuredEventsForCategoryList = new ArrayList<EPEvents>();
		Cursor cursor = null;
		// Unlike the other getters, a missing category or event type returns null rather than an
		// empty list, so callers must check for null.
		if(category == null || eventType == null ){
			return null;				
		}
		String etype = null;

		try 
		{
			// A VOD event type always queries with "VOD" and ignores type. Otherwise the filter is
			// type's event string, and a null type returns null from inside the try while finally
			// still runs with a null cursor.
			if(eventType == EPFeaturedEventType.VOD)
				etype = "VOD";
			else
			{
				if(type != null)
					etype = type.getEventStr();
				else
					return null;

			}
			// Rows are matched by request key, event-type filter and the category's id.
			cursor = DataManager.feedsDbConn.getEventsForFeaturedCategories(FEATURED_CATEGORY_EVENTS,etype,category.getCategoryId());

			if ( cursor.getCount() > 0 ) 
			{
				if ( cursor.moveToFirst() ) 
				{
					featuredEventsForCategoryList = getEvents(cursor);
				}
			}
			// The limit only reaches the refresh, not the cached query, and it is passed as a
			// decimal string; for example, a limit of 20 becomes "20".
			new RefreshFeedsThread(mLock,FEATURED_CATEGORY_EVENTS,category, eventType,type,Integer.toString(limit)).start();
		} 
		catch ( Exception e ) 
		{
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} 
		finally 
		{
			if (cursor != null) 
			{
				cursor.close();
			}
		}
		return featuredEventsForCategoryList;
	}

	/**
	 * Returns the events for the given top sport
	 * 
	 * @param topSport 
	 * @param eventType 
	 * @param type 
	 * @param limit 
	 * @return ArrayList of {@link EPEvents}, or null when sport or event type are missing
	 */
	public ArrayList<EPEvents> getEventsForTopSport(EPSport topSport, EPFeaturedEventType eventType, EPEventType type, int limit) {

		ArrayList<EPEvents> featuredEventsForCategoryList = new ArrayList<EPEvents>();
		Cursor cursor = null;
		// A null sport or event type returns null, just as in getEventsForFeaturedCategory.
		if(topSport == null || eventType == null ){
			return null;				
		}
		String etype = null;

		try 
		{
			// Here a missing EPEventType does not end the call. For example, a non-VOD eventType
			// with a null type gives etype "top", and the query and refresh still run.
			if(eventType == EPFeaturedEventType.VOD)
				etype = "VOD";
			else
			{
				if(type != null)
					etype = type.getEventStr();
				else
					etype = TOP;

			}
			// The sport's id selects the rows, under the top-sport key 32.
			cursor = DataManager.feedsDbConn.getEventsForFeaturedCategories(FEATURED_TOP_SPORT_EVENTS,etype,topSport.getId());

			if ( cursor.getCount() > 0 ) 
			{
				if ( cursor.moveToFirst() ) 
				{
					featuredEventsForCategoryList = getEvents(cursor);
				}
			}
			// The refresh gets the original eventType and type, not the derived etype, along with
			// the limit as a string.
			new RefreshFeedsThread(mLock,FEATURED_TOP_SPORT_EVENTS,topSport, eventType,type,Integer.toString(limit)).start();
		} 
		catch ( Exception e ) 
		{
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} 
		finally 
		{
			if (cursor != null) 
			{
				cursor.close();
			}
		}
		return featuredEventsForCategoryList;
	}
	
	/**
	 * Returns the top sports stored for the featured listing
	 * 	
	 * @return ArrayList<EPSport>
	 */
	public ArrayList<EPSport> getTopSports(){
		ArrayList<EPSport> listingSportsForFeatured = new ArrayList<EPSport>();
		Cursor cursor = null;
		try {
			// Sports are filtered by the string "102", which is parsed to the int 102 for the
			// refresh below.
			cursor = DataManager.feedsDbConn.getAllSports("102");
			if ( cursor.getCount() > 0 ) {
				if ( cursor.moveToFirst() ) {
					// Each row becomes one EPSport built from nine string columns. A row that
					// fails to convert is logged and skipped, and moveToNext sits outside the
					// inner try, so the loop still advances past it.
					do {
						try {
							listingSportsForFeatured
							.add(new EPSport(
									cursor.getString(cursor.getColumnIndex("sportName")),
									cursor.getString(cursor.getColumnIndex("soprtId")),
									cursor.getString(cursor.getColumnIndex("sportAbbre")),
									cursor.getString(cursor.getColumnIndex("sportLeagueId")),
									cursor.getString(cursor.getColumnIndex("sportShortName")),
									cursor.getString(cursor.getColumnIndex("sportType")),
									cursor.getString(cursor.getColumnIndex("sportVodUrl")),
									cursor.getString(cursor.getColumnIndex("sportListingUrl")),
									cursor.getString(cursor.getColumnIndex("sportListingtop"))));
						} catch ( Exception e ) {
							Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
						}
						cursor.moveToNext();
					} while ( !cursor.isAfterLast() );
				}
			}
			// Refresh type 5 is used with key 102, matching the filter of the query above.
			new RefreshFeedsThread(mLock,5,Integer.parseInt("102"), null).start();
		} catch ( Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listingSportsForFeatured;
	}

	/**
	 * Retuns an {@link ArrayList} of {@link EPFeaturedCategory} list.
	 * 
	 * @return {@link ArrayList} of {@link EPFeaturedCategory}
	 */
	private ArrayList<EPFeaturedCategory> getEPFeaturedCategoriesList(Cursor cursor) {

		// Precondition: the cursor must already be on a valid row, because the do-while reads
		// before it tests isAfterLast. Each row becomes one EPFeaturedCategory built from eight
		// string columns.
		ArrayList<EPFeaturedCategory> epFeaturedCategoryList = new ArrayList<EPFeaturedCategory>();
		do {
			try {
				epFeaturedCategoryList.add(
						new EPFeaturedCategory(
								cursor.getString(cursor.getColumnIndex("categoryId")),
								cursor.getString(cursor.getColumnIndex("name")),
								cursor.getString(cursor.getColumnIndex("shortName")),
								cursor.getString(cursor.getColumnIndex("abbre")),
								cursor.getString(cursor.getColumnIndex("type")),
								cursor.getString(cursor.getColumnIndex("imageUrl")),
								cursor.getString(cursor.getColumnIndex("listingUrl")),
								cursor.getString(cursor.getColumnIndex("vodUrl"))));
			} catch ( Exception e ) {
				// A failure on one row is only logged, so that category is left out and the other
				// rows are still returned.
				Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
			}
			// The advance sits outside the try so that a row that throws still moves the cursor on
			// and cannot make the loop repeat forever.
			cursor.moveToNext();
		} while ( !cursor.isAfterLast() );
		return epFeaturedCategoryList;
	}

	/**
	 * Retuns an {@link ArrayList} of {@link EPEvents} list.
	 * 
	 * @return {@link ArrayList} of {@link EPEvents}
	 */
	private ArrayList<EPEvents> getEvents(Cursor cursor) {

		// Precondition: the cursor must be on a valid row, as every caller ensures with getCount
		// and moveToFirst. Each row is copied into a string map keyed by column name, and EPEvents
		// is built from that map.
		ArrayList<EPEvents> epEventsList = new ArrayList<EPEvents>();
		do {
			try {
				// A new map is made for each row so values from one event are never carried into
				// the next.
				HashMap<String ,String> pairs = new HashMap<String, String>();
				pairs.put("eventName",cursor.getString(cursor.getColumnIndex("eventName")));
				pairs.put("eventId",cursor.getString(cursor.getColumnIndex("eventId")));	    	
				pairs.put("simulcastAiringId",cursor.getString(cursor.getColumnIndex("simulcastAiringId")));
				pairs.put("eventType",cursor.getString(cursor.getColumnIndex("eventType")));
				pairs.put("showName",cursor.getString(cursor.getColumnIndex("showName")));
				pairs.put("broadcastStartTime",cursor.getString(cursor.getColumnIndex("broadcastStartTime")));
				pairs.put("startTime",cursor.getString(cursor.getColumnIndex("startTime")));
				pairs.put("endTime",cursor.getString(cursor.getColumnIndex("endTime")));
				pairs.put("imageLarge",cursor.getString(cursor.getColumnIndex("imageLarge")));
				pairs.put("imageMed",cursor.getString(cursor.getColumnIndex("imageMed")));
				pairs.put("imageSmall",cursor.getString(cursor.getColumnIndex("imageSmall")));
				pairs.put("parentalRating",cursor.getString(cursor.getColumnIndex("parentalRating")));		    	
				pairs.put("seekInSeconds",cursor.getString(cursor.getColumnIndex("seekInSeconds")));
				pairs.put("networkCode",cursor.getString(cursor.getColumnIndex("networkCode")));
				pairs.put("description",cursor.getString(cursor.getColumnIndex("description")));
				pairs.put("networkName",cursor.getString(cursor.getColumnIndex("networkName")));			
				pairs.put("league",cursor.getString(cursor.getColumnIndex("league")));
				pairs.put("leagueName",cursor.getString(cursor.getColumnIndex("leagueName")));
				pairs.put("SPORT",cursor.getString(cursor.getColumnIndex("SPORT")));
				pairs.put("sportCode",cursor.getString(cursor.getColumnIndex("sportCode")));
				pairs.put("programingCode",cursor.getString(cursor.getColumnIndex("programingCode")));
				pairs.put("coverageType",cursor.getString(cursor.getColumnIndex("coverageType")));
				pairs.put("networkResourceId",cursor.getString(cursor.getColumnIndex("networkResourceId")));	
				pairs.put("displayName",cursor.getString(cursor.getColumnIndex("displayName")));
				
				epEventsList.add(new EPEvents(pairs));
			} catch ( Exception e ) {
				// A row that fails is logged and left out, so the returned list can be shorter
				// than the cursor.
				Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
			}
			// Advancing outside the inner try keeps the loop moving even after a bad row.
			cursor.moveToNext();
		} while ( !cursor.isAfterLast() );
		return epEventsList;
	}

	/**
	 * Looks up the stored featured event with the given eventId and 
	 * hands it to the callback
	 * 	 
	 * @param eventId
	 * @param callback
	 */
	public void getFeaturedEventByID(String eventId, EPCatalogManager.Callback callback) {

		// Results go only through the callback. A matching row calls onEventUpdate, no row calls
		// onEventRetrivalError with 8, and a failing query calls it with 7. Only the first row is
		// used, and the map omits sportCode and programingCode, which getEvents includes.
		Cursor cursor = null;
		try {
			cursor = DataManager.feedsDbConn.getFeaturedEventById(eventId);
			// Short-circuit evaluation means moveToFirst runs only when the cursor has rows.
			if ( cursor.getCount() > 0 && cursor.moveToFirst() ) {
				try {
					HashMap<String ,String> pairs = new HashMap<String, String>();
					pairs.put("eventName",cursor.getString(cursor.getColumnIndex("eventName")));
					pairs.put("eventId",cursor.getString(cursor.getColumnIndex("eventId")));	    	
					pairs.put("simulcastAiringId",cursor.getString(cursor.getColumnIndex("simulcastAiringId")));
					pairs.put("eventType",cursor.getString(cursor.getColumnIndex("eventType")));
					pairs.put("showName",cursor.getString(cursor.getColumnIndex("showName")));
					pairs.put("broadcastStartTime",cursor.getString(cursor.getColumnIndex("broadcastStartTime")));
					pairs.put("startTime",cursor.getString(cursor.getColumnIndex("startTime")));
					pairs.put("endTime",cursor.getString(cursor.getColumnIndex("endTime")));
					pairs.put("imageLarge",cursor.getString(cursor.getColumnIndex("imageLarge")));
					pairs.put("imageMed",cursor.getString(cursor.getColumnIndex("imageMed")));
					pairs.put("imageSmall",cursor.getString(cursor.getColumnIndex("imageSmall")));
					pairs.put("parentalRating",cursor.getString(cursor.getColumnIndex("parentalRating")));		    	
					pairs.put("seekInSeconds",cursor.getString(cursor.getColumnIndex("seekInSeconds")));
					pairs.put("networkCode",cursor.getString(cursor.getColumnIndex("networkCode")));
					pairs.put("description",cursor.getString(cursor.getColumnIndex("description")));
					pairs.put("networkName",cursor.getString(cursor.getColumnIndex("networkName")));			
					pairs.put("league",cursor.getString(cursor.getColumnIndex("league")));
					pairs.put("leagueName",cursor.getString(cursor.getColumnIndex("leagueName")));
					pairs.put("SPORT",cursor.getString(cursor.getColumnIndex("SPORT")));
					pairs.put("coverageType",cursor.getString(cursor.getColumnIndex("coverageType")));
					pairs.put("networkResourceId",cursor.getString(cursor.getColumnIndex("networkResourceId")));	
					pairs.put("displayName",cursor.getString(cursor.getColumnIndex("displayName")));
					
					// The callback runs while the cursor is still open, before finally closes it.
					callback.onEventUpdate(new EPEvents(pairs));
				}catch ( Exception e ) {
					// A failure while building the event or inside onEventUpdate is only logged,
					// and no error callback is made for it.
					Utils.sdkLog("DataManager:",Log.WARN,e);
				}
			} else {
				// event details not available
				callback.onEventRetrivalError(8);
			}
		} catch ( Exception e ) {
			Utils.sdkLog("DataManager: ",Log.WARN,e);
			// feeds data retrieval error
			callback.onEventRetrivalError(7);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Requests fresh details for the given eventId and 
	 * hands them to the callback
	 * 	 
	 * @param eventId
	 * @param callback
	 */
	public void getFreshFeaturedEventByID(String eventId, final EPCatalogManager.Callback callback) {

		try {
			// This only starts an EventByIdRequest with the flag true and the callback. The catch
			// below reports code 7 only if creating or starting that request throws.
			new EventByIdRequest(eventId, true, callback).start();
		} catch ( Exception e ) {
			Utils.sdkLog("DataManager: ",Log.WARN,e);
			// feeds data retrieval error
			callback.onEventRetrivalError(7);
		}

	}

	/**
	 * Returns the stored "videoURLLarge" URL for a VOD event, and null for a null event, a non-VOD
	 * type or any exception. A null type throws inside the try and so also yields null.
	 */
	public String getVODURL(EPEvents epEvent){
		try {
			if(epEvent != null && epEvent.getType().equalsIgnoreCase("VOD"))
				return DataManager.feedsDbConn.getVODUrl(epEvent.getEventId(),"videoURLLarge");
		} catch (  Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		}

		return null;
	}

	/**
	 * This does the same lookup as getVODURL, but reads the "videoURLHD" column.
	 */
	public String getHDVODURL(EPEvents epEvent){
		try {
			if(epEvent != null && epEvent.getType().equalsIgnoreCase("VOD"))
				return DataManager.feedsDbConn.getVODUrl(epEvent.getEventId(),"videoURLHD");
		} catch (  Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		}

		return null;
	}
	/**
	 * This does the same lookup as getVODURL, but reads the "videoURLPreRollAd" column for the
	 * event's pre-roll ad.
	 */
	public String getPreRollAdVODURL(EPEvents epEvent){
		try {
			if(epEvent != null && epEvent.getType().equalsIgnoreCase("VOD"))
				return DataManager.feedsDbConn.getVODUrl(epEvent.getEventId(),"videoURLPreRollAd");
		} catch (  Exception e ) {
			Utils.sdkLog("FeaturedCatalog",Log.WARN,e);
		}

		return null;
	}
}
