/*
 * Immutable holder for auto-suggest results. It copies the given terms into its own list, and a
 * null input leaves that list empty. Each call to the getter returns a fresh copy of the list.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.search;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.AutoSuggestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.ArrayList;
import java.util.List;

public class OpenVideoAutoSuggestActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements AutoSuggestActionResponse {

    /**
     * Starts empty so that a null argument in the failure path still yields an empty, non-null
     * list.
     */
    private List<String> suggestedSearchTerms = new ArrayList<String>();

    public OpenVideoAutoSuggestActionResponse(final AbstractOpenVideoNetworkRequestAction associatedRequestAction, final OpenVideoObjectParser payloadObject, final ErrorInfo errorInformation, final List<String> suggestedSearchTerms) {
        super(associatedRequestAction, payloadObject, errorInformation);
        // The terms are copied, so later changes to the caller's list do not affect this response.
        if (suggestedSearchTerms != null) {
            this.suggestedSearchTerms.addAll(suggestedSearchTerms);
        }
    }

    @Override
    public List<String> getSuggestedSearchTerms() {
        // A new list is returned on each call, so callers cannot change the stored terms.
        return new ArrayList<String>(suggestedSearchTerms);
    }
}
