/*
 * Gives the EPG screen its navigation actions by forwarding each call to
 * NavGraphMainDynamicDirections and filling in defaults where callers leave arguments out.
 */
package com.normevik.fragments

import androidx.navigation.NavDirections
import com.normevik.NavGraphMainDynamicDirections
import com.galnevex.common.domain.home.menu.MenuSectionTypes

class EpgFragmentDirections private constructor() {
    companion object {
        /**
         * With no argument, an empty section type is passed on.
         */
        fun globalActionToFavourites(favouritesSectionType: String = ""): NavDirections =
            NavGraphMainDynamicDirections.globalActionToFavourites(
                favouritesSectionType
            )

        /**
         * With no arguments, this targets home with an empty hubId and the HOME section type.
         */
        fun actionToHome(
            hubId: String = "",
            types: MenuSectionTypes = MenuSectionTypes.HOME
        ): NavDirections = NavGraphMainDynamicDirections.actionToHome(
            hubId,
            types
        )

        fun actionToEpg(): NavDirections = NavGraphMainDynamicDirections.actionToEpg()

        /**
         * The section type defaults to LIVE_TV.
         */
        fun actionToLive(types: MenuSectionTypes = MenuSectionTypes.LIVE_TV): NavDirections =
            NavGraphMainDynamicDirections.actionToLive(types)

        fun actionToDownloads(): NavDirections = NavGraphMainDynamicDirections.actionToDownloads()

        fun actionGlobalCompanionApp(): NavDirections = NavGraphMainDynamicDirections.actionGlobalCompanionApp()
    }
}
