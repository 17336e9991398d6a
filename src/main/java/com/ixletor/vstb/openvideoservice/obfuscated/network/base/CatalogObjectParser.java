/*
 * Builds CategoryItem and ContentItem models from catalog JSON, and converts caption and subtitle
 * tracks between ContentVisualTrackInfo and JSON in both directions. The item builders first apply
 * populateCatalogItem for the common fields, then read the attribute block for their type.
 * Encodings and track lists are parsed element by element, and elements that cannot be read are
 * skipped. The JSON written by visualTrackInfoToJson has per-type keys, which is the keyed shape
 * read back by getVisualTrackInfo. JSONUtil holds the lenient conversions for booleans, dates and
 * delivery codes that the parsers share.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.base;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.content.ContentClosedCaptionTrack;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.nonservice.util.TimeUtil;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentVisualTrackInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogObjectParser {

    //////////////////////////////////
    // Transformation
    //////////////////////////////////
    public static JSONObject getJSONObject(ContentVisualTrackInfo visualTrackInfo){
        return visualTrackInfoToJson(visualTrackInfo);
    }

    public static ContentVisualTrackInfo getVisualTrackInfoObject(JSONObject jsonObject){
        return getVisualTrackInfo(jsonObject);
    }

    /**
     * Wraps the arguments as {"format", "languages"} so getVisualTrackInfo takes its flat branch,
     * where rawDataFormat becomes the type of every caption track.
     */
    public static ContentVisualTrackInfo getVisualTrackInfoObject(JSONArray languages, String rawDataFormat){

        JSONObject closedCaptioningObject = new JSONObject();
        try
        {
            closedCaptioningObject.put("format", rawDataFormat);
            closedCaptioningObject.put("languages", languages);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getVisualTrackInfoObject(closedCaptioningObject);
    }

    public static CategoryItem getCategoryItem (JSONObject browseJsonObject) throws Exception
    {
        CategoryItem category = new CategoryItem();

        populateCatalogItem(browseJsonObject, category, null);

        // A missing autoDownload or autoNotify key gives false.
        category.setAutoDownload(browseJsonObject.optBoolean("autoDownload"));
        category.setNotification(browseJsonObject.optBoolean("autoNotify"));

        if (browseJsonObject.has("categoryAttributes"))
        {
            // When categoryAttributes is present it must be an object holding isSubscribable;
            // otherwise a JSONException propagates to the caller and no item is returned.
            JSONObject subscriptionJsonObject = browseJsonObject.getJSONObject("categoryAttributes");

            // The check is case-insensitive and accepts "1", "true", "yes" or "y": for example "Y"
            // gives true and "no" gives false.
            boolean isSubscribable = JSONUtil.getBoolean(subscriptionJsonObject.getString("isSubscribable"));

            category.setSubscribable(isSubscribable);
        }

        return category;
    }

    public static ContentItem getContentItem (JSONObject browseJsonObject) throws Exception
    {
        // With no extra context paths, the item gets only the paths found in its own JSON.
        return getContentItem (browseJsonObject, (String[]) null);
    }

    public static ContentItem getContentItem (JSONObject browseJsonObject, JSONArray contextPathsArray) throws Exception
    {
        String[] contextPathsArrayStrings = null;

        if (contextPathsArray != null)
        {
            // Copies the array into a String array; an element that getString rejects throws out
            // of this method.
            contextPathsArrayStrings = new String[contextPathsArray.length()];
            for (int i = 0; i < contextPathsArray.length(); i++)
            {
                contextPathsArrayStrings[i] = contextPathsArray.getString(i);
            }
        }

        return getContentItem (browseJsonObject, contextPathsArrayStrings);
    }

    public static ContentItem getContentItem (JSONObject browseJsonObject, String[] contextPathsArray) throws Exception
    {
        ContentItem content = new ContentItem();

        // The common fields are filled first; the fields below are set only when a
        // contentAttributes block exists, so without one the item keeps its defaults for type,
        // dates and encodings.
        populateCatalogItem(browseJsonObject, content, contextPathsArray);

        if (browseJsonObject.has("contentAttributes"))
        {
            JSONObject contentJsonObject = browseJsonObject.getJSONObject("contentAttributes");

            // contentTypeId is required: getInt throws if it is missing or not numeric, and the
            // whole item fails.
            int type = contentJsonObject.getInt("contentTypeId");
            // A date that is neither a nonzero number nor a string TimeUtil can parse becomes a
            // JSONException and aborts the item.
            long expDate = JSONUtil.getDateAsLong(contentJsonObject, "expDate");
            long pubDate = JSONUtil.getDateAsLong(contentJsonObject, "pubDate");
            // optDouble gives NaN when duration is missing or not a number.
            double duration = contentJsonObject.optDouble("duration");
            // A missing flag defaults to "n", which getBoolean reads as false;
            // previouslyViewedByUser works the same way.
            String geoRestrictedString = contentJsonObject.optString("geoRestricted", "n");
            boolean geoRestricted = JSONUtil.getBoolean(geoRestrictedString);
            int seekTime = contentJsonObject.optInt("seekTime", 0);
            long cpExpDate = JSONUtil.getDateAsLong(contentJsonObject, "cpExpDate");
            long availabilityDate = JSONUtil.getDateAsLong(contentJsonObject, "availabilityDate");
            String previouslyViewedByUserString = contentJsonObject.optString("previouslyViewedByUser", "n");
            boolean previouslyViewedByUser = JSONUtil.getBoolean(previouslyViewedByUserString);

            JSONArray contentEncodingsJsonArray = contentJsonObject.optJSONArray("encodings");
            // A missing encodings array yields an empty list, not null.
            ArrayList<ContentEncoding> encodingList = parseEncodings(contentEncodingsJsonArray);

            JSONObject closedCaptioningObject = contentJsonObject.optJSONObject("closedCaptioning");

            if(closedCaptioningObject != null){
                ContentVisualTrackInfo visualTrackInfo = getVisualTrackInfoObject(closedCaptioningObject);
                content.setVisualTrackInfo(visualTrackInfo);
            }else{
                // closedCaptioning present but not an object (for example a plain string) is only
                // logged, and the visual track info stays unset.
                if(contentJsonObject.has("closedCaptioning")){
                    CoreManager.aLog().i("Could not parse closedCaptioning:"
                            +contentJsonObject.get("closedCaptioning").toString());
                }
            }

            String contentGuid = contentJsonObject.optString("guid");

            content.setType(type);
            content.setExpiryDate(expDate);
            content.setPublicationDate(pubDate);
            content.setDuration(duration);
            content.setGeoRestricted(geoRestricted);
            content.setSeekTime(seekTime);
            content.setContentProviderExpiryDate(cpExpDate);
            content.setAvailabilityDate(availabilityDate);
            content.setPreviouslyViewedByUser(previouslyViewedByUser);
            content.setEncodings(encodingList);
            content.setGuid(contentGuid);
        }

        return content;
    }

    /////////////////////////////////////
    // Parsing
    /////////////////////////////////////
    private static void populateCatalogItem (JSONObject itemJsonObject, CatalogItem catalogItem, String[] additionalContextPaths) throws Exception
    {
        // Each key is applied only if present, but present keys are read with strict getters, so a
        // value those getters reject throws and the caller gets no item.
        if (itemJsonObject.has("name"))
        {
            catalogItem.setName(itemJsonObject.getString("name"));
        }

        if (itemJsonObject.has("description"))
        {
            catalogItem.setDescription(itemJsonObject.getString("description"));
        }

        if (itemJsonObject.has("iconCreatedDateTime"))
        {
            catalogItem.setIconCreatedDatetime(itemJsonObject.getLong("iconCreatedDateTime"));
        }

        if (itemJsonObject.has("iconURL"))
        {
            catalogItem.setIconUrl(itemJsonObject.getString("iconURL"));
        }

        if (itemJsonObject.has("locale"))
        {
            catalogItem.setLocale(itemJsonObject.getString("locale"));
        }

        if (itemJsonObject.has("groupType"))
        {
            // groupType alone uses optString, so a non-string value is converted to text instead
            // of throwing.
            catalogItem.setGroupType(itemJsonObject.optString("groupType"));
        }

        if (itemJsonObject.has("id"))
        {
            catalogItem.setId(itemJsonObject.getString("id"));
        }

        if (itemJsonObject.has("contextPath"))
        {
            // A single contextPath is added alongside any contextPaths array, not in place of it.
            catalogItem.addContextPath (itemJsonObject.getString("contextPath"));
        }

        if (itemJsonObject.has("contextPaths"))
        {
            JSONArray contextPathsArray = itemJsonObject.getJSONArray("contextPaths");

            for (int i = 0; i < contextPathsArray.length(); i++)
            {
                catalogItem.addContextPath(contextPathsArray.getString(i));
            }
        }
        else if (additionalContextPaths != null)
        {
            for (String contextPath : additionalContextPaths)
            {
                catalogItem.addContextPath(contextPath);
            }
        }

        // extendedAttributes is null when absent or not an array, and score is NaN when absent.
        catalogItem.setExtendedAttributes(itemJsonObject.optJSONArray("extendedAttributes"));
        catalogItem.setSearchScore(itemJsonObject.optDouble("score"));
    }

    private static ArrayList<ContentEncoding> parseEncodings(JSONArray encodingList)
    {
        // Each element is parsed on its own, and any exception skips only that element after
        // logging it, so the result can be shorter than the input. delivery, network, contentSize,
        // contentUrl and encodingId are required for an element to be kept.
        ArrayList<ContentEncoding> parsedEncodings = new ArrayList<ContentEncoding>();

        if(encodingList != null)
        {
            for(int i = 0; i < encodingList.length(); i++)
            {
                try
                {
                    JSONObject encodingObject = encodingList.getJSONObject(i);

                    ContentEncoding encoding = new ContentEncoding();

                    int delivery = JSONUtil.getDelivery(encodingObject.getString("delivery"));
                    String network = encodingObject.getString("network");
                    // A missing transactionId gives 0.
                    long transactionId = encodingObject.optLong("transactionId");
                    long contentSize = encodingObject.getLong("contentSize");
                    String contentUrl = encodingObject.getString("contentUrl");
                    long encodingId = encodingObject.getLong("encodingId");
                    // NumberUtils.toInt returns 0 for text it cannot parse: "7" gives 7, while
                    // "abc" or a missing key gives 0.
                    int drmid = NumberUtils.toInt(encodingObject.optString("drmId", "0"));
                    String drmVersion = encodingObject.optString("drmVersion", "0");

                    encoding.setDelivery(delivery);
                    encoding.setNetwork(network);
                    encoding.setTransactionId(transactionId);
                    encoding.setContentSize(contentSize);
                    encoding.setContentUrl(contentUrl);
                    encoding.setEncodingId(encodingId);
                    encoding.setDrmId(drmid);
                    encoding.setDrmVersion(drmVersion);

                    parsedEncodings.add(encoding);
                }
                catch (Exception e)
                {
                    CoreManager.aLog().i("Could not parse item "+i+" of json array: "+encodingList);
                }
            }
        }

        return parsedEncodings;
    }

    ////////////////////////////////////////////////////////////////
    // Visual Track Info to JSON
    ///////////////////////////////////////////////////////////////
    private static JSONObject visualTrackInfoToJson(ContentVisualTrackInfo visualTrackInfo)
    {
        // Groups tracks by their type key. A null input gives an empty object. A caption of type
        // "A" gives {"A":{"languages":[{"captionIndex":..., "captionLanguage":...}]}}.
        JSONObject json = new JSONObject();

        if(visualTrackInfo == null)
        {
            return json;
        }

        List<ContentClosedCaptionTrack> closedCaptionTracks = visualTrackInfo.getClosedCaptionTracks();

        for(ContentClosedCaptionTrack closedCaptionTrack: closedCaptionTracks)
        {
            JSONObject closedCaptionTrackJsonObject = new JSONObject();

            String category = closedCaptionTrack.getType();

            JSONArray closedCaptionTrackArray = null;

            try {

                // A later caption of the same type appends to the languages array already stored
                // under that key.
                if(json.has(category))
                {
                    closedCaptionTrackArray = json.getJSONObject(category).getJSONArray("languages");
                }
                else
                {
                    closedCaptionTrackArray = new JSONArray();
                    JSONObject languagesJsonObject = new JSONObject();
                    languagesJsonObject.put("languages", closedCaptionTrackArray);
                    json.put(category, languagesJsonObject);
                }

                int index = closedCaptionTrack.getIndex();

                String language = closedCaptionTrack.getLanguageCode();

                closedCaptionTrackJsonObject.put("captionIndex", index);
                closedCaptionTrackJsonObject.put("captionLanguage", language);

                // The array is stored in json by reference, so adding to it here updates the
                // nested object in place.
                closedCaptionTrackArray.put(closedCaptionTrackJsonObject);

            }catch(JSONException e){
                e.printStackTrace();
            }

        }

        List<ContentSubtitleTrack> subtitleTracks = visualTrackInfo.getSubtitleTracks();

        for (ContentSubtitleTrack subtitleTrack : subtitleTracks)
        {
            JSONObject subtitleTrackJsonObject = new JSONObject();

            String category = subtitleTrack.getType();
            JSONArray subtitleTrackArray = null;

            try {
                // A type key is shared between both loops. A subtitle whose type already maps to a
                // caption object has no "subtitles" key, and the catch skips that subtitle.
                if(json.has(category))
                {
                    JSONObject catogoryJsonObject = json.getJSONObject(category);
                    JSONObject subtitlesJsonObject = catogoryJsonObject.getJSONObject("subtitles");
                    subtitleTrackArray = subtitlesJsonObject.getJSONArray("tracks");
                }
                else
                {

                    subtitleTrackArray = new JSONArray();

                    // Tracks live under "subtitles", matching how they are read back
                    JSONObject subtitlesJsonObject = new JSONObject();
                    subtitlesJsonObject.put("tracks", subtitleTrackArray);

                    JSONObject tracksJsonObject = new JSONObject();
                    tracksJsonObject.put("subtitles", subtitlesJsonObject);

                    json.put(category, tracksJsonObject);
                }

                // put with a null value removes the key, so a null name, language or uri is left
                // out of the track object.
                String name = subtitleTrack.getName();
                String language = subtitleTrack.getLanguageCode();
                boolean isAutoSelected = subtitleTrack.isAutoSelected();
                boolean isForced = subtitleTrack.isForced();
                String uri = subtitleTrack.getUri();

                subtitleTrackJsonObject.put("name", name);
                subtitleTrackJsonObject.put("lang", language);
                subtitleTrackJsonObject.put("autoselect", isAutoSelected);
                subtitleTrackJsonObject.put("forced", isForced);
                subtitleTrackJsonObject.put("uri", uri);

                subtitleTrackArray.put(subtitleTrackJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    ////////////////////////////////////////////
    // JSON to Visual Track Info
    ///////////////////////////////////////////
    public static ContentVisualTrackInfo getVisualTrackInfo(JSONObject closedCaptioningObject)
    {
        // Accepts two shapes. A flat object with a "languages" array gives caption tracks whose
        // type is the "format" value, and other keys are ignored. Otherwise each key is a track
        // type whose object holds either subtitles.tracks or languages. Values that are not
        // objects are skipped. Both lists are always set, even when empty.
        ContentVisualTrackInfo info = new ContentVisualTrackInfo();

        String format = null;

        List<ContentClosedCaptionTrack> closedCaptionTracks = new ArrayList<ContentClosedCaptionTrack>();
        List<ContentSubtitleTrack> subtitleTracks = new ArrayList<ContentSubtitleTrack>();

        if(closedCaptioningObject.has("languages"))
        {
            format = closedCaptioningObject.optString("format");

            JSONArray languages = closedCaptioningObject.optJSONArray("languages");

            List<ContentClosedCaptionTrack> currentClosedCaptionTracks = parseClosedCaptionTracks(languages, format);

            closedCaptionTracks = currentClosedCaptionTracks;
        }
        else
        {
            Iterator<String> keys = closedCaptioningObject.keys();

            while (keys.hasNext())
            {
                String category = keys.next();

                JSONObject categoryJsonObject = closedCaptioningObject.optJSONObject(category);

                if (categoryJsonObject != null)
                {
                    // When a type object has both keys, only its subtitles are read.
                    if (categoryJsonObject.has("subtitles"))
                    {
                        JSONObject subtitlesJsonObject = categoryJsonObject.optJSONObject("subtitles");

                        JSONArray tracksJsonArray = subtitlesJsonObject.optJSONArray("tracks");

                        // The JSON key becomes the type of every track parsed from it.
                        List<ContentSubtitleTrack> currentSubtitleTracks = parseSubtitleTracks(tracksJsonArray, category);

                        subtitleTracks.addAll(currentSubtitleTracks);

                    }
                    else if (categoryJsonObject.has("languages"))
                    {
                        JSONArray languages = categoryJsonObject.optJSONArray("languages");

                        List<ContentClosedCaptionTrack> captions = parseClosedCaptionTracks(languages, category);

                        closedCaptionTracks.addAll(captions);
                    }
                }
            }
        }

        info.setClosedCaptionTracks(closedCaptionTracks);
        info.setSubtitleTracks(subtitleTracks);

        return info;
    }

    private static List<ContentClosedCaptionTrack> parseClosedCaptionTracks(JSONArray languages, String caption_type)
    {
        // A null array gives an empty list; entries that are not objects are skipped, and a
        // missing captionIndex reads as 0.
        List<ContentClosedCaptionTrack> list = new ArrayList<ContentClosedCaptionTrack>();

        if(languages == null)
        {
            return list;
        }

        int numberOfTracks = languages.length();

        for(int i = 0 ; i < numberOfTracks ; i++)
        {
            JSONObject aTrack = languages.optJSONObject(i);

            if(aTrack == null){
                continue;
            }

            ContentClosedCaptionTrack track = new ContentClosedCaptionTrack();

            int captionIndex = aTrack.optInt("captionIndex");
            String languageCode = aTrack.optString("captionLanguage");

            track.setType(caption_type);
            track.setIndex(captionIndex);
            track.setLanguageCode(languageCode);

            list.add(track);
        }

        return list;
    }

    private static List<ContentSubtitleTrack> parseSubtitleTracks(JSONArray subtitles, String subtitle_type)
    {
        // Same contract as parseClosedCaptionTracks; autoselect and forced default to false when
        // missing or not boolean.
        List<ContentSubtitleTrack> list = new ArrayList<ContentSubtitleTrack>();

        if(subtitles == null)
        {
            return list;
        }

        int numberOfTracks = subtitles.length();

        for(int j = 0 ; j < numberOfTracks ; j++)
        {
            JSONObject subtitleTrack = subtitles.optJSONObject(j);

            if(subtitleTrack == null){
                continue;
            }

            ContentSubtitleTrack track = new ContentSubtitleTrack();

            String subtitleName = subtitleTrack.optString("name");
            String languageCode = subtitleTrack.optString("lang");
            boolean isAutoSelected = subtitleTrack.optBoolean("autoselect", false);
            boolean isForced = subtitleTrack.optBoolean("forced", false);
            String uri = subtitleTrack.optString("uri");

            track.setType(subtitle_type);
            track.setName(subtitleName);
            track.setLanguageCode(languageCode);
            track.setAutoSelected(isAutoSelected);
            track.setForced(isForced);
            track.setUri(uri);

            list.add(track);
        }

        return list;
    }



    public static class JSONUtil
    {
        /**
         * Converts the string representations usually used to represent true/false into a boolean.
         *
         * @param jsonString
         * @return true is the string is "1", "true", "yes", or "y". Returns false otherwise.
         */
        public static boolean getBoolean(String jsonString)
        {
            return (jsonString != null && ("1".equalsIgnoreCase(jsonString) || "true".equalsIgnoreCase(jsonString) || "yes".equalsIgnoreCase(jsonString) || "y".equalsIgnoreCase(jsonString)))    ;
        }

        public static long optDateAsLong (JSONObject json, String key, long defaultValue)
        {
            // optLong also parses numeric strings, so only a non-numeric value (or one equal to
            // the default) falls through to TimeUtil's string parsing, which returns defaultValue
            // when it cannot parse.
            long value = json.optLong(key, defaultValue);

            if (value == defaultValue)
            {
                value = TimeUtil.optDateFromString(json.optString(key), defaultValue );
            }

            return value;
        }

        /**
         *
         * @param json
         * @param key
         * @return The date-time value as a long value
         * @throws JSONException If invalid date is passed or another error occurs
         */
        public static long getDateAsLong (JSONObject json, String key) throws JSONException
        {
            // An explicit 0 cannot be told apart from a missing key, so both go through TimeUtil's
            // string parsing as well.
            long value = json.optLong(key, 0);

            if (value == 0)
            {
                try
                {
                    value = TimeUtil.getDateFromString(json.optString(key));
                }
                catch (ParseException e)
                {
                    throw new JSONException("Error getting date from "+json+" for key "+key+": "+e.getMessage());
                }
            }

            return value;
        }

        public static int getDelivery(String deliveryString)
        {
            // Matching ignores case and accepts either the word or the digit: "Download" or "1"
            // gives 1, "streaming" or "5" gives 5, and anything else, including null, gives 0.
            if ("download".equalsIgnoreCase(deliveryString) || Integer.toString(1).equalsIgnoreCase(deliveryString))
            {
                return 1;
            }
            else if ("streaming".equalsIgnoreCase(deliveryString) || Integer.toString(5).equalsIgnoreCase(deliveryString))
            {
                return 5;
            }
            else
            {
                return 0;
            }
        }
    }
}
