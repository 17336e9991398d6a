package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * --------------------------------------------------
 * MKRating
 * --------------------------------------------------
 * コンテンツのレーティング
 */
@Serializable
data class MKRating (
    @SerialName("System")
    val systemFieldName: String? = null,
    @SerialName("Value")
    val ratingValue: String? = null
)
