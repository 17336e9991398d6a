/*
 * Holds a single genre name, which may be null.
 */
package com.galnevex.network.mediakind.domain.asset

data class Genre(
    val name: String?
)
