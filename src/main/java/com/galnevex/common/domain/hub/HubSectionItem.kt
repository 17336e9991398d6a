/*
 * Holds one hub entry's fields; every field is nullable and defaults to null, so any of them may
 * be absent.
 */
package com.galnevex.common.domain.hub

data class HubSectionItem(
    val id: String? = null,
    val uri: String? = null,
    val type: String? = null,
    val feedType: String? = null,
    val name: String? = null,
    val cache: Boolean? = null,
    val title: Map<String, String>? = null,
    val filterId: String? = null,
    val layout: String? = null
)
