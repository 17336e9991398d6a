/*
 * Wraps a key-value Settings store in one get, save and remove method per key, each bound to a
 * constant from StorageKeys, plus two bulk clear methods that each delete a fixed group of keys.
 * Reads and writes are built so that null, an empty string and an absent key all look the same to
 * callers: savers store null as "", and getters turn "" back into null. Two getters return a
 * default instead of null. Calls need no order, and nothing is cached here: each call reads or
 * writes the store directly.
 */
package com.example.kmmlibrarysample.storage

import com.example.kmmlibrarysample.entity.LoginType
import com.russhwolf.settings.Settings
import com.russhwolf.settings.set

/** An absent key reads as "". */
private fun Settings.getString(key: String): String = getString(key, "")

/**
 * Holds no state beyond the store handle, so a getter always returns what the store holds at the
 * moment of the call, including writes made through any other handle to the same store.
 */
class LocalStorageManager {
    // Settings() with no arguments opens the platform's default store from the
    // multiplatform-settings library. Every accessor below goes through this one handle. The
    // private getString extension above lets a missing key read as "" so no call needs its own
    // default.
    private val storage: Settings = Settings()

    // === Getters ===
    fun getGuestToken(): String? = storage.getString(StorageKeys.guestToken).takeIf { it.isNotEmpty() }
    // Every nullable getter follows this pattern: the extension reads "" for a missing key, and
    // takeIf maps "" to null. So after saveGuestTokenExpirationDate(null),
    // saveGuestTokenExpirationDate("") or removeGuestTokenExpirationDate(), this returns null,
    // while a saved "abc" comes back as "abc".
    fun getGuestTokenExpirationDate(): String? = storage.getString(StorageKeys.guestTokenExpiration).takeIf { it.isNotEmpty() }
    fun getAccessToken(): String? = storage.getString(StorageKeys.accessToken).takeIf { it.isNotEmpty() }
    fun getRefreshToken(): String? = storage.getString(StorageKeys.refreshToken).takeIf { it.isNotEmpty() }
    fun getTokenExpirationDate(): String? = storage.getString(StorageKeys.tokenExpiration).takeIf { it.isNotEmpty() }
    fun getBootstrapData(): String? = storage.getString(StorageKeys.bootstrap).takeIf { it.isNotEmpty() }
    fun getMainVodHubId(): String? = storage.getString(StorageKeys.vodHubId).takeIf { it.isNotEmpty() }
    fun getSelectedProfileId(): String? = storage.getString(StorageKeys.selectedProfileId).takeIf { it.isNotEmpty() }
    fun getUserDeviceType(): String? = storage.getString(StorageKeys.userDeviceType).takeIf { it.isNotEmpty() }
    fun getUserDeviceId(): String? = storage.getString(StorageKeys.userDeviceId).takeIf { it.isNotEmpty() }
    // Unlike its neighbours, this never yields null despite its String? type. A missing or empty
    // value falls through takeIf to the elvis, so after clearMKCacheValues() or
    // saveSelectedEnvironment(null) it returns "TMO".
    fun getSelectedEnvironment(): String? = storage.getString(StorageKeys.selectedEnvironment).takeIf { it.isNotEmpty() } ?: "TMO"
    fun getPlayerUrl(): String? = storage.getString(StorageKeys.playerUrl).takeIf { it.isNotEmpty() }
    fun getSSOAccessToken(): String? = storage.getString(StorageKeys.ssoAccessToken).takeIf { it.isNotEmpty() }
    fun getSSORefreshToken(): String? = storage.getString(StorageKeys.ssoRefreshToken).takeIf { it.isNotEmpty() }
    fun getSSOHost(): String?  = storage.getString(StorageKeys.ssoHost).takeIf { it.isNotEmpty() }
    fun getTenantId(): String?  = storage.getString(StorageKeys.tenantId).takeIf { it.isNotEmpty() }
    fun getBaseHost(): String?  = storage.getString(StorageKeys.baseHost).takeIf { it.isNotEmpty() }
    fun getLocale(): String?  = storage.getString(StorageKeys.locale).takeIf { it.isNotEmpty() }
    fun getApiUser(): String?  = storage.getString(StorageKeys.apiUser).takeIf { it.isNotEmpty() }
    fun getApiPassword(): String?  = storage.getString(StorageKeys.apiPassword).takeIf { it.isNotEmpty() }
    fun getRatingList(): String? = storage.getString(StorageKeys.ratingList).takeIf { it.isNotEmpty() }
    fun getUriPivots(): String? = storage.getString(StorageKeys.uriPivots).takeIf { it.isNotEmpty() }
    // Reads the stored name and converts it with the enum's valueOf. A missing or empty value is
    // replaced by DEFAULT's name first, so it becomes LoginType.DEFAULT. Any other text must match
    // a constant name exactly, case included, or valueOf throws IllegalArgumentException. That
    // stored text keeps throwing on every call until it is overwritten or removed.
    fun getLoginType():LoginType = LoginType.valueOf( storage.getString(StorageKeys.loginType).takeIf { it.isNotEmpty() }?: (LoginType.DEFAULT).name)
    fun getTranslations(): String? = storage.getString(StorageKeys.translations).takeIf { it.isNotEmpty() }
    fun getsubscriptionsGroupsData(): String? = storage.getString(StorageKeys.subscriptionsGroups).takeIf { it.isNotEmpty() }
    fun getESPNSdkCallLetters(): String? = storage.getString(StorageKeys.espnSDKCallLetters).takeIf { it.isNotEmpty() }
    fun getDISSdkCallLetters(): String? = storage.getString(StorageKeys.disSDKCallLetters).takeIf { it.isNotEmpty() }
    fun getHubMap(): String? = storage.getString(StorageKeys.hubMap).takeIf { it.isNotEmpty() }
    fun getExpiryVisible(): String? = storage.getString(StorageKeys.expiryVisible).takeIf { it.isNotEmpty() }
    // Kept as text like every value here, so a caller that needs a number parses the result itself
    // and must also handle null.
    fun getHeartbeatInterval(): String? = storage.getString(StorageKeys.heartbeatInterval).takeIf { it.isNotEmpty() }
    fun getMKSSOBaseUrl(): String? = storage.getString(StorageKeys.mkSSOBaseUrl).takeIf { it.isNotEmpty() }
    fun getOAuthType(): String? = storage.getString(StorageKeys.oAuthType).takeIf { it.isNotEmpty() }
    fun getMKRedirectBaseUrl(): String? = storage.getString(StorageKeys.mkRedirectBaseUrl).takeIf { it.isNotEmpty() }

    fun getDefaultImageUrl(): String? = storage.getString(StorageKeys.defaultImageUrl).takeIf { it.isNotEmpty() }
    fun getDvrConfig(): String? = storage.getString(StorageKeys.dvrConfig).takeIf { it.isNotEmpty() }
    fun getChannelMapLastRefreshed(): String? = storage.getString(StorageKeys.channelMapLastRefreshed).takeIf { it.isNotEmpty() }
    fun getDuplexIdQueue(): String? = storage.getString(StorageKeys.duplexIdQueue).takeIf { it.isNotEmpty() }
    fun getPBRsConfig(): String? = storage.getString(StorageKeys.pbrsConfig).takeIf { it.isNotEmpty() }

    // === Savers ===
    fun saveGuestToken(value: String?) { storage[StorageKeys.guestToken] = value.orEmpty() }
    // Each saver writes value.orEmpty(), so null is stored as "" rather than deleting the key. The
    // matching getter then reports null, the same as after a remove. Each write replaces any
    // earlier value for that key.
    fun saveGuestTokenExpirationDate(value: String?) { storage[StorageKeys.guestTokenExpiration] = value.orEmpty() }
    fun saveAccessToken(value: String?) { storage[StorageKeys.accessToken] = value.orEmpty() }
    fun saveRefreshToken(value: String?) { storage[StorageKeys.refreshToken] = value.orEmpty() }
    fun saveTokenExpirationDate(value: String?) { storage[StorageKeys.tokenExpiration] = value.orEmpty() }
    fun saveBootstrapData(value: String?) { storage[StorageKeys.bootstrap] = value.orEmpty() }
    fun saveMainVodHubId(value: String?) { storage[StorageKeys.vodHubId] = value.orEmpty() }
    fun saveSelectedProfileId(value: String?) { storage[StorageKeys.selectedProfileId] = value.orEmpty() }
    fun saveUserDeviceType(value: String?) { storage[StorageKeys.userDeviceType] = value.orEmpty() }
    fun saveUserDeviceId(value: String?) { storage[StorageKeys.userDeviceId] = value.orEmpty() }
    // Saving null or "" here does not leave the environment empty: getSelectedEnvironment reads it
    // back as "TMO".
    fun saveSelectedEnvironment(value: String?) { storage[StorageKeys.selectedEnvironment] = value.orEmpty() }
    fun savePlayerUrl(value: String?) { storage[StorageKeys.playerUrl] = value.orEmpty() }
    fun saveSSOAccessToken(value: String?) { storage[StorageKeys.ssoAccessToken] = value.orEmpty() }
    fun saveSSORefreshToken(value: String?) { storage[StorageKeys.ssoRefreshToken] = value.orEmpty() }
    fun saveSSOHost(value: String?) { storage[StorageKeys.ssoHost] = value.orEmpty() }
    fun saveTenantId(value: String?) { storage[StorageKeys.tenantId] = value.orEmpty() }
    fun saveBaseHost(value: String?) { storage[StorageKeys.baseHost] = value.orEmpty() }
    fun saveLocale(value: String?) { storage[StorageKeys.locale] = value.orEmpty() }
    fun saveApiUser(value: String?) { storage[StorageKeys.apiUser] = value.orEmpty() }
    fun saveApiPassword(value: String?) { storage[StorageKeys.apiPassword] = value.orEmpty() }
    fun saveRatingList(value: String?) { storage[StorageKeys.ratingList] = value.orEmpty() }
    fun saveUriPivots(value: String?) { storage[StorageKeys.uriPivots] = value.orEmpty() }
    // Takes a raw string rather than a LoginType, so the caller must pass a constant's exact name,
    // such as LoginType.DEFAULT.name. getLoginType turns null or "" into DEFAULT but throws on any
    // other text that is not a constant name.
    fun saveLoginType(value: String?) { storage[StorageKeys.loginType] = value.orEmpty() }
    fun saveTranslations(value: String?) { storage[StorageKeys.translations] = value.orEmpty() }
    fun saveSubscriptionsGroupsData(value: String?) { storage[StorageKeys.subscriptionsGroups] = value.orEmpty() }
    fun saveESPNSdkCallLetters(value: String?) { storage[StorageKeys.espnSDKCallLetters] = value.orEmpty() }
    fun saveDISSdkCallLetters(value: String?) { storage[StorageKeys.disSDKCallLetters] = value.orEmpty() }
    fun saveHubMap(value: String?) { storage[StorageKeys.hubMap] = value.orEmpty() }
    fun saveExpiryVisible(value: String?) { storage[StorageKeys.expiryVisible] = value.orEmpty() }
    fun saveHeartbeatInterval(value: String?) { storage[StorageKeys.heartbeatInterval] = value.orEmpty() }
    fun saveMKSSOBaseUrl(value: String?) { storage[StorageKeys.mkSSOBaseUrl] = value.orEmpty() }
    fun saveOAuthType(value: String?) { storage[StorageKeys.oAuthType] = value.orEmpty() }
    fun saveMKRedirectBaseUrl(value: String?) { storage[StorageKeys.mkRedirectBaseUrl] = value.orEmpty() }
    fun saveDefaultImageUrl(value: String?) { storage[StorageKeys.defaultImageUrl] = value.orEmpty() }
    fun saveDvrConfig(value: String?) { storage[StorageKeys.dvrConfig] = value.orEmpty() }
    fun saveChannelMapLastRefreshed(value: String?) { storage[StorageKeys.channelMapLastRefreshed] = value.orEmpty() }
    fun saveDuplexIdQueue(value: String?) { storage[StorageKeys.duplexIdQueue] = value.orEmpty() }
    fun savePBRsConfig(value: String?) { storage[StorageKeys.pbrsConfig] = value.orEmpty() }

    // === Removers ===
    fun removeGuestToken() { storage.remove(StorageKeys.guestToken) }
    // Each remover deletes its key outright. The getter then reads "" through the extension and
    // returns null, or "TMO" and DEFAULT for the environment and login type.
    fun removeGuestTokenExpirationDate() { storage.remove(StorageKeys.guestTokenExpiration) }
    fun removeAccessToken() { storage.remove(StorageKeys.accessToken) }
    fun removeRefreshToken() { storage.remove(StorageKeys.refreshToken) }
    fun removeTokenExpirationDate() { storage.remove(StorageKeys.tokenExpiration) }
    fun removeBootstrapData() { storage.remove(StorageKeys.bootstrap) }
    fun removeMainVodHubId() { storage.remove(StorageKeys.vodHubId) }
    fun removeSelectedProfileId() { storage.remove(StorageKeys.selectedProfileId) }
    fun removeUserDeviceType() { storage.remove(StorageKeys.userDeviceType) }
    fun removeUserDeviceId() { storage.remove(StorageKeys.userDeviceId) }
    fun removeSelectedEnvironment() { storage.remove(StorageKeys.selectedEnvironment) }
    fun removePlayerUrl() { storage.remove(StorageKeys.playerUrl) }
    fun removeSSOAccessToken() { storage.remove(StorageKeys.ssoAccessToken) }
    fun removeSSOHost() { storage.remove(StorageKeys.ssoHost) }
    fun removeTenantId() { storage.remove(StorageKeys.tenantId) }
    fun removeLocale() { storage.remove(StorageKeys.locale) }
    fun removeApiUser() { storage.remove(StorageKeys.apiUser) }
    fun removeApiPassword() { storage.remove(StorageKeys.apiPassword) }
    fun removeRatingList() { storage.remove(StorageKeys.ratingList) }
    fun removeUriPivots() { storage.remove(StorageKeys.uriPivots) }
    fun removeLoginType() { storage.remove(StorageKeys.loginType) }
    fun removeTranslations() { storage.remove(StorageKeys.translations) }
    fun removeSubscriptionsGroupsData() { storage.remove(StorageKeys.subscriptionsGroups) }
    fun removeESPNSdkCallLetters() { storage.remove(StorageKeys.espnSDKCallLetters) }
    fun removeDISSdkCallLetters() { storage.remove(StorageKeys.disSDKCallLetters) }
    fun removeHubMap() { storage.remove(StorageKeys.hubMap) }
    fun removeExpiryVisible() { storage.remove(StorageKeys.expiryVisible) }
    fun removeHeartbeatInterval() { storage.remove(StorageKeys.heartbeatInterval) }
    fun removeDvrConfig() { storage.remove(StorageKeys.dvrConfig) }
    fun removeDefaultImageUrl() { storage.remove(StorageKeys.defaultImageUrl) }
    fun removePBRsConfig() { storage.remove(StorageKeys.pbrsConfig) }

    // Deletes the 19 keys listed below and no others. It keeps the guest token and its expiration,
    // userDeviceId, ssoAccessToken, ssoRefreshToken, ssoHost, tenantId, baseHost, locale, the API
    // credentials, expiryVisible, heartbeatInterval, oAuthType, mkRedirectBaseUrl,
    // defaultImageUrl, dvrConfig, channelMapLastRefreshed and pbrsConfig. Afterwards
    // getSelectedEnvironment returns "TMO" and getLoginType returns DEFAULT.
    fun clearMKCacheValues() {
        storage.remove(StorageKeys.accessToken)
        storage.remove(StorageKeys.refreshToken)
        storage.remove(StorageKeys.tokenExpiration)
        storage.remove(StorageKeys.bootstrap)
        storage.remove(StorageKeys.vodHubId)
        storage.remove(StorageKeys.selectedProfileId)
        storage.remove(StorageKeys.userDeviceType)
        storage.remove(StorageKeys.selectedEnvironment)
        storage.remove(StorageKeys.playerUrl)
        storage.remove(StorageKeys.ratingList)
        storage.remove(StorageKeys.uriPivots)
        storage.remove(StorageKeys.loginType)
        storage.remove(StorageKeys.translations)
        storage.remove(StorageKeys.subscriptionsGroups)
        storage.remove(StorageKeys.espnSDKCallLetters)
        storage.remove(StorageKeys.disSDKCallLetters)
        storage.remove(StorageKeys.hubMap)
        storage.remove(StorageKeys.mkSSOBaseUrl)
        storage.remove(StorageKeys.duplexIdQueue)
    }
    // Removes only the five keys below, so ssoRefreshToken survives. Clearing this group and the
    // one in clearMKCacheValues takes both calls, in either order, since the two sets share no
    // key.
    fun clearEvergCacheValues() {
        storage.remove(StorageKeys.ssoAccessToken)
        storage.remove(StorageKeys.ssoHost)
        storage.remove(StorageKeys.tenantId)
        storage.remove(StorageKeys.apiUser)
        storage.remove(StorageKeys.apiPassword)
    }
}
