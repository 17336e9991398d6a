/*
 * Parses a JSON media feed into a stream URL, a clip title, a GUID, a description and a category,
 * and keeps the item object for later path lookups. The getters return null until
 * loadFeedFromString has run. A missing required key stops parsing and leaves set only the fields
 * assigned before it. getStringPropertyByPath walks dot-separated keys through the stored item
 * object.
 */
package com.akamai.media;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class AMPFeed {

	private String _streamUrl = null;
	private String _clipTitle = null;
	private String _guid = null;
	private String _description = null;
	private String _category = null;
	private JSONObject _refObj = null;

	public String getStreamUrl() {
		return _streamUrl;
	}

	public String getClipTitle() {
		return _clipTitle;
	}
	
	public String getMediaGUID() {
		return _guid;
	}

	public String getDescription() {
		return _description;
	}

	public String getCategory() {
		return _category;
	}
	
	public void setStreamUrl (String streamUrl) {
		_streamUrl = streamUrl;
	}

	public void loadFeedFromString(String rawJsonData) {
		parseJson(rawJsonData);
	}

	/**
	 * Returns null before any feed is loaded, and "-" when the final value is empty or absent.
	 */
	public String getStringPropertyByPath(String path){
		if (_refObj == null)
			return null;
		
		String result = null;
		
		String[] arr = path.split("\\.");
		JSONObject child = _refObj;
		
		for (int i = 0; i < arr.length; i++){
			// A leading "media" and a second "metadata" segment are skipped, so
			// "media.metadata.guid" reads guid directly from the item.
			if ((i == 0 && arr[i].equals("media")) || (i == 1 && arr[i].equals("metadata")))
				continue;
			
			if (i == arr.length - 1){
				if (child != null){
					result = child.optString(arr[i]);
					if (result == null || result.length() == 0)
						result = "-";
				}
			}
			else{
                // This is reached only when an earlier segment had no object and more segments
                // follow. A missing object just before the last segment instead leaves result
                // null.
                if (child == null)
                	return "-";
				child = child.optJSONObject(arr[i]);
			}
		}
		
		return  result;
	}
	
	private void parseJson(String rawJsonData) {
		JSONArray mediaContent = null;
		String streamUrl = null;
		try {
			JSONObject json = JSONObjectInstrumentation.init(rawJsonData);
			JSONObject channelObj = json.getJSONObject("channel");

			JSONObject itemObj = channelObj.getJSONObject("item");
			JSONObject mediaGroupObj = itemObj.getJSONObject("media-group");
			mediaContent = mediaGroupObj.getJSONArray("media-content");
			
			// get GUID
			_guid = itemObj.optString("guid");
			// get Description
			_description = itemObj.optString("description");
			// get Category
			_category = itemObj.optString("category");
			
			_refObj = itemObj;

			// The first "application/x-mpegURL" entry wins and ends the loop. Failing that, the
			// first "video/mp4" url is kept as a fallback.
			for (int i = 0; i < mediaContent.length(); i++) {
				JSONObject mediaObj = mediaContent.getJSONObject(i);
				JSONObject attr = mediaObj.getJSONObject("@attributes");
				String type = attr.getString("type");
				if (type.equals("application/x-mpegURL")) {
					_streamUrl = attr.getString("url");
					break;
				}
				else if (type.equals("video/mp4") && streamUrl == null){
					streamUrl = attr.getString("url");
				}
			}
			// The MP4 fallback applies only if _streamUrl is still empty. A URL set earlier
			// through setStreamUrl survives when the feed has no HLS entry.
			if ((_streamUrl == null || _streamUrl.length() == 0)){
				if (streamUrl != null && streamUrl.length() > 0){
					_streamUrl = streamUrl;
				}	
			}
			
			_clipTitle = mediaGroupObj.optString("media-title");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
