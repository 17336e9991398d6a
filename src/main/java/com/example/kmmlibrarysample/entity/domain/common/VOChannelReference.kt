/*
 * Carries a channel's identifiers and three nullable package flags for serialized exchange.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all six keys, though the three flags accept null.
 */
@Serializable
data class VOChannelReference(
    val responseElementType: String,
    val externalChannelId: String,
    val channelNumber: String,
    val cutvEnabledInHHChannelPackages: Boolean?,
    val stovEnabledInHHChannelPackages: Boolean?,
    val npvrEnabledInHHChannelPackages: Boolean?,
)
