/*
 * Gives the search screen its ways out to the main sections. Each method forwards its arguments
 * unchanged to NavGraphMainDynamicDirections and returns the NavDirections it gets back.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.NavGraphMainDynamicDirections
import com.galnevex.common.domain.home.menu.MenuSectionTypes

class SearchFragmentDirections private constructor() {
  public companion object {
    /**
     * With no arguments this passes an empty hubId and the HOME section type.
     */
    public fun actionToHome(hubId: String = "",
        types: MenuSectionTypes = MenuSectionTypes.HOME): NavDirections =
        NavGraphMainDynamicDirections.actionToHome(hubId, types)

    public fun actionToEpg(): NavDirections = NavGraphMainDynamicDirections.actionToEpg()

    public fun actionToLive(types: MenuSectionTypes = MenuSectionTypes.LIVE_TV): NavDirections =
        NavGraphMainDynamicDirections.actionToLive(types)

    public fun actionToDownloads(): NavDirections = NavGraphMainDynamicDirections.actionToDownloads()

    /**
     * An empty string is passed through when no section type is given.
     */
    public fun globalActionToFavourites(favouritesSectionType: String = ""): NavDirections =
        NavGraphMainDynamicDirections.globalActionToFavourites(favouritesSectionType)

    public fun actionGlobalCompanionApp(): NavDirections =
        NavGraphMainDynamicDirections.actionGlobalCompanionApp()
  }
}
