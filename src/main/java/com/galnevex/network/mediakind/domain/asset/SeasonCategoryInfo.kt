/*
 * Describes a season category by external id, description, status, template, attachments and extra
 * fields.
 */
package com.galnevex.network.mediakind.domain.asset

import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.mediakind.domain.model.Extrafield

/**
 * Every property is non-null and has no default, so all must be supplied.
 */
data class SeasonCategoryInfo(
    val attachments: List<Attachment>,
    val description: String,
    val externalId: String,
    val extrafields: List<Extrafield>,
    val responseElementType: String,
    val status: Int,
    val template: String
)
