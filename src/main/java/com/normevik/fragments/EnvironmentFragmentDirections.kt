/*
 * Gives the environment screen its navigation actions by forwarding each call unchanged to
 * SubsettingsDirections, so callers get the same NavDirections that the subsettings graph defines.
 * The private constructor leaves the companion functions as the only entry point.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

class EnvironmentFragmentDirections private constructor() {
    companion object {
        /**
         * None of these forwarders adds arguments; only actionProfileCreate takes any.
         */
        fun actionLanguage(): NavDirections = SubsettingsDirections.actionLanguage()

        fun actionEnvironment(): NavDirections = SubsettingsDirections.actionEnvironment()

        fun actionPlaybackOptions(): NavDirections = SubsettingsDirections.actionPlaybackOptions()

        fun actionAccountSettings(): NavDirections = SubsettingsDirections.actionAccountSettings()

        fun actionDevices(): NavDirections = SubsettingsDirections.actionDevices()

        fun actionCompanionApp(): NavDirections = SubsettingsDirections.actionCompanionApp()

        fun actionHelp(): NavDirections = SubsettingsDirections.actionHelp()

        fun actionProfile(): NavDirections = SubsettingsDirections.actionProfile()

        fun actionTermsAndConditions(): NavDirections = SubsettingsDirections.actionTermsAndConditions()

        /**
         * Both flags default to false, but profileToEdit must always be supplied, and the three
         * values are passed on in the same order.
         */
        fun actionProfileCreate(
            profileEdition: Boolean = false,
            profileCreate: Boolean = false,
            profileToEdit: ProfileDomain
        ): NavDirections = SubsettingsDirections.actionProfileCreate(
            profileEdition,
            profileCreate,
            profileToEdit
        )

        fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

        fun actionFavouritesChannels(): NavDirections = SubsettingsDirections.actionFavouritesChannels()
    }
}
