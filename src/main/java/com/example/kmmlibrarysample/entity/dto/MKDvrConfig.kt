/*
 * Serializable holder for an optional padding configuration, null unless supplied.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.Serializable

@Serializable
data class MKDvrConfig(
    val paddingConfig: MKPaddingConfig? = null,
)
