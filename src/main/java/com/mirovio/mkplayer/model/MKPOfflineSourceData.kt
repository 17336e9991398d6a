/*
 * Groups an offline item's location, content ID and source string, all three non-null.
 */
package com.mirovio.mkplayer.model

data class MKPOfflineSourceData(
    val location: String,
    val contentId: String,
    val source: String
)
