/*
 * Holds a chapter's name and position, both nullable strings.
 */
package com.galnevex.network.mediakind.domain.asset

data class Chapter(
    val name: String?,
    val position: String?
)
