package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOExtrafield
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
     * Type is always "Reboot", and forceReboot goes in an extra field when set; null fields pass
     * through as null.
     */
    fun toDomain(): VONotification {
        return VONotification(
            title =reason,
            description =message,
            extrafields =forceReboot?.let { listOf(VOExtrafield(name = "forceReboot", value = it.toString())) },
            type ="Reboot")
    }
}
