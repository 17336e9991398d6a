package com.example.kmmlibrarysample.helper

import com.example.kmmlibrarysample.entity.LoginType
import com.example.kmmlibrarysample.entity.analytics.MKAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKAnalyticHeader
import com.example.kmmlibrarysample.entity.domain.common.VOBootstrapData
import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VOStore
import com.example.kmmlibrarysample.entity.dto.MKDvrConfig
import com.example.kmmlibrarysample.entity.dto.MKDvrSubsGroupsResponse
import com.example.kmmlibrarysample.entity.dto.MKSerieDetailResponse
import com.example.kmmlibrarysample.extension.Stack
import com.example.kmmlibrarysample.network.request.SubscriptionsEditRequest
import com.example.kmmlibrarysample.network.request.SubscriptionsRequest
import com.example.kmmlibrarysample.network.request.SubscriptionsSettings
import com.example.kmmlibrarysample.network.request.common.ApiParameter
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlin.random.Random

/**
 * Session and configuration state shared by the services, data sources and models: the bootstrap
 * (service map, groups, features) and tokens as stored by the login calls, the selected store,
 * the host prefix, the default query parameters, in-home state, the config file values and the
 * analytics events waiting for the next batch.
 */
object Controller {
    /** Opened per use, so it always reads the store the app's settings currently point at. */
    private val storage get() = LocalStorageManager()
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    // === Bootstrap (stored by the login calls under the "bootstrap" key) ===
    private var bootstrapText: String? = null
    private var bootstrapCache: VOBootstrapData? = null

    /** The stored bootstrap, decoded once per stored text, so in-place changes last until it is saved again. */
    @JvmName("bootstrapNow")
    fun getBootstrap(): VOBootstrapData? {
        val text = storage.getBootstrapData() ?: return null
        if (text != bootstrapText || bootstrapCache == null) {
            bootstrapCache = runCatching { json.decodeFromString<VOBootstrapData>(text) }.getOrNull()
            bootstrapText = text
        }
        return bootstrapCache
    }

    val bootstrap: VOBootstrapData
        get() = getBootstrap() ?: throw IllegalStateException("No bootstrap data: log in first")

    // === Tokens ===
    val accessToken: String? get() = storage.getAccessToken()
    val refreshToken: String? get() = storage.getRefreshToken()
    @JvmName("accessTokenNow")
    fun getAccessToken(): String? = accessToken

    var loginType: LoginType
        get() = storage.getLoginType()
        set(value) = storage.saveLoginType(value.name)

    var tenantId: String?
        get() = storage.getTenantId()
        set(value) = storage.saveTenantId(value)
    val tenant: String get() = tenantId ?: bootstrap.tenantID

    // === Device ===
    var bigScreen = false
    val isBigScreen: Boolean get() = bigScreen
    @JvmName("isBigScreenNow")
    fun isBigScreen(): Boolean = bigScreen
    val deviceType: String get() = storage.getUserDeviceType().orEmpty()
    fun getSelectedEnvironment(): String = storage.getSelectedEnvironment().orEmpty()

    /** Host prefix of the client form factor, from the service map's client connection prefixes. */
    val prefix: String
        get() {
            val prefixes = getBootstrap()?.serviceMap?.clientProperties?.clientConnectionPrefixes ?: return ""
            return (if (bigScreen) prefixes.the10Ft else prefixes.the1Ft).orEmpty()
        }
    @JvmName("prefixNow")
    fun getPrefix(): String = prefix

    // === Profile header ===
    private var profileHeader = true
    fun setProfileHeader(enabled: Boolean) { profileHeader = enabled }

    /** The profile header for profileId (or the selected profile); null when off or no profile is known. */
    fun getProfileHeader(profileId: String?, force: Boolean = false): Parameter? {
        if (!profileHeader && !force) return null
        val id = profileId?.takeIf { it.isNotEmpty() } ?: storage.getSelectedProfileId() ?: return null
        return Parameter("x-profile-id", id)
    }

    // === Locale ===
    var local = ""
    @JvmName("localSet")
    fun setLocal(value: String) {
        local = value
        storage.saveLocale(value)
    }
    val locale: String get() = local.ifEmpty { storage.getLocale() ?: "en-US" }

    /** Query parameters added to every request that asks for the defaults. */
    fun getDefaultParameters(): List<Parameter> = listOf(Parameter(ApiParameter.language, locale))

    // === Store ===
    var storeId = ""
    var storeIdList: List<VOStore> = listOf()
    val storeIdStack = Stack<String>()
    /** The chosen store, else the default one of the store list. */
    val store: String get() = storeId.ifEmpty { storeIdList.firstOrNull { it.isDefault }?.id ?: storeIdList.firstOrNull()?.id.orEmpty() }
    @JvmName("storeNow")
    fun getStore(): String = store
    val storeFilter: String get() = if (storeId.isEmpty()) "" else "&storeId=$storeId"

    /** Channel filters added to every channel rail ("name|value" pairs); none are configured by default. */
    fun getDefaultFilters(): String = ""

    fun getGroupsParam(): String = getBootstrap()?.rightsGroupIDS.orEmpty()

    // === Location ===
    var inHome = "DoNotKnow"
    var inCountry = "DoNotKnow"
    var url3PP = ""
    var locationLookupEnabled = false
    var zipCode: String? = null
        private set
    var countryCode: String? = null
        private set
    private var proxy: Boolean? = null
    @JvmName("zipCodeSet") fun setZipCode(value: String?) { zipCode = value }
    @JvmName("countryCodeSet") fun setCountryCode(value: String?) { countryCode = value }
    fun setProxy(value: Boolean?) { proxy = value }
    fun isProxy(): Boolean? = proxy

    // === Config file values ===
    var minGhost = 0
    var hasGhost = false
    var ghostFilters = false
    var channelMapRefreshTime = 14400
    var channelMapLastRefreshed = 0L
    var updatedChannelUtc = 0L
    val channelMapTimerJob = TimerJob()
    var blackoutChannels: List<String> = emptyList()
    var easChannel: VOChannel? = null
    val hubMap: Map<String, List<String>>
        get() = storage.getHubMap()?.let { runCatching { json.decodeFromString<Map<String, List<String>>>(it) }.getOrNull() } ?: emptyMap()
    val dynamicPivots: List<String>
        get() = storage.getUriPivots()?.let { runCatching { json.decodeFromString<List<String>>(it) }.getOrNull() } ?: emptyList()
    @JvmName("dynamicPivotsNow")
    fun getDynamicPivots(): List<String> = dynamicPivots
    val ESPNSdkCallLetters: List<String>
        get() = storage.getESPNSdkCallLetters()?.let { runCatching { json.decodeFromString<List<String>>(it) }.getOrNull() } ?: emptyList()
    val DISSdkCallLetters: List<String>
        get() = storage.getDISSdkCallLetters()?.let { runCatching { json.decodeFromString<List<String>>(it) }.getOrNull() } ?: emptyList()
    val dvrConfig: MKDvrConfig
        get() = storage.getDvrConfig()?.let { runCatching { json.decodeFromString<MKDvrConfig>(it) }.getOrNull() } ?: MKDvrConfig()
    fun getHeartbeatInterval(): Long =
        storage.getHeartbeatInterval()?.let { runCatching { json.decodeFromString<String?>(it) }.getOrNull() }?.toLongOrNull() ?: 0L

    /** Expiry time (epoch ms, as text) when it falls within the window the config shows for this kind ("DVR", "VOD"). */
    fun getExpiryDate(utc: String?, type: String): String? {
        if (utc.isNullOrEmpty()) return null
        val days = storage.getExpiryVisible()?.let { runCatching { json.decodeFromString<Map<String, Int>>(it) }.getOrNull() }?.get(type)
            ?: return null
        val expiry = runCatching { Instant.parse(utc).toEpochMilliseconds() }.getOrNull() ?: return null
        return if (expiry - Clock.System.now().toEpochMilliseconds() <= days * 86_400_000L) expiry.toString() else null
    }

    // === Translations ===
    var translationsBasePath: String? = null
    @JvmName("translationsBasePathNow")
    fun getTranslationsBasePath(): String? = translationsBasePath

    /** The translation group named key, as a map of id to text. */
    fun getTranslations(key: String): Map<String, String>? {
        val text = storage.getTranslations() ?: return null
        val group = runCatching { json.parseToJsonElement(text).jsonObject[key] as? JsonObject }.getOrNull() ?: return null
        return group.mapNotNull { (k, v) -> (v as? JsonPrimitive)?.let { k to it.content } }.toMap()
    }

    // === Images ===
    val supportedSizes: List<String> get() = if (bigScreen) listOf("1920x1080", "1280x720") else listOf("1280x720", "640x360")
    val defaultGenres: List<String> = emptyList()
    fun getUnSupportedImageFormarts(): List<String> = emptyList()

    // === Catalogue ===
    var vodUri = ""
    val categoryList: MutableList<String> = mutableListOf()
    var serieInfo: MKSerieDetailResponse? = null
    var detailId = ""
    var playOptionsId = ""
    var lastPlayOptionsEventId = ""

    // === DVR ===
    var dvrEnabled = false
        private set
    @JvmName("dvrEnabledSet") fun setDvrEnabled(value: Boolean) { dvrEnabled = value }
    var endLateSeconds: String? = null
    var subscriptionsRequestTimer = 0L
    var subscriptionsGroups: MKDvrSubsGroupsResponse? = null
    var dvrSubscription: SubscriptionsRequest? = null
    var subsSettings: SubscriptionsEditRequest? = null
    var subsItemSettings: SubscriptionsEditRequest? = null
    var recordingSeriesId: String? = null
    @JvmName("recordingSeriesIdNow")
    fun getRecordingSeriesId(): String? = recordingSeriesId

    /** The release number in a service uri ("https://host/r145/dvr" gives 145); 0 when none. */
    fun getReleaseVersion(uri: String): Int =
        Regex("/r(\\d+)(/|$)").find(uri)?.groupValues?.get(1)?.toIntOrNull() ?: 0

    /** "Key|Value" pairs, several joined by "&", as the recording options' actions give them. */
    private fun settingsMap(settings: List<String>?): Map<String, String> =
        settings.orEmpty().flatMap { it.split("&") }.mapNotNull {
            val parts = it.split("|")
            if (parts.size == 2) parts[0] to parts[1] else null
        }.toMap()

    /** The new-recording body prepared by getNewRecordConfig, with the chosen options applied. */
    fun getNewDvrRequestBody(settings: List<String>?): SubscriptionsRequest {
        val base = dvrSubscription ?: SubscriptionsRequest()
        val map = settingsMap(settings)
        val s = base.settings ?: SubscriptionsSettings()
        return base.copy(
            definition = map["Definition"] ?: base.definition,
            settings = s.copy(
                stationId = map["StationId"] ?: s.stationId,
                channelNumber = map["ChannelNumber"]?.toIntOrNull() ?: s.channelNumber,
                startUtc = map["StartUtc"] ?: s.startUtc,
                endLateSeconds = map["EndLateSeconds"]?.toIntOrNull() ?: s.endLateSeconds,
                recyclingDisabled = map["RecyclingDisabled"]?.toBooleanStrictOrNull() ?: s.recyclingDisabled,
                showType = map["ShowType"] ?: s.showType,
                airtimeDomain = map["AirtimeDomain"] ?: s.airtimeDomain,
                isMultiChannel = map["IsMultiChannel"]?.toBooleanStrictOrNull() ?: s.isMultiChannel,
            )
        )
    }

    /** The edit body of the recording last opened (series or single item), with the chosen options applied. */
    fun getEditSettings(settings: List<String>?): SubscriptionsEditRequest {
        val map = settingsMap(settings)
        val base = (if (map["Definition"] == "SingleProgram") subsItemSettings else subsSettings)
            ?: subsSettings ?: subsItemSettings ?: SubscriptionsEditRequest()
        return base.copy(
            stationId = map["StationId"] ?: base.stationId,
            channelNumber = map["ChannelNumber"]?.toIntOrNull() ?: base.channelNumber,
            startUtc = map["StartUtc"] ?: base.startUtc,
            endLateSeconds = map["EndLateSeconds"]?.toIntOrNull() ?: base.endLateSeconds,
            recyclingDisabled = map["RecyclingDisabled"]?.toBooleanStrictOrNull() ?: base.recyclingDisabled,
            showType = map["ShowType"] ?: base.showType,
            airtimeDomain = map["AirtimeDomain"] ?: base.airtimeDomain,
            isMultiChannel = map["IsMultiChannel"]?.toBooleanStrictOrNull() ?: base.isMultiChannel,
        )
    }

    // === Analytics ===
    private val analyticEvents = mutableListOf<MKAnalyticEvent>()
    private var analyticSerialNo = 0

    /** Keeps the event, numbered, for the next batch. */
    fun saveAnalyticEvent(event: MKAnalyticEvent) {
        synchronized(analyticEvents) {
            event.serialNo = ++analyticSerialNo
            analyticEvents.add(event)
        }
    }

    /** The batch to send: the header followed by the saved events, which leave the store; null when there are none. */
    fun getAnalyticsEvent(
        connectionType: String?,
        appSesionId: String?,
        userAgent: String?,
        clientBuildVersion: String?,
        shellBuildVersion: String?,
        wumcBuildNumber: String?,
        ipAddress: String?,
        sessionId: String?
    ): List<JsonElement>? {
        val events = synchronized(analyticEvents) {
            if (analyticEvents.isEmpty()) return null
            analyticEvents.toList().also { analyticEvents.clear() }
        }
        val boot = getBootstrap()
        val header = MKAnalyticHeader(
            postTimeUtc = Clock.System.now().toEpochMilliseconds(),
            connectionType = connectionType.orEmpty(),
            appSessionId = appSesionId.orEmpty(),
            deviceId = boot?.deviceId ?: storage.getUserDeviceId().orEmpty(),
            userAgent = userAgent.orEmpty(),
            userId = boot?.userID.orEmpty(),
            profileIds = boot?.profileIDS?.joinToString(",").orEmpty(),
            clientBuildVersion = clientBuildVersion.orEmpty(),
            shellBuildVersion = shellBuildVersion.orEmpty(),
            wumcBuildNumber = wumcBuildNumber.orEmpty(),
            accountType = boot?.accountType.orEmpty(),
            accountId = boot?.accountId.orEmpty(),
            tenantId = boot?.tenantID.orEmpty(),
            deviceType = deviceType,
            ipAddress = ipAddress.orEmpty(),
            sessionId = sessionId.orEmpty(),
        )
        return listOf(header.toJsonElement()) + events.map { it.toJsonElement() }
    }

    /** 32 random hex digits (a session id). */
    fun generateHexString(): String = (1..32).map { "0123456789abcdef"[Random.nextInt(16)] }.joinToString("")
}
