/*
 * Gives the FAQ screen the same subsettings navigation actions as EnvironmentFragmentDirections,
 * each forwarded unchanged to SubsettingsDirections so both screens resolve to the same
 * NavDirections. The private constructor leaves the companion functions as the only entry point.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

class FaqFragmentDirections private constructor() {
    companion object {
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
         * profileToEdit has no default and must be passed, while the edition and create flags
         * default to false and keep their order.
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

        /**
         * Includes an action to the FAQ destination itself, forwarded like the others.
         */
        fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

        fun actionFavouritesChannels(): NavDirections = SubsettingsDirections.actionFavouritesChannels()
    }
}
