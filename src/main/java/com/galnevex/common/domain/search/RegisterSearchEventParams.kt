/*
 * Pair of an entity type and a search result id; as a data class it compares by value.
 */
package com.galnevex.common.domain.search

data class RegisterSearchEventParams(
    val entityType: String,
    val searchResultId: String
)
