package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOBootstrapData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKBootstrap(
    @SerialName("AccountId")
    val accountId: String? = null,
    @SerialName("DefaultProfileId")
    val defaultProfileId: String? = null,
    @SerialName("ProfileIds")
    val profileIds: List<String>? = null,
    @SerialName("OriginalAccountId")
    val originalAccountId: String? = null,
    @SerialName("DeviceId")
    val deviceId: String? = null,
    @SerialName("RoutingGroupId")
    val routingGroupId: Long? = null,
    @SerialName("ReleaseSlot")
    val releaseSlot: String? = null,
    @SerialName("ServiceMap")
    val serviceMap: ServiceMap? = null,
    @SerialName("ChannelMapId")
    val channelMapId: Int? = null,
    @SerialName("ChannelMapGroupName")
    val channelMapGroupName: String? = null,
    @SerialName("SubscriberGroupIds")
    val subscriberGroupIds: String? = null,
    @SerialName("RightsGroupIds")
    val rightsGroupIds: String? = null,
    @SerialName("NotificationGroupIds")
    val notificationGroupIds: String? = null,
    @SerialName("UserId")
    val userId: String? = null,
    @SerialName("DefaultUserId")
    val defaultUserId: String? = null,
    @SerialName("TenantId")
    val tenantId: String? = null,
    @SerialName("DvrEnabled")
    val dvrEnabled: Boolean? = null,
    @SerialName("Features")
    val features: List<String>? = null,
    @SerialName("FeatureGroupId")
    val featureGroupId: String? = null,
    @SerialName("BirthDate")
    val birthDate: String? = null,
    @SerialName("FeatureToggles")
    val featureToggles: List<FeatureToggle>? = null,
    @SerialName("TimeZoneInformation")
    val timeZoneInformation: TimeZoneInformation? = null,
    @SerialName("EasProfile")
    val easProfile: EASProfile? = null,
    @SerialName("AccountType")
    val accountType: String? = null,
    @SerialName("InHomeToken")
    val inHomeToken: String? = null,
    @SerialName("DomainKeySeed")
    val domainKeySeed: String? = null,
    @SerialName("TermsAccepted")
    val termsAccepted: Boolean? = null,
    @SerialName("VersionSet")
    val versionSet: VersionSet? = null,
    @SerialName("MaxAccountDevices")
    val maxAccountDevices: Long? = null,
    @SerialName("DeviceBucket")
    val deviceBucket: String? = null,
    @SerialName("DeviceCount")
    val deviceCount: Long? = null,
    @SerialName("DeviceName")
    val deviceName: String? = null,
    @SerialName("IhdServiceEnabled")
    val ihdServiceEnabled: Boolean? = null,
    @SerialName("DownloadAndGoMaxDownloadLimitPerAsset")
    val downloadAndGoMaxDownloadLimitPerAsset: Long? = null,
    @SerialName("VoiceStateReportEnabled")
    val voiceStateReportEnabled: Boolean? = null,
    @SerialName("ExperienceGroup")
    val experienceGroup: String? = null,
    @SerialName("CatchupMode")
    val catchupMode: String? = null,
    @SerialName("VoiceToken")
    val voiceToken: String? = null,
    @SerialName("GeoLocation")
    val geoLocation: String? = null,
) {
    // Builds the domain value in one pass with a fixed rule for each type: strings go through
    // orEmpty, lists become empty lists, Long and Int fall back to 0L and 0, Booleans fall back to
    // false, and each nested object becomes a new default instance. Some targets are renamed, such
    // as profileIds to profileIDS and routingGroupId to routingGroupID. For example, a payload of
    // only {"AccountId":"a1","DvrEnabled":true} gives accountId "a1" and dvrEnabled true. The same
    // payload gives routingGroupID 0L, features as an empty list and serviceMap as ServiceMap().
    // After this call, an absent key can't be told apart from a real zero, false or empty value.
    fun toDomain() = VOBootstrapData(
        accountId = accountId.orEmpty(),
        defaultProfileId = defaultProfileId.orEmpty(),
        profileIDS = profileIds.orEmpty(),
        originalAccountId = originalAccountId.orEmpty(),
        deviceId = deviceId.orEmpty(),
        routingGroupID = routingGroupId ?: 0L,
        releaseSlot = releaseSlot.orEmpty(),
        serviceMap = serviceMap ?: ServiceMap(),
        channelMapID = channelMapId ?: 0,
        channelMapGroupName = channelMapGroupName.orEmpty(),
        subscriberGroupIDS = subscriberGroupIds.orEmpty(),
        rightsGroupIDS = rightsGroupIds.orEmpty(),
        notificationGroupIDS = notificationGroupIds.orEmpty(),
        userID = userId.orEmpty(),
        defaultUserID = defaultUserId.orEmpty(),
        tenantID = tenantId.orEmpty(),
        dvrEnabled = dvrEnabled ?: false,
        features = features.orEmpty(),
        featureGroupID = featureGroupId.orEmpty(),
        birthDate = birthDate.orEmpty(),
        featureToggles = featureToggles.orEmpty(),
        timeZoneInformation = timeZoneInformation ?: TimeZoneInformation(),
        easProfile = easProfile ?: EASProfile(),
        accountType = accountType.orEmpty(),
        inHomeToken = inHomeToken.orEmpty(),
        domainKeySeed = domainKeySeed.orEmpty(),
        termsAccepted = termsAccepted ?: false,
        versionSet = versionSet ?: VersionSet(),
        maxAccountDevices = maxAccountDevices ?: 0L,
        deviceBucket = deviceBucket.orEmpty(),
        deviceCount = deviceCount ?: 0L,
        deviceName = deviceName.orEmpty(),
        ihdServiceEnabled = ihdServiceEnabled ?: false,
        downloadAndGoMaxDownloadLimitPerAsset = downloadAndGoMaxDownloadLimitPerAsset ?: 0L,
        voiceStateReportEnabled = voiceStateReportEnabled ?: false,
        experienceGroup = experienceGroup.orEmpty(),
        catchupMode = catchupMode.orEmpty(),
        voiceToken = voiceToken.orEmpty(),
        geoLocation = geoLocation.orEmpty(),
    )
}
