/*
 * Pairs a non-null external id with a non-null type string.
 */
package com.galnevex.network.mediakind.domain.subscriptions

data class AggregatedVideoSecurityGroup(
	val externalId: String,
	val type: String
)
