/*
 * Exposes the main graph's global navigation actions under this fragment's name, each delegating
 * to NavGraphMainDirections. The private constructor leaves only the companion functions usable.
 */
package com.normevik.ui.videoclub

import androidx.navigation.NavDirections
import com.normevik.NavGraphMainDirections

class VodFragmentDirections private constructor() {
  companion object {
    fun actionToHome(): NavDirections = NavGraphMainDirections.actionToHome()

    fun actionToEpg(): NavDirections = NavGraphMainDirections.actionToEpg()

    fun actionToLive(): NavDirections = NavGraphMainDirections.actionToLive()

    fun actionToDownloads(): NavDirections = NavGraphMainDirections.actionToDownloads()

    fun actionGlobalCompanionApp(): NavDirections = NavGraphMainDirections.actionGlobalCompanionApp()
  }
}
