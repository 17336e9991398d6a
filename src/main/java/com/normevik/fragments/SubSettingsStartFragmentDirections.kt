/*
 * Lists the actions open from the sub-settings start screen. Each method forwards to
 * SubsettingsDirections, so the action ids and argument handling are whatever those directions
 * define. The private constructor leaves the companion as the only entry point.
 * SubSettingsStartFragment calls actionProfileCreate from here and navigates to the other
 * destinations by raw action id.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

class SubSettingsStartFragmentDirections private constructor() {
  public companion object {
    public fun actionLanguage(): NavDirections = SubsettingsDirections.actionLanguage()

    public fun actionEnvironment(): NavDirections = SubsettingsDirections.actionEnvironment()

    public fun actionPlaybackOptions(): NavDirections = SubsettingsDirections.actionPlaybackOptions()

    public fun actionAccountSettings(): NavDirections = SubsettingsDirections.actionAccountSettings()

    public fun actionDevices(): NavDirections = SubsettingsDirections.actionDevices()

    public fun actionCompanionApp(): NavDirections = SubsettingsDirections.actionCompanionApp()

    public fun actionHelp(): NavDirections = SubsettingsDirections.actionHelp()

    public fun actionProfile(): NavDirections = SubsettingsDirections.actionProfile()

    public fun actionTermsAndConditions(): NavDirections = SubsettingsDirections.actionTermsAndConditions()

    /**
     * Both flags default to false and are passed through in the same order with the profile; the
     * profile itself has no default.
     */
    public fun actionProfileCreate(
      profileEdition: Boolean = false,
      profileCreate: Boolean = false,
      profileToEdit: ProfileDomain
    ): NavDirections = SubsettingsDirections.actionProfileCreate(profileEdition, profileCreate, profileToEdit)

    public fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

    public fun actionFavouritesChannels(): NavDirections = SubsettingsDirections.actionFavouritesChannels()
  }
}
