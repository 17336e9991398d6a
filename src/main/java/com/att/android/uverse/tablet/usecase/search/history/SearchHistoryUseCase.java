/*
 * Declares one operation that clears search history and reports a boolean result.
 */
package com.att.android.uverse.tablet.usecase.search.history;

public interface SearchHistoryUseCase {
    boolean ClearHistory();
}
