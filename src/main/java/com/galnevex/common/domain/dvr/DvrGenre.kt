/*
 * Holds a genre's element type, parent name, name and ids.
 */
package com.galnevex.common.domain.dvr

data class DvrGenre(
    val responseElementType: String,
    val parentName: String,
    val name: String,
    val externalId: String,
    val id: String
)
