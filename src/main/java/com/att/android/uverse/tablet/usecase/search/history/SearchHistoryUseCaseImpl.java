/*
 * Clears search history by delegating to a SearchHistory object held in a dependencies holder
 * given to the constructor. The boolean returned is whatever clearSearchHistory returns.
 */
package com.att.android.uverse.tablet.usecase.search.history;

import com.att.android.uverse.tablet.util.SearchHistory;

public class SearchHistoryUseCaseImpl implements SearchHistoryUseCase{
    private SearchHistoryUseCaseImpl.SearchHistoryUseCaseImplDependencies dependencies;

    public SearchHistoryUseCaseImpl(SearchHistoryUseCaseImpl.SearchHistoryUseCaseImplDependencies dependencies){
        this.dependencies = dependencies;
    }

    @Override
    public boolean ClearHistory() {
        return dependencies.searchHistory.clearSearchHistory();
    }

    /**
     * The outer class reads this private field directly, which Java allows between a class and its
     * nested class.
     */
    public static class SearchHistoryUseCaseImplDependencies {
        private SearchHistory searchHistory;

        public SearchHistoryUseCaseImplDependencies(SearchHistory searchHistory){
            this.searchHistory = searchHistory;
        }
    }
}
