/*
 * Holds one sort option; selected defaults to false when omitted.
 */
package com.galnevex.common.domain.channel

data class AssetSortingElement(
    val id: String,
    val title: String,
    val criteria: String,
    val selected: Boolean = false
)
