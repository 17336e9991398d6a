/*
 * Immutable holder for search results: a list of matched categories and a list of named content
 * groups. Both are copied in at construction, with null treated as empty. Each getter returns a
 * fresh copy, so callers cannot change the stored results.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.search;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.SearchResultsGroup;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.SearchActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.ArrayList;
import java.util.List;

public class OpenVideoSearchActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements SearchActionResponse {


    /**
     * Both lists start empty so that the failure path, which passes nulls, still exposes non-null
     * empty lists.
     */
    private List<CategoryItem> categoryResults = new ArrayList<CategoryItem>();
    private List<SearchResultsGroup> contentResults = new ArrayList<SearchResultsGroup>();

    public OpenVideoSearchActionResponse(final AbstractOpenVideoNetworkRequestAction associatedRequestAction, final OpenVideoObjectParser payloadObject, final ErrorInfo errorInformation, final List<CategoryItem> categoryResults, final List<SearchResultsGroup> contentResults) {
        super(associatedRequestAction, payloadObject, errorInformation);
        // The lists are copied rather than kept. The copy is shallow: the CategoryItem and
        // SearchResultsGroup objects themselves are shared with the caller.
        if (categoryResults != null) {
            this.categoryResults.addAll(categoryResults);
        }
        if (contentResults != null) {
            this.contentResults.addAll(contentResults);
        }
    }

    @Override
    public List<CategoryItem> getCategoryResults() {
        // A new list is returned on each call, so adding to or removing from it does not affect
        // this response.
        return new ArrayList<CategoryItem>(categoryResults);
    }

    @Override
    public List<SearchResultsGroup> getContentResults() {
        return new ArrayList<SearchResultsGroup>(contentResults);
    }

}
