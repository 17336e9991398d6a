/*
 * Pairs an identifier with a uri string.
 */
package com.galnevex.common.domain.section

data class ResourceItem(
    val id: String,
    val uri: String
)
