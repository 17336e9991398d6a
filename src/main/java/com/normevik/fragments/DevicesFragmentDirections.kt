/*
 * Supplies NavDirections for the navigation actions reachable from the devices screen. The private
 * constructor means the companion functions are the only entry points. actionToDeviceDetail wraps
 * the action id with no arguments, and every other function delegates to SubsettingsDirections, so
 * those actions are defined once and shared.
 */
package com.normevik.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normevik.R
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

class DevicesFragmentDirections private constructor() {
    companion object {
        fun actionToDeviceDetail(
            ): NavDirections = ActionOnlyNavDirections(R.id.action_to_device_detail)

        fun actionLanguage(
            ): NavDirections = SubsettingsDirections.actionLanguage()

        fun actionEnvironment(
            ): NavDirections = SubsettingsDirections.actionEnvironment()

        fun actionPlaybackOptions(
            ): NavDirections = SubsettingsDirections.actionPlaybackOptions()

        fun actionAccountSettings(
            ): NavDirections = SubsettingsDirections.actionAccountSettings()

        fun actionDevices(
            ): NavDirections = SubsettingsDirections.actionDevices()

        fun actionCompanionApp(
            ): NavDirections = SubsettingsDirections.actionCompanionApp()

        fun actionHelp(
            ): NavDirections = SubsettingsDirections.actionHelp()

        fun actionProfile(
            ): NavDirections = SubsettingsDirections.actionProfile()

        fun actionTermsAndConditions(
            ): NavDirections = SubsettingsDirections.actionTermsAndConditions()

        /**
         * Both flags default to false, so a caller must pass at least profileToEdit. The three
         * values are forwarded by name to SubsettingsDirections, so the argument order cannot be
         * mixed up.
         */
        fun actionProfileCreate(
          profileEdition: Boolean = false,
          profileCreate: Boolean = false,
          profileToEdit: ProfileDomain
          ): NavDirections  = SubsettingsDirections.actionProfileCreate(profileEdition = profileEdition, profileCreate = profileCreate, profileToEdit = profileToEdit)

        fun actionFaq(
            ): NavDirections  = SubsettingsDirections.actionFaq()

        fun actionFavouritesChannels(
            ): NavDirections  = SubsettingsDirections.actionFavouritesChannels()
    }
}
