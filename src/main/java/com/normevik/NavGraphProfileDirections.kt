/*
 * Supplies directions without arguments for the profile selector and edition actions; only the
 * companion functions can create them.
 */
package com.normevik

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphProfileDirections private constructor() {
    companion object {
        fun actionToProfileSelector(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_profile_selector)

        fun actionToEdition(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_edition)
    }
}
