/*
 * Exposes the profile-selector and edition navigation actions from NavGraphProfileDirections
 * through a class that cannot be instantiated.
 */
package com.normevik.activities

import androidx.navigation.NavDirections
import com.normevik.NavGraphProfileDirections

class MainActivityDirections private constructor() {
    companion object {
        fun actionToProfileSelector(): NavDirections = NavGraphProfileDirections.actionToProfileSelector()
        fun actionToEdition(): NavDirections = NavGraphProfileDirections.actionToEdition()
    }
}
