/*
 * Pairs an optional name with an optional list of hub section items.
 */
package com.galnevex.common.domain.hub

data class HubSection(
    val name: String? = null,
    val items: List<HubSectionItem>? = null
)
