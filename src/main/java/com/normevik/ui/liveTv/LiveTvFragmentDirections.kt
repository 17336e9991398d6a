/*
 * Lists the navigation actions reachable from the live TV screen. Each returns the NavDirections
 * built by NavGraphMainDynamicDirections for the same arguments.
 */
package com.normevik.ui.liveTv

import androidx.navigation.NavDirections
import com.normevik.NavGraphMainDynamicDirections
import com.galnevex.common.domain.home.menu.MenuSectionTypes

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class LiveTvFragmentDirections private constructor() {
  companion object {
    fun globalActionToFavourites(favouritesSectionType: String = ""):
        NavDirections = NavGraphMainDynamicDirections.globalActionToFavourites(favouritesSectionType)

    /**
     * These defaults (empty hubId, HOME) apply when a caller omits arguments, and they are passed
     * on explicitly.
     */
    fun actionToHome(hubId: String = "", MENUSECTIONTYPE: MenuSectionTypes =
        MenuSectionTypes.HOME): NavDirections = NavGraphMainDynamicDirections.actionToHome(hubId,
        MENUSECTIONTYPE)

    fun actionToEpg(): NavDirections = NavGraphMainDynamicDirections.actionToEpg()

    fun actionToLive(MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.LIVE_TV):
        NavDirections = NavGraphMainDynamicDirections.actionToLive(MENUSECTIONTYPE)

    fun actionToDownloads(): NavDirections = NavGraphMainDynamicDirections.actionToDownloads()

    fun actionGlobalCompanionApp(): NavDirections =
        NavGraphMainDynamicDirections.actionGlobalCompanionApp()
  }
}
