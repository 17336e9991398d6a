/*
 * Provides the navigation actions reachable from the help settings screen. Each companion function
 * delegates to the SubsettingsDirections factory of the same name, so this screen shares the
 * sub-settings destinations instead of defining its own.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain

/**
 * The private constructor means outside code can only use the companion functions, never an
 * instance.
 */
class HelpSettingsFragmentDirections private constructor() {
  companion object {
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
     * Both flags default to false, so a caller that passes only profileToEdit asks for neither
     * editing nor creation. All three values are forwarded unchanged and in the same order.
     */
    public fun actionProfileCreate(profileEdition: Boolean = false, profileCreate: Boolean =
        false, profileToEdit: ProfileDomain): NavDirections =
        SubsettingsDirections.actionProfileCreate(profileEdition, profileCreate, profileToEdit)

    public fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

    public fun actionFavouritesChannels(): NavDirections = SubsettingsDirections.actionFavouritesChannels()
  }
}
