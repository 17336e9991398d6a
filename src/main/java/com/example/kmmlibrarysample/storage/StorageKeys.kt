/*
 * Names the strings under which LocalStorageManager stores each value. The string, not the
 * property name, is what lands in storage, so editing one leaves values saved under the old string
 * out of reach of every accessor.
 */
package com.example.kmmlibrarysample.storage

object StorageKeys {
    const val guestToken = "guestToken"
    const val guestTokenExpiration = "guestTokenExpiration"
    const val accessToken = "accessToken"
    const val refreshToken = "refreshToken"
    const val tokenExpiration = "tokenExpiration"
    const val bootstrap = "bootstrap"
    const val vodHubId = "vodHubId"
    const val selectedProfileId = "selectedProfileId"
    const val userDeviceType = "userDeviceType"
    const val userDeviceId = "userDeviceId"
    /**
     * Property and stored key differ here: the selected environment lives under "env".
     */
    const val selectedEnvironment = "env"
    const val playerUrl = "playerUrl"
    const val ssoAccessToken = "ssoAccessToken"
    const val ssoRefreshToken = "ssoRefreshToken"
    const val ssoHost = "ssoHost"
    const val tenantId = "tenantId"
    const val baseHost = "baseHost"
    const val locale = "locale"
    const val apiUser = "apiUser"
    const val apiPassword = "apiPassword"
    const val hubMap = "hubMap"
    const val ratingList = "ratingList"
    const val uriPivots = "uriPivots"
    const val loginType = "loginType"
    const val translations = "translations"
    const val subscriptionsGroups = "subscriptionsGroups"
    const val espnSDKCallLetters = "espnSDKCallLetters"
    const val disSDKCallLetters = "disSDKCallLetters"
    const val expiryVisible = "expiryVisible"
    const val heartbeatInterval = "heartbeatInterval"
    const val mkSSOBaseUrl = "mkSSOBaseUrl"
    const val oAuthType = "oAuthType"
    const val mkRedirectBaseUrl = "mkRedirectBaseUrl"

    const val dvrConfig = "dvrConfig"
    const val duplexIdQueue = "duplexIdQueue"
    const val defaultImageUrl = "defaultImageUrl"
    const val channelDataCache = "channels_cache"
    const val channelMapCache = "channels_map"
    const val channelRights = "channels_rights"
    const val channelMapLastRefreshed = "channelMapLastRefreshed"
    /**
     * The stored key starts with an uppercase letter, and lookups match case exactly, so it must
     * be written precisely as given.
     */
    const val pbrsConfig = "PBRsConfig"

    /**
     * This and playOptions end in a separator character, unlike the whole keys around them, so any
     * key built from either begins with that exact text.
     */
    const val eventDetail = "eventDetail_"
    const val hubs = "hubs"
    const val ghost="ghost"
    const val playOptions="play-options_"
}
