/*
 * Serializable snapshot of quota usage, counted in bytes and in seconds, plus four optional lists
 * of OMDvrProgram entries grouped by state.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input may omit any field; an absent list stays null rather
 * than empty.
 */
@Serializable
public data class OMDvrInfo(
    val expired: Boolean? = null,
    val diskFullPercentage: Long? = null,
    val totalQuotaBytes: Long? = null,
    val consumedQuotaBytes: Long? = null,
    val totalQuotaTimeSeconds: Double? = null,
    val consumedQuotaTimeSeconds: Double? = null,
    val recorded: List<OMDvrProgram>? = null,
    val recording: List<OMDvrProgram>? = null,
    val scheduled: List<OMDvrProgram>? = null,
    val failured: List<OMDvrProgram>? = null,
)
