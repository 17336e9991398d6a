/*
 * Gives the live screen its navigation actions. Each companion function hands its arguments to the
 * function of the same name on NavGraphMainDynamicDirections and returns that NavDirections
 * unchanged. The private constructor leaves these companion functions as the only way to use the
 * class.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.NavGraphMainDynamicDirections
import com.galnevex.common.domain.home.menu.MenuSectionTypes

class LiveFragmentDirections private constructor() {
  companion object {
    public fun globalActionToFavourites(favouritesSectionType: String = ""): NavDirections =
        NavGraphMainDynamicDirections.globalActionToFavourites(favouritesSectionType)

    /**
     * Both arguments have defaults, so a bare call sends an empty hubId and the HOME section type.
     */
    public fun actionToHome(hubId: String = "", MENUSECTIONTYPE: MenuSectionTypes =
        MenuSectionTypes.HOME): NavDirections = NavGraphMainDynamicDirections.actionToHome(hubId,
        MENUSECTIONTYPE)

    public fun actionToEpg(): NavDirections = NavGraphMainDynamicDirections.actionToEpg()

    /**
     * With no argument the section type is LIVE_TV.
     */
    public fun actionToLive(MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.LIVE_TV):
        NavDirections = NavGraphMainDynamicDirections.actionToLive(MENUSECTIONTYPE)

    public fun actionToDownloads(): NavDirections = NavGraphMainDynamicDirections.actionToDownloads()

    public fun actionGlobalCompanionApp(): NavDirections =
        NavGraphMainDynamicDirections.actionGlobalCompanionApp()
  }
}
