package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VONotification
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON with missing keys still decodes.
 */
@Serializable
data class MKContentDuplexReboot(
    val message: String? = null,
    val reason: String? = null,
    val forceReboot:Boolean?=null
){
    /**
     * Category is always "DeviceDeleted"; null fields pass through as null.
     */
    fun toDomain(): VONotification {
        return VONotification(
            title =reason,
            description =message,
            type ="DeviceDeleted")
    }
}
