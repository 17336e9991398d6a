package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 계정 및 시스템 정보
 * DTO(Data Transfer Object), kotlinx.serialization 직렬화 대상
 */
@Serializable
data class MKAccountInfo(
    @SerialName("TenantId") val tenantId: String? = null,
    @SerialName("AccountState") val accountState: String? = null,
    @SerialName("ChannelMapId") val channelMapId: Long? = null,
    @SerialName("ChannelMapGroupId") val channelMapGroupId: Long? = null,
    @SerialName("SubscriberGroupIds") val subscriberGroupIds: List<Long>? = null,
    @SerialName("AccountHash") val accountHash: String? = null,
    @SerialName("Version") val version: String? = null,
    @SerialName("Id") val id: String? = null,
    @SerialName("Disabled") val disabled: Boolean? = null,
    @SerialName("TermsAccepted") val termsAccepted: Boolean? = null,
    @SerialName("PbrOverride") val pbrOverride: Boolean? = null,
    @SerialName("TimeZoneId") val timeZoneId: String? = null,
    @SerialName("MediaFirstRequiredSku") val mediaFirstRequiredSku: String? = null,
    @SerialName("StateFlags") val stateFlags: MKStateFlags? = null,
    @SerialName("DvrCapability") val dvrCapability: String? = null,
    @SerialName("IhdServiceEnabled") val ihdServiceEnabled: Boolean? = null,
    @SerialName("ClientIpStatus") val clientIpStatus: MKClientIpStatus? = null
)
