/*
 * Two kinds of search input entry, history and suggested, carrying no extra data.
 */
package com.galnevex.common.domain.search

enum class SearchInputType {
    SEARCH_HISTORY,
    SEARCH_SUGGESTED
}
