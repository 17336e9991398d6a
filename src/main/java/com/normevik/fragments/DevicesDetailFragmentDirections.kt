/*
 * Gives the device history screen its navigation actions by forwarding each call to the matching
 * SubsettingsDirections function. From here it reaches the same destinations, with the same
 * arguments, as the settings graph.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

/**
 * Has a private constructor, so the companion functions are the only way to use this type.
 */
class DevicesDetailFragmentDirections private constructor() {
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
     * The edition and create flags default to false. profileToEdit has no default, so it must be
     * named whenever a flag is left out.
     */
    fun actionProfileCreate(
      profileEdition: Boolean = false,
      profileCreate: Boolean = false,
      profileToEdit: ProfileDomain
    ): NavDirections = SubsettingsDirections.actionProfileCreate(profileEdition, profileCreate, profileToEdit)
  
    fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()
  
    /**
     * Hands back the favourites action from SubsettingsDirections unchanged.
     */
    fun actionFavouritesChannels(): NavDirections =
        SubsettingsDirections.actionFavouritesChannels()
  }
}
