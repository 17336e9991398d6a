/*
 * Holds four optional stream-limit counts; each defaults to null, so missing JSON fields still
 * decode.
 */
package com.example.kmmlibrarysample.entity.domain.response

import kotlinx.serialization.Serializable

@Serializable
data class VOStreamLimits(
    val managedInHome: Long? = null,
    val managedOutOfHome: Long? = null,
    val reachInHome: Long? = null,
    val reachOutOfHome: Long? = null
)
