/*
 * Holds the navigation actions used from the downloads screen, each forwarding its arguments to
 * the matching action in NavGraphMainDynamicDirections. The private constructor means it is used
 * only through its companion functions.
 */
package com.normevik.ui.downloads

import androidx.navigation.NavDirections

import com.normevik.NavGraphMainDynamicDirections
import com.galnevex.common.domain.home.menu.MenuSectionTypes

class DownloadsFragmentDirections private constructor() {
    companion object {
        /**
         * With no argument, the favourites action gets an empty section type.
         */
        fun globalActionToFavourites(
          favouritesSectionType: String = ""
        ): NavDirections = NavGraphMainDynamicDirections.globalActionToFavourites(favouritesSectionType)

        /**
         * With no arguments, it goes to the HOME menu section with an empty hubId.
         */
        fun actionToHome(
          hubId: String = "",
          MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.HOME
        ): NavDirections = NavGraphMainDynamicDirections.actionToHome(hubId, MENUSECTIONTYPE)

        fun actionToEpg(): NavDirections = NavGraphMainDynamicDirections.actionToEpg()

        /**
         * With no argument, it uses the LIVE_TV menu section.
         */
        fun actionToLive(MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.LIVE_TV): NavDirections =
            NavGraphMainDynamicDirections.actionToLive(MENUSECTIONTYPE)

        fun actionToDownloads(): NavDirections = NavGraphMainDynamicDirections.actionToDownloads()

        fun actionGlobalCompanionApp(): NavDirections =
            NavGraphMainDynamicDirections.actionGlobalCompanionApp()
    }
}
