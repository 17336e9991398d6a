/*
 * Declares a text search that takes the searched text, wrapped in TextSummaryUseCaseArgs, and a
 * presenter to receive the outcome. The args class keeps the text in a final field and returns it
 * unchanged.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary;

import com.att.android.uverse.tablet.usecase.search.text_summary.presentation.SearchTextSummaryPresenter;

public interface SearchTextSummaryUseCase {

    void searchText(TextSummaryUseCaseArgs textSummaryUseCaseArgs,
                    SearchTextSummaryPresenter presenter);

    class TextSummaryUseCaseArgs {
        private final String searchedText;

        public TextSummaryUseCaseArgs(String searchedText){
            this.searchedText = searchedText;
        }

        public String getSearchedText() {
            return searchedText;
        }
    }
}
