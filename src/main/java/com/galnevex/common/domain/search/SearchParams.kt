/*
 * Pairs editable search text with the fixed SearchByType to search by.
 */
package com.galnevex.common.domain.search

data class SearchParams (
    var text: String,
    val searchByType : SearchByType,
)
