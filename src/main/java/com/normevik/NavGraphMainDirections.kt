/*
 * Builds navigation directions without arguments for the main graph's actions. The private
 * constructor leaves the companion functions as the only entry points, and each call returns a new
 * ActionOnlyNavDirections that carries just the action id.
 */
package com.normevik

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphMainDirections private constructor() {
  companion object {
    fun actionToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_to_home)

    fun actionToEpg(): NavDirections = ActionOnlyNavDirections(R.id.action_to_epg)

    fun actionToLive(): NavDirections = ActionOnlyNavDirections(R.id.action_to_live)

    fun actionToDownloads(): NavDirections = ActionOnlyNavDirections(R.id.action_to_downloads)

    fun actionGlobalCompanionApp(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_companionApp)
  }
}
