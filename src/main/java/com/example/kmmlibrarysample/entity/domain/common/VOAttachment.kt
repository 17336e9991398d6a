/*
 * Serializable attachment record where only value must be supplied; every other field has a
 * default.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOAttachment(
    var name: String = "",
    var value: String,
    val assetId: String = "",
    var assetName: String = "",
    val responseElementType: String = "Attachment"

)
