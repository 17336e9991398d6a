/*
 * Bundles a timestamp and a set of string identifiers into one serializable record and converts it
 * to a kotlinx JsonElement tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * This annotation generates the serializer that toJsonElement depends on.
 */
@Serializable
data class MKAnalyticHeader(
    val postTimeUtc: Long,
    val connectionType: String,
    val appSessionId: String,
    val deviceId: String,
    val userAgent: String,
    val userId: String,
    val profileIds: String,
    val clientBuildVersion: String,
    val shellBuildVersion: String,
    val wumcBuildNumber: String,
    val accountType: String,
    val accountId: String,
    val tenantId: String,
    val deviceType: String,
    val ipAddress: String,
    val sessionId: String,
    val stsTenantId: String? = null,
    val stsDeviceId: String? = null
) {
    fun toJsonElement(): JsonElement {
        // The default Json instance skips properties still at their default, so a null stsTenantId
        // or stsDeviceId is omitted rather than written as null.
        return Json.encodeToJsonElement(this)
    }
}
