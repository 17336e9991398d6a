/*
 * Holds one flat record of account, device, profile and feature values, with nested DTO objects,
 * read and written as a single value through kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.domain.common

import com.example.kmmlibrarysample.entity.dto.EASProfile
import com.example.kmmlibrarysample.entity.dto.FeatureToggle
import com.example.kmmlibrarysample.entity.dto.ServiceMap
import com.example.kmmlibrarysample.entity.dto.TimeZoneInformation
import com.example.kmmlibrarysample.entity.dto.VersionSet
import kotlinx.serialization.Serializable

/**
 * The generated serializer uses each property name as its key, so the key is exactly "profileIDS".
 * No property has a default, so decoding fails if any key is missing. Only channelMapID and
 * channelMapGroupName are var. The data class equals and hashCode include them, so changing either
 * after storing an instance in a hash-based set or map can make it unfindable.
 */
@Serializable
data class VOBootstrapData(
    val accountId: String,
    val defaultProfileId: String,
    val profileIDS: List<String>,
    val originalAccountId: String,
    val deviceId: String,
    val routingGroupID: Long,
    val releaseSlot: String,
    val serviceMap: ServiceMap,
    var channelMapID: Int,
    var channelMapGroupName: String,
    val subscriberGroupIDS: String,
    val rightsGroupIDS: String,
    val notificationGroupIDS: String,
    val userID: String,
    val defaultUserID: String,
    val tenantID: String,
    val dvrEnabled: Boolean,
    val features: List<String>,
    val featureGroupID: String,
    val birthDate: String,
    val featureToggles: List<FeatureToggle>,
    val timeZoneInformation: TimeZoneInformation,
    val easProfile: EASProfile,
    val accountType: String,
    val inHomeToken: String,
    val domainKeySeed: String,
    val termsAccepted: Boolean,
    val versionSet: VersionSet,
    val maxAccountDevices: Long,
    val deviceBucket: String,
    val deviceCount: Long,
    val deviceName: String,
    val ihdServiceEnabled: Boolean,
    val downloadAndGoMaxDownloadLimitPerAsset: Long,
    val voiceStateReportEnabled: Boolean,
    val experienceGroup: String,
    val catchupMode: String,
    val voiceToken: String,
    val geoLocation: String
)
