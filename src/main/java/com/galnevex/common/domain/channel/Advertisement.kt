/*
 * Describes an advertisement and builds one from an attachment, whose id selects the type (UNKNOWN
 * if null or unmatched) and whose value becomes the URL, or empty if null.
 */
package com.galnevex.common.domain.channel

import com.galnevex.common.domain.subscription.Attachment
import java.io.Serializable

data class Advertisement(
    val advertisementTypes: AdvertisementTypes = AdvertisementTypes.UNKNOWN,
    val url: String = "",
    val adVideoInfoId: String = ""
): Serializable

fun Attachment.toAd(): Advertisement {
    return Advertisement(AdvertisementTypes.fromName(this.id ?: ""), url = this.value ?: "")
}
