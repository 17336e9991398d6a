package com.galnevex.network.mediakind.domain.model

import com.galnevex.common.domain.section.ResourceItem
import com.google.gson.annotations.SerializedName

/**
 * An image of a CMS element; its type names the skin it belongs to.
 */
class ResourceResponse(@SerializedName("uri") val uri: String?) : BaseResponse() {
    fun toDomain() = ResourceItem(id, uri.orEmpty())
}
