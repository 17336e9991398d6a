/*
 * Holds user and device attributes for analytics as mutable strings, each empty by default, so
 * DefaultAnalytics.cleanConfiguration returns an instance to its fresh state.
 */
package com.galnevex.core.analytics

data class AnalyticsConfiguration(
    var brand: String = "",
    var accountId: String = "",
    var idCrm: String = "",
    var deviceType: String = "",
    var userControlLevel: String = "",
    var userInterfaceLanguage: String = "",
    var userAudioLanguage: String = "",
    var userParentalRating: String = "",
    var userSubtitleLanguage: String = "",
    var numberOfDevices: String = "",
    var deviceID: String = ""
)
