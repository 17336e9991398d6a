/*
 * Gives the companion app screen its navigation actions by forwarding each call to the matching
 * SubsettingsDirections function. This screen therefore uses the same actions, with the same
 * arguments, as the settings graph.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

/**
 * The private constructor leaves the companion functions as the only way to use this type.
 */
class CompanionAppFragmentDirections private constructor() {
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
     * Both flags default to false, but profileToEdit has no default. A caller that omits either
     * flag must pass profileToEdit by name.
     */
    fun actionProfileCreate(
      profileEdition: Boolean = false,
      profileCreate: Boolean = false,
      profileToEdit: ProfileDomain
    ): NavDirections = SubsettingsDirections.actionProfileCreate(profileEdition, profileCreate, profileToEdit)
  
    fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()
  
    /**
     * Returns whatever SubsettingsDirections builds for favourites, unchanged.
     */
    fun actionFavouritesChannels(): NavDirections =
        SubsettingsDirections.actionFavouritesChannels()
  }
}
