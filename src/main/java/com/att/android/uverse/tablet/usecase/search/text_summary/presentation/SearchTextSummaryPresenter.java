/*
 * Receives one of three outcomes of a text search: the grouped results, no results for the given
 * text, or a failure.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.presentation;

public interface SearchTextSummaryPresenter {
    void presentSearchResults(SearchTextSummaryPresentationModel presentationModel);

    void presentNoSearchResults(String searchText);

    void presentFailureRetrievingSearchResults();
}
