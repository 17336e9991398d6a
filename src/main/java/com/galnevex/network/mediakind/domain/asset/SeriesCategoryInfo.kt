/*
 * Describes a series category with the same set of properties as the season category.
 */
package com.galnevex.network.mediakind.domain.asset

import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.mediakind.domain.model.Extrafield

/**
 * None of these properties is nullable or defaulted, so construction needs every value.
 */
data class SeriesCategoryInfo(
    val attachments: List<Attachment>,
    val description: String,
    val externalId: String,
    val extrafields: List<Extrafield>,
    val responseElementType: String,
    val status: Int,
    val template: String
)
