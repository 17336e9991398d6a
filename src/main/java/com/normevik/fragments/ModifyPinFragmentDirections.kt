/*
 * Gives the PIN change screen the settings navigation actions. Each companion function forwards to
 * the function of the same name on SubsettingsDirections and returns its NavDirections. The
 * private constructor allows no instances, so callers use only these functions.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

class ModifyPinFragmentDirections private constructor() {
  companion object {
    public fun actionLanguage(): NavDirections = SubsettingsDirections.actionLanguage()

    public fun actionEnvironment(): NavDirections = SubsettingsDirections.actionEnvironment()

    public fun actionPlaybackOptions(): NavDirections = SubsettingsDirections.actionPlaybackOptions()

    public fun actionAccountSettings(): NavDirections = SubsettingsDirections.actionAccountSettings()

    public fun actionDevices(): NavDirections = SubsettingsDirections.actionDevices()

    public fun actionCompanionApp(): NavDirections = SubsettingsDirections.actionCompanionApp()

    public fun actionHelp(): NavDirections = SubsettingsDirections.actionHelp()

    public fun actionProfile(): NavDirections = SubsettingsDirections.actionProfile()

    public fun actionTermsAndConditions(): NavDirections =
        SubsettingsDirections.actionTermsAndConditions()

    /**
     * profileToEdit has no default, so every caller must pass a profile. Both flags default to
     * false and are forwarded in the same order, followed by the profile.
     */
    public fun actionProfileCreate(
      profileEdition: Boolean = false,
      profileCreate: Boolean = false,
      profileToEdit: ProfileDomain,
    ): NavDirections = SubsettingsDirections.actionProfileCreate(profileEdition, profileCreate,
        profileToEdit)

    public fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

    public fun actionFavouritesChannels(): NavDirections =
        SubsettingsDirections.actionFavouritesChannels()
  }
}
