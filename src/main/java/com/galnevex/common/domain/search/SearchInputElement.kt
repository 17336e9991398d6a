/*
 * One search input entry; isClear and entityType have defaults, so callers may pass only id, name
 * and isoCode.
 */
package com.galnevex.common.domain.search

data class SearchInputElement(
    val id: String,
    val name: String,
    val isoCode: String,
    val isClear: Boolean = false,
    val entityType: String = ""
)
