/*
 * Parses a top-sport featured-events JSON feed into the featuredEvents table and reports the
 * outcome by broadcast. When both eventWhere keys are given, the matching rows are deleted before
 * any parsing. VOD feeds store each entry of "videos". Other feeds store listings from each
 * categories entry, else each subcategories entry, else the root object. The shared
 * sendSuccessBroadcast flag, set by parse and getListings, decides in the finally block whether
 * the update broadcast fires.
 */
package com.solrotix.androidplayersdk.datamanager;

import com.solrotix.androidplayersdk.utilities.EPFeaturedEventType;
import com.solrotix.androidplayersdk.utilities.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class TopSportEventParser extends JSONParserAbstract {
	
	boolean sendSuccessBroadcast = false;

	@Override
	public void parse(JSONObject jsonObject, HashMap<String, Object> params) {
		Utils.sdkLog("TopSportEventParser", 3, null);
		try {
			if (params.containsKey("eventWhere") && params.containsKey("eventWhereArg")) {
				DataManager.feedsDbConn.delAllRows("featuredEvents", (String) params.get("eventWhere"),
					(String[]) params.get("eventWhereArg"));
			}

			String currentEventType;
			// A missing featuredTopSportEventType casts to null and takes the non-VOD branch,
			// where a missing eventType throws on toString and ends in the error broadcast.
			if ((EPFeaturedEventType) params.get("featuredTopSportEventType") == EPFeaturedEventType.VOD) {
				currentEventType = "VOD";
				JSONArray eventsArray = jsonObject.getJSONArray("videos");
				int eventsArrayLength = eventsArray.length();
				if (eventsArrayLength > 0) {
					sendSuccessBroadcast = true;
					for (int i = 0; i < eventsArrayLength; i++) {
						// Only a ParserException is absorbed per video, skipping that one entry;
						// any other failure reaches the outer catch.
						try {
							JSONObject eventJSONObject = eventsArray.getJSONObject(i);
							DataManager.feedsDbConn.insertIntoFeaturedEventsTable(GenericParser.parseAndInsertVODEvent(eventJSONObject, params));
						} catch (ParserException e) {
							//No hls video for this event
							Utils.sdkLog("TopSportEventParser: No HLS Video", 3, e);
						}
					}
				}
			} else {
				currentEventType = params.get("eventType").toString();
				// A present, non-null categories array wins even when empty, so subcategories are
				// then never read.
				if (jsonObject.has("categories") && !jsonObject.isNull("categories")) {
					JSONArray categories = jsonObject.getJSONArray("categories");
					int categoriesLength = categories.length();
					if (categoriesLength > 0) {
						sendSuccessBroadcast = true;
						for (int i = 0; i < categoriesLength; i++) {
							getListings(categories.getJSONObject(i), params);
						}
					}
				}else if(jsonObject.has("subcategories") && !jsonObject.isNull("subcategories")){
					JSONArray subCategories = jsonObject.getJSONArray("subcategories");
					int subCategroriesLength = subCategories.length();
					if (subCategroriesLength > 0) {
						sendSuccessBroadcast = true;
						for (int i = 0; i < subCategroriesLength; i++) {
							getListings(subCategories.getJSONObject(i), params);
						}
					}
				}
				else {
					// no category level: listings sit directly on the root object
					getListings(jsonObject, params);
				}
			}
			// resultsCount is passed as a string, or as an empty string when absent or JSON null.
			GenericParser.parseAndUpdateMetaData(params, currentEventType, ((jsonObject.has("resultsCount") && !jsonObject.isNull("resultsCount")))
				? jsonObject.getString("resultsCount") : "", null);

		} catch (Exception e) {
			Utils.sdkLog("TopSportEventParser", 5, e);
			// Clearing the flag here means the finally block sends no update broadcast after a
			// failure.
			sendSuccessBroadcast = false;
			errorHandler(2);
		} finally {
			if (sendSuccessBroadcast) {
				sendBroadcast("com.solrotix.action.ACTION_TOP_SPORT_EVENT_UPDATE");
			}
		}
	}

	/**
	 * Sets the success flag only for a non-empty listings array; parse or insert errors propagate
	 * to parse.
	 */
	void getListings(JSONObject categoryJsonObject, HashMap<String, Object> params) throws Exception {
		if (categoryJsonObject.has("listings") && !categoryJsonObject.isNull("listings")) {
			JSONArray listings = categoryJsonObject.getJSONArray("listings");
			int listingsContentLength = listings.length();
			if (listingsContentLength > 0) {
				sendSuccessBroadcast = true;
				for (int j = 0; j < listingsContentLength; j++) {
					JSONObject guideBlockJSONObject = listings.getJSONObject(j);
					DataManager.feedsDbConn.insertIntoFeaturedEventsTable(GenericParser.parseAndInsertLinearEvent(guideBlockJSONObject, params));
				}
			}
		}
	}

	@Override
	public void errorHandler(int errorCode) {
		// parse itself only ever passes code 2.
		if ((errorCode == 1)||(errorCode== 2)) {
			sendBroadcast("com.solrotix.action.ACTION_TOP_SPORT_EVENT_DATA_ERROR");
		}
	}
}
