package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.Serializable

/**
 * One parental rating of the config file: its level and name.
 */
@Serializable
data class MKRatingList(
    val prLevel: String? = null,
    val prName: String? = null
)
