package com.galnevex.common.domain

import android.content.Context
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.login.ProfileIpStatus
import com.galnevex.common.domain.login.UserStatus

interface PreferenceService {

    fun savePreference(key: String, value: String)
    /**
     * The value's static type picks the overload: the literals 5, 5L and 5.0 go to the Int, Long
     * and Double versions.
     */
    fun savePreference(key: String, value: Int)
    fun savePreference(key: String, value: Boolean)

    fun getPreference(key: String, defaultValue: Int): Int
    /**
     * A plain null argument is ambiguous here, because the String?, Long? and Double? overloads
     * all accept it. Give the null an explicit type, or call getPreference(key).
     */
    fun getPreference(key: String, defaultValue: String?): String?
    fun getPreference(key: String): String?
    fun getPreference(key: String, defaultValue: Boolean = true): Boolean

    fun removePreference(key: String)
    fun removeTokenData()
    fun removeAll()
    fun removeAllInteraction()

    fun savePreference(key: String, value: Double)
    /**
     * Always returns a non-null Long, even when value is null. A one-argument getPreference(key)
     * never selects this or the Boolean overload, because Kotlin prefers the String? version,
     * which needs no default argument.
     */
    fun getPreference(key: String, value: Long? = null): Long

    var district: String
    var province: String
    val environment: Resource
    fun saveEnvironment(resource: Resource)

    fun savePreference(key: String, value: Long)
    fun getPreference(key: String, defaultValue: Double?): Double?

    fun saveProfileIpStatus(profileIpStatus: ProfileIpStatus)
    val profileIpStatus: ProfileIpStatus

    fun removeAllUserData()
    fun removeUserTokenAndCounty()

    fun getUniqueAndroidId(context: Context): String

    /**
     * The default body always returns false, so only implementations that override it can report a
     * kids profile.
     */
    fun getIsKidsProfile(): Boolean = false
    var userStatus: UserStatus
    var parentalLevel: Int

    // on CUTVAvailability check
    var cuEnabled: Boolean
    var cuAvailabilityInMillis: Long?

    // on STOV check
    var stovEnabled: Boolean

    /**
     * Like environment and profileIpStatus, profileDomain is read-only in this interface, so its
     * matching save method is the only way to write it.
     */
    fun saveProfileDomain(profile: ProfileDomain)
    val profileDomain: ProfileDomain

    /**
     * Each value is the storage key itself. Two constants with the same string would read and
     * write one entry, and changing a string loses access to data saved under the old one. These
     * are plain vals, not const, so they can't be used where a compile-time constant is required.
     */
    companion object {
        val TOKEN: String = "token"
        val TOKEN_COMPASS: String = "token_compass"
        val TOKEN_PROFILE: String = "token_profile"
        val USERNAME: String = "username"
        val ACCOUNT_NAME: String = "account_name"
        val PASSWORD: String = "password"
        val USERNAME_ID: String = "username_id"
        val CUSTOMER_ID: String = "customerId"
        val GUEST_MODE: String = "guestMode"

        val LAST_CHANNEL_ID: String = "last_channel"
        val IDCRM: String = "idcrm"
        val LAST_ACTIVE_VOD_FILTER_POS: String = "last_active_filter_vod_pos"

        val IDPRODUCT: String = "idProduct"
        val IDENTIFIER: String = "identifier"
        val TOKEN_OTT: String = "token_OTT"
        val TOKEN_MEDIALIVE: String = "token_media_live"

        val IDACCOUNT: String = "id_account"
        val HOUSEHOLD_EXTERNAL_ID: String = "household_external_id"
        val ACCOUNT_UID: String = "account_uid"
        val ACCOUNT_NUMBER: String = "ACCOUNT_NUMBER"

        val MEDIAPLAYERID: String = "media_player_id"

        val CURRENT_DEVICE: String = "current_device"

        val SETTINGS_TOKEN: String = "settings_token"
        val PARENTAL_RATING: String = "PARENTAL_RATING"
        val NPVR_PROFILE: String = "NPVR_PROFILE"
        val BOUQUET_ID: String = "BOUQUET_ID"

        val AUDIO_PREFERENCE: String = "AUDIO_PREFERENCE"

        val SUBSCRIPTION_PRODUCTS: String = "SUBSCRIPTION_PRODUCTS"
        val COUNTY: String = "COUNTY"
        val PARENTAL_PIN: String = "PARENTAL_PIN"
        val ADULT_PIN: String = "ADULT_PIN"
        val CONTENT_PIN: String = "CONTENT_PIN"
        val MEMBER_ID: String = "member_id"
        val PURCHASE_PIN: String = "purchase_pin"
        val STOV_ENABLED: String = "STOV_ENABLED"
        val TIME_ZONE: String = "TIME_ZONE"
        val CUTV_ENABLED: String = "CUTV_ENABLED"

        val SM_OFFER: String = "SM_OFFER"
        val FCM_TOKEN: String = "FCM_TOKEN"
        val NOTIFICATIONS_VIEWED: String = "NOTIFICATIONS_VIEWED"
        val SYSTEM_NOTIFICATIONS_VIEWED: String = "SYSTEM_NOTIFICATIONS_VIEWED"


        val USER_CREDIT: String = "USER_CREDIT"

        val TERMINAL_ID: String = "TERMINAL_ID"

        val PROFILE_DOMAIN: String = "PROFILE_DOMAIN"
        val PROFILE_DOMAIN_ID: String = "PROFILE_DOMAIN_ID"
        val LAST_CALL: String = "LAST_CALL"
        val SECURE_ID: String = "SECURE_ID"
        val SKIN: String = "SKIN"
        val PARENTAL_LEVEL: String = "PARENTAL_LEVEL"
        val USER_STATUS: String = "USER_STATUS"
        val USER_PROVINCE: String = "USER_PROVINCE"
        val USER_DISCTRICT: String = "USER_DISCTRICT"
        val PROFILE_ID: String = "PROFILE_ID"
        val CUTV_AVAILABILITY: String = "CUTV_AVAILABILITY"
        val TOKEN_UCM: String = "TOKEN_UCM"
        val SHOW_TUTORIAL: String = "show_tutorial"

        val SKIP_ADS: String = "skip_ads"

        val SKIP_BANNER_TIMER: String = "skip_banner_timer"
        val SKIP_TIMER: String = "skip_timer"
        val SKIP_BANNER_T: String = "skip_bannerT"
        val SKIP_BANNER_F: String = "skip_bannerF"
        val KIDS_MENU: String = "kidsMenu"
        val KIDS_PROFILES: String = "KIDS"
        val REBOOT_MODE: String = "rebootMode"
        val SCREEN_LOCK_DISABLED: String = "SCREEN_LOCK_DISABLED"
        val PLAYER_CLOSED_PIP_MODE: String = "PLAYER_CLOSED_PIP_MODE"
        val UPGRADE_MODE: String = "upgradeMode"

        val MAX_DEVICES_REACHED: String = "MAX_DEVICES_REACHED"
        val SELECTED_ENV: String = "SELECTED_ENV"

        val PRIMARY_AUDIO: String = "PRIMARY_AUDIO"
        val SECONDARY_AUDIO: String = "SECONDARY_AUDIO"
        val PRIMARY_SUBS: String = "PRIMARY_SUBS"
        val SECONDARY_SUBS: String = "SECONDARY_SUBS"
        val BINGE_COUNTDOWN: String = "BINGE_COUNTDOWN"

        val IS_ANALYTIC_ENABLE: String = "IS_ANALYTIC_ENABLE"
        val ANALYTIC_TIMER: String = "ANALYTIC_TIMER"
        val ANALYTIC_PLAYER_TIMER: String = "ANALYTIC_PLAYER_TIMER"

        val EVERGENT_TOKEN: String = "EVERGENT_TOKEN"

        val REMOTE_CONTROL: String = "REMOTE_CONTROL"
        val REMOTE_CONTROL_CODE: String = "REMOTE_CONTROL_CODE"
        val SHOUlD_SHOW_REMOTE_CONTROL: String = "SHOUlD_SHOW_REMOTE_CONTROL"

        val SHOULD_REFRESH_RAILS: String = "SHOULD_REFRESH_RAILS"

        val DUPLEX_NOTIFICATION_TIMER: String = "DUPLEX_NOTIFICATION_TIMER "
        val PROFILE_IP_STATUS: String = "PROFILE_IP_STATUS"

        // App Session ID
        val APP_SESSION_ID: String = "APP_SESSION_ID"
    }
}
