/*
 * Serializable pair of optional identifiers, both null unless given.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOAvailability(
    val externalId: String?=null,
    val serviceExternalId: String?=null
)
