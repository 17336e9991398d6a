/*
 * Keeps only the most recent summary model; a lookup hits only when the requested text equals the
 * text stored in that model.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.search.text_summary.presentation.SearchTextSummaryPresentationModel;
import com.google.inject.Singleton;

@Singleton
public class SearchTextSummaryPresentationModelCacheImpl implements SearchTextSummaryPresentationModelCache {
    private SearchTextSummaryPresentationModel searchTextSummaryPresentationModel;

    @Override
    public void cache(SearchTextSummaryPresentationModel searchTextSummaryPresentationModel) {
        this.searchTextSummaryPresentationModel = searchTextSummaryPresentationModel;
    }

    @Nullable
    @Override
    public SearchTextSummaryPresentationModel get(String searchedText) {
        // String.equals is case-sensitive, so a model cached for "foo" misses a request for "Foo";
        // equals is called on searchedText, so it must be non-null once a model is cached.
        return ((searchTextSummaryPresentationModel != null) && searchedText.equals(searchTextSummaryPresentationModel.getSearchedText()))
               ? searchTextSummaryPresentationModel : null;
    }

    @Override
    public String getCurrentSerachedString() {
        // Null when nothing is cached.
        return (searchTextSummaryPresentationModel != null) ? searchTextSummaryPresentationModel.getSearchedText() : null;
    }

    @Override
    public void clear() {
        searchTextSummaryPresentationModel = null;
    }
}
