/*
 * Searches the catalog with request code 202. It sends the URL-encoded term, the result limit and
 * searchType "catcon" to ask for both categories and contents. A successful reply's payload array
 * is scanned for blocks named "matchedCategories" and "matchedContents". These are parsed into
 * category items and named groups of content items, and the parsing is tolerant: broken entries
 * are logged and skipped. The two lists are wrapped in an OpenVideoSearchActionResponse for the
 * listener. A failed reply is passed on with its ErrorInfo and empty result lists.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.search;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.SearchResultsGroup;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.SearchAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.SearchActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenVideoSearchAction extends AbstractOpenVideoNetworkRequestAction implements SearchAction {

    private String searchTerm;
    private int maxResults;
    private ActionResponseListener<SearchActionResponse> listener;

    /**
     * Creates a new SearchAction with the given search term and the given number of results to return in the response.
     *
     * @param searchTerm
     *            the term to search for
     * @param maxResultsToReturn
     *            the maximum number of results to return
     */
    public OpenVideoSearchAction(final String searchTerm, final int maxResultsToReturn, ActionResponseListener<SearchActionResponse> listener) {
        // 202 and the display name identify this request to the base class.
        super(202, "Search Catalog");
        this.searchTerm = searchTerm;
        this.maxResults = maxResultsToReturn;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        final Map<String, String> valueMap = new HashMap<String, String>();

        String encodedSearchTerm = searchTerm;

        try {
            // UTF-8 encoding; for example, "tom & jerry" becomes "tom+%26+jerry". If the encoding
            // is unavailable, the raw term is sent unchanged.
            encodedSearchTerm = URLEncoder.encode(encodedSearchTerm, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CoreManager.aLog().d("Could not encode search term %s. Error %s", encodedSearchTerm, e.getMessage());
        }
        valueMap.put("searchTerm", encodedSearchTerm);
        // The maximum is sent as decimal text, for example "max"="20".
        valueMap.put("max", String.valueOf(maxResults));
        // Return both category and content results
        valueMap.put("searchType", "catcon");

        return valueMap;
    }

    /**
     * Each array element is parsed on its own, so one bad category is logged and dropped while the
     * rest are kept. An empty array gives an empty list.
     */
    private static ArrayList<CategoryItem> parseCategoryResults(final JSONArray categoryResultsArray) {
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        for (int i = 0; i < categoryResultsArray.length(); i++) {
            try {
                JSONObject category = categoryResultsArray.getJSONObject(i);
                final CategoryItem categoryItem = CatalogObjectParser.getCategoryItem(category);
                categoryItems.add(categoryItem);
                CoreManager.aLog().d("parseCategoryResults found: " + categoryItem);
            } catch (Exception e) {
                CoreManager.aLog().d("Could not parse category item from search results.", e);
            }
        }
        return categoryItems;
    }

    /**
     * Each element must have a "groupedContents" array and a "name". If either is missing, the
     * whole group is dropped. A bad item inside a group drops only that item.
     */
    private static ArrayList<SearchResultsGroup> parseContentResults(final JSONArray contentResultsArray) {
        ArrayList<SearchResultsGroup> groupedSearchResults = new ArrayList<SearchResultsGroup>();
        for (int i = 0; i < contentResultsArray.length(); i++) {
            try {
                JSONObject groupedContentResult = contentResultsArray.getJSONObject(i);
                JSONArray searchResultsArray = groupedContentResult.getJSONArray("groupedContents");
                // The group is created only after "groupedContents" has been read, so a missing
                // array skips the group before it is named.
                final SearchResultsGroup searchResultsGroup = new SearchResultsGroup(groupedContentResult.getString("name"));
                for (int j = 0; j < searchResultsArray.length(); j++) {
                    try {
                        JSONObject content = searchResultsArray.getJSONObject(j);
                        final ContentItem contentItem = CatalogObjectParser.getContentItem(content);
                        searchResultsGroup.addCatalogItem(contentItem);
                        CoreManager.aLog().d("parseContentResults for group " + searchResultsGroup.getGroupName() + " found: " + contentItem);
                    } catch (Exception e) {
                        CoreManager.aLog().d("Could not parse content item from search results.", e);
                    }
                }
                // A group is added even if every one of its items failed, so it can end up empty.
                groupedSearchResults.add(searchResultsGroup);
            } catch (Exception e) {
                CoreManager.aLog().d("Could not parse content group from search results.", e);
            }
        }

        return groupedSearchResults;
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser parser) {

        List<CategoryItem> categoryItemList = new ArrayList<CategoryItem>();
        List<SearchResultsGroup> searchResultsGroups = new ArrayList<SearchResultsGroup>();
        try {
            // The payload is an array of result blocks, each of which may hold categories or
            // contents.
            final JSONArray groupedSearchResults = parser.getPayload();
            for (int i = 0; i < groupedSearchResults.length(); i++) {
                JSONObject searchResultObject = groupedSearchResults.getJSONObject(i);
                // "matchedCategories" is checked first. A block with both keys yields only its
                // categories, and a block with neither key is ignored.
                if (searchResultObject.has("matchedCategories")) {
                    categoryItemList.addAll(parseCategoryResults(searchResultObject.getJSONArray("matchedCategories")));
                } else if (searchResultObject.has("matchedContents")) {
                    searchResultsGroups.addAll(parseContentResults(searchResultObject.getJSONArray("matchedContents")));
                }
            }
        } catch (Exception e) {
            CoreManager.aLog().d("Could not parse search results.", e);
        }

        OpenVideoSearchActionResponse response = new OpenVideoSearchActionResponse(this, parser, null, categoryItemList, searchResultsGroups);
        listener.onComplete(response);

    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser parser, ErrorInfo errorInfo) {
        // Null lists here become empty lists inside the response.
        final OpenVideoSearchActionResponse response = new OpenVideoSearchActionResponse(this, parser, errorInfo, null, null);
        listener.onComplete(response);
    }

}
