/*
 * Lists the navigation actions available from this screen. Each one forwards to the matching
 * SubsettingsDirections action, so both offer the same targets. The private constructor leaves
 * only the companion functions to call.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

class ProfilePRFragmentDirections private constructor() {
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
     * Both flags default to false, so a caller only has to pass profileToEdit, which is required
     * and has no default.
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
