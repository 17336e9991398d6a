/*
 * Holds the navigation actions that can start from the avatars screen, as companion factory
 * functions that each return a NavDirections. One builds an action-only direction from its action
 * id to the profile-in-settings destination. Every other function forwards to the matching
 * SubsettingsDirections function, so those actions stay the same as the ones defined there. The
 * private constructor means the class is only used through its companion.
 */
package com.normevik.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normevik.R
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

class AvatarsFragmentDirections private constructor() {
  companion object {
    fun actionAvatarsFragmentToProfileInSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_avatarsFragment_to_profile_in_settings)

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
     * Both flags default to false and profileToEdit is required; all three are passed to
     * SubsettingsDirections in the same order.
     */
    fun actionProfileCreate(
      profileEdition: Boolean = false,
      profileCreate: Boolean = false,
      profileToEdit: ProfileDomain
    ): NavDirections = SubsettingsDirections.actionProfileCreate(profileEdition, profileCreate, profileToEdit)

    fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

    fun actionFavouritesChannels(): NavDirections =
        SubsettingsDirections.actionFavouritesChannels()
  }
}
