/*
 * Holds one service plan's details as a serializable value; every field defaults to null, so
 * kotlinx.serialization can decode input that leaves out any of them.
 */
package com.example.kmmlibrarysample.entity.domain.common

import com.example.kmmlibrarysample.entity.domain.response.VOStreamLimits
import kotlinx.serialization.Serializable

/**
 * As a data class, two plans are equal only when all thirteen fields are equal.
 */
@Serializable
data class VOServicePlan(
    val externalId: String? = null,
    val name: String? = null,
    val price: Double? = null,
    val renovalDate: Long? = null,
    val storeProductReferenceId: String? = null,
    val type: String? = null,
    val terms: String? = null,
    val currency: String? = null,
    val qualityLevels: List<String>? = null,
    val streamLimits: VOStreamLimits? = null,
    val expirationDate: String? = null,
    val hoursToExpiry: String? = null,
    val timeToExpiry: String? = null
)
