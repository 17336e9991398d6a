/*
 * Provides the navigation directions used from the home screen. Each home-specific function wraps
 * a fixed action id in an ActionOnlyNavDirections that carries no arguments. The actionTo and
 * global functions hand off to NavGraphMainDirections, so those shared actions can also be reached
 * through this class.
 */
package com.normevik.ui.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normevik.NavGraphMainDirections
import com.normevik.R

/**
 * The private constructor keeps this class from being created, so callers use only the companion
 * functions.
 */
class HomeFragmentDirections private constructor() {
  companion object {
    public fun actionHomeToVod(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_vod)

    public fun actionHomeToLive(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_live)

    public fun actionHomeToSearch(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_search)

    public fun actionHomeToEpg(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_epg)

    public fun actionHomeToSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_settings)

    public fun actionHomeToDownloads(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_downloads)

    public fun actionHomeToLiveTv(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_live_tv)

    /**
     * These return whatever NavGraphMainDirections builds, so their ids and any arguments are set
     * there.
     */
    public fun actionToHome(): NavDirections = NavGraphMainDirections.actionToHome()

    public fun actionToEpg(): NavDirections = NavGraphMainDirections.actionToEpg()

    public fun actionToLive(): NavDirections = NavGraphMainDirections.actionToLive()

    public fun actionToDownloads(): NavDirections = NavGraphMainDirections.actionToDownloads()

    public fun actionGlobalCompanionApp(): NavDirections =
        NavGraphMainDirections.actionGlobalCompanionApp()
  }
}
