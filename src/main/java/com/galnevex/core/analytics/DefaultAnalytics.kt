/*
 * Base class for analytics implementations, holding a preference service and one shared
 * configuration; subclasses supply the mapping and sending.
 */
package com.galnevex.core.analytics

import com.galnevex.common.domain.PreferenceService

abstract class DefaultAnalytics(
    val preferenceService: PreferenceService
) : AnalyticsInterface {

    /**
     * Open so that a subclass can supply its own instance; cleanConfiguration goes through this
     * property, so it clears the overriding instance.
     */
    open val analyticsConfiguration = AnalyticsConfiguration()

    /**
     * Clears fields in place rather than replacing the object, so existing references see empty
     * values.
     */
    override fun cleanConfiguration() {
        analyticsConfiguration.brand = ""
        analyticsConfiguration.accountId = ""
        analyticsConfiguration.idCrm = ""
        analyticsConfiguration.deviceType = ""
        analyticsConfiguration.userControlLevel = ""
        analyticsConfiguration.userInterfaceLanguage = ""
        analyticsConfiguration.userAudioLanguage = ""
        analyticsConfiguration.userParentalRating = ""
        analyticsConfiguration.userSubtitleLanguage = ""
        analyticsConfiguration.numberOfDevices = ""
        analyticsConfiguration.deviceID = ""
    }
}
