/*
 * Provides the navigation actions reachable from the recordings screen, each delegating to the
 * matching global action in NavGraphMainDynamicDirections.
 */
package com.normevik.ui.dvr

import androidx.navigation.NavDirections
import com.normevik.NavGraphMainDynamicDirections
import com.galnevex.common.domain.home.menu.MenuSectionTypes

/**
 * The private constructor means callers use only the companion's factory functions.
 */
class RecordingsFragmentDirections private constructor() {

    companion object {

        fun globalActionToFavourites(
            favouritesSectionType: String = ""
        ): NavDirections = NavGraphMainDynamicDirections.globalActionToFavourites(favouritesSectionType)

        /**
         * With the defaults, an empty hubId and the HOME section, callers can navigate home with
         * no arguments.
         */
        fun actionToHome(
            hubId: String = "",
            MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.HOME
        ): NavDirections = NavGraphMainDynamicDirections.actionToHome(hubId, MENUSECTIONTYPE)

        fun actionToEpg(): NavDirections = NavGraphMainDynamicDirections.actionToEpg()

        /**
         * Defaults to the LIVE_TV section when no section type is given.
         */
        fun actionToLive(
            MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.LIVE_TV
        ): NavDirections = NavGraphMainDynamicDirections.actionToLive(MENUSECTIONTYPE)

        fun actionToDownloads(): NavDirections = NavGraphMainDynamicDirections.actionToDownloads()

        fun actionGlobalCompanionApp(): NavDirections = NavGraphMainDynamicDirections.actionGlobalCompanionApp()
    }
}
