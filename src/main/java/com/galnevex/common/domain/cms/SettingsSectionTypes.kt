/*
 * Defines the text keys that name settings sections, so code can compare a section type string
 * against a shared constant instead of a literal.
 */
package com.galnevex.common.domain.cms

/**
 * Every value is a compile-time constant, so comparisons use string equality and renaming a
 * constant does not change the text it matches.
 */
object SettingsSectionTypes {

    const val INFO = "INFO"
    const val MODIFY_PIN = "MODIFY_PIN"
    const val MODIFY_CONTENT_PIN = "MODIFY_CONTENT_PIN"
    const val MODIFY_ADULT_PIN = "MODIFY_ADULT_PIN"
    const val CREATE = "CREATE"
    const val REGISTER = "REGISTER"
    const val LOGIN = "LOGIN"
    const val USERNAME = "USERNAME"
    const val ACCOUNT_CONFIG = "ACCOUNT_CONFIG"
    const val NOTIFICATIONS = "NOTIFICATIONS"
    /**
     * The name and value differ: a section must arrive as AUDIO_LANGUAGE, not AUDIO, to match this
     * constant.
     */
    const val AUDIO = "AUDIO_LANGUAGE"
    const val SYSTEM_INFORMATION = "SYSTEM_INFORMATION"
    const val EMAIL = "EMAIL"
    const val WIFI = "WIFI"
    /**
     * The word order is reversed between name and value, so matching text must read PLAYBACK_WIFI.
     */
    const val WIFI_PLAYBACK = "PLAYBACK_WIFI"
    /**
     * As with WIFI_PLAYBACK, the value is DOWNLOAD_WIFI, not WIFI_DOWNLOAD.
     */
    const val WIFI_DOWNLOAD = "DOWNLOAD_WIFI"
    const val CHANGE_EMAIL = "CHANGE_EMAIL"
    const val CHANGE_PASSWORD = "CHANGE_PASSWORD"
    const val LOGOUT = "LOGOUT"
    const val FAVOURITE_CHANNELS = "FAVOURITE_CHANNELS"
    const val FACEBOOK = "FACEBOOK"
    const val TWITTER = "TWITTER"
    const val INSTAGRAM = "INSTAGRAM"
    const val WHATSAPP = "WHATSAPP"
    const val FAQ = "FAQ"
    const val LANGUAGES = "LANGUAGES"
    const val HELP = "HELP"
    const val DELETE_ACCOUNT = "DELETE_ACCOUNT"
    const val ENVIRONMENT = "ENVIRONMENT"
    const val CHAT = "CHAT"
    const val PROFILES = "PROFILES"
    const val PLAYBACK_OPTIONS = "PLAYBACK_OPTIONS"
    const val COMPANION_APP = "COMPANION_APP"
    const val PARENTAL_RATING = "PARENTAL_RATING"
    const val SUBSCRIPTIONS = "SUBSCRIPTIONS"
    const val RECORDINGS = "RECORDINGS"
    const val DEVICES = "DEVICES"
    const val DOWNLOADS = "DOWNLOADS"
    const val SUPPORT_LINK = "SUPPORT_LINK"
    const val HOUSEHOLD_ID = "HOUSEHOLD_ID"
}
