/*
 * Exposes this fragment's navigation actions by forwarding every call to the same-named factory on
 * SubsettingsDirections, so callers get shared NavDirections without referencing that class.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

/**
 * The private constructor leaves the companion object as the only way to reach these actions.
 */
class ProfileTypesFragmentDirections private constructor() {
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
         * Both flags default to false, but profileToEdit has no default and must always be
         * supplied; arguments are passed positionally, so their order must match the target
         * factory.
         */
        fun actionProfileCreate(
            profileEdition: Boolean = false,
            profileCreate: Boolean = false,
            profileToEdit: ProfileDomain
        ): NavDirections =
            SubsettingsDirections.actionProfileCreate(
                profileEdition,
                profileCreate,
                profileToEdit
            )

        fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

        /**
         * Like the other argument-free actions, the destination comes entirely from
         * SubsettingsDirections.
         */
        fun actionFavouritesChannels(): NavDirections = SubsettingsDirections.actionFavouritesChannels()
    }
}
