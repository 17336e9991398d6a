/*
 * Holds a video's attachments, extrafields, pricing matrix id and security groups.
 */
package com.galnevex.network.mediakind.domain.asset

import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.mediakind.domain.model.Extrafield
import com.galnevex.network.mediakind.domain.subscriptions.AggregatedVideoSecurityGroup

/**
 * externalId, isSecured and securityGroups must be passed, while attachments and extrafields
 * default to empty lists and pricingMatrixId defaults to null. The first four fields are var, so
 * they can be reassigned after construction.
 */
data class UniqueVideo(
    var externalId: String?,
    var attachments: List<Attachment>? = emptyList(),
    var extrafields: List<Extrafield>? = emptyList(),
    var pricingMatrixId: String? = null,
    val isSecured: Boolean,
    val securityGroups: List<AggregatedVideoSecurityGroup>?
)
