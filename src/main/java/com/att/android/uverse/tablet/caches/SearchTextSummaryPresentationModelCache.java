/*
 * Contract for caching a search text summary model looked up by searched text;
 * getCurrentSerachedString reports the text of the cached model.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.search.text_summary.presentation.SearchTextSummaryPresentationModel;

public interface SearchTextSummaryPresentationModelCache {
    void cache(SearchTextSummaryPresentationModel searchTextSummaryPresentationModel);

    @Nullable
    SearchTextSummaryPresentationModel get(String searchedText);

    String getCurrentSerachedString();

    void clear();
}
