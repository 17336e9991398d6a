/*
 * Lists the screens that analytics can name. Each constant's value is the same text as its own
 * name, so either one gives the screen's string.
 */
package com.galnevex.core.analytics

enum class AnalyticsScreen(val value: String) {
    INFO("INFO"),
    INFO_CHAPTER("INFO_CHAPTER"),
    MY_TV("MY_TV"),
    FCZ("FCZ"),
    PLAYER_VOD("PLAYER_VOD"),
    PLAYER_LIVE("PLAYER_LIVE"),
    ACCOUNT_SETTINGS("ACCOUNT_SETTINGS"),
    DEVICES("DEVICES"),
    EPG("EPG"),
    LANGUAGES("LANGUAGES"),
    LIVE("LIVE"),
    PARENTAL_RATING("PARENTAL_RATING"),
    SEARCH("SEARCH"),
    SETTINGS("SETTINGS"),
    VOD("VOD"),
    HOME("HOME"),
    MOSAIC("MOSAIC"),
    RECORDINGS("RECORDINGS"),
    AUDIO_CONFIG("AUDIO_CONFIG")
}
