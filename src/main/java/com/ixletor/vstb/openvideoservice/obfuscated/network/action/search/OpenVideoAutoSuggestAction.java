/*
 * Requests search auto-complete suggestions, using the request code 204 and a single "max"
 * parameter that limits the number of terms. A successful reply is turned into a list of strings,
 * and a failed one into an error. Either result is wrapped in an
 * OpenVideoAutoSuggestActionResponse and passed to the listener given at construction. No caller
 * code is needed beyond the base class that drives the request.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.search;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.AutoSuggestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.AutoSuggestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class OpenVideoAutoSuggestAction extends AbstractOpenVideoNetworkRequestAction implements AutoSuggestAction {

    private int maxSuggestions;
    private ActionResponseListener<AutoSuggestActionResponse> listener;

    /**
     * Creates a new AutoSuggestAction with the given number of suggestions that is returned in the response.
     *
     * @param maxSuggestedTerms
     *            the maximum number of suggestions to return
     */
    public OpenVideoAutoSuggestAction(final int maxSuggestedTerms, ActionResponseListener<AutoSuggestActionResponse> listener) {
        // 204 and the display name identify this request to the base class.
        super(204, "Search Auto Suggest");
        this.maxSuggestions = maxSuggestedTerms;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        final Map<String, String> valueMap = new HashMap<String, String>();
        // The limit is sent as text; for example, 5 becomes "max"="5".
        valueMap.put("max", String.valueOf(maxSuggestions));
        return valueMap;
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser parser) {
        final List<String> receivedSuggestions = new ArrayList<String>();
        try {
            // Expects payload {"autocomplete": [["news", ...], ["nature", ...]]}; only the first
            // string of each inner array is kept, giving ["news", "nature"].
            final JSONArray autoCompleteSuggestionArray = parser.getPayloadJsonObject().getJSONArray("autocomplete");
            for (int i = 0; i < autoCompleteSuggestionArray.length(); i++) {
                JSONArray suggestionStringArray = autoCompleteSuggestionArray.getJSONArray(i);
                String autoCompleteSuggestion = suggestionStringArray.getString(0);
                receivedSuggestions.add(autoCompleteSuggestion);
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, but the suggestions already collected are still
            // delivered as a successful response with no error.
            e.printStackTrace();
        }

        OpenVideoAutoSuggestActionResponse response = new OpenVideoAutoSuggestActionResponse(this, parser, null, receivedSuggestions);
        listener.onComplete(response);
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser parser, ErrorInfo errorInfo) {
        // The terms are passed as null; the response turns this into an empty list.
        OpenVideoAutoSuggestActionResponse response = new OpenVideoAutoSuggestActionResponse(this, parser, errorInfo, null);
        listener.onComplete(response);
    }
}
