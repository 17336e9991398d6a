/*
 * Exposes the action that resets settings navigation, delegating to SettingsDirections with a
 * section type that is empty by default.
 */
package com.normevik.activities

import androidx.navigation.NavDirections
import com.normevik.SettingsDirections

class SubSettingsActivityDirections private constructor() {

  companion object {
    fun resetSettingsNavigation(settingsSectionType: String = ""): NavDirections =
        SettingsDirections.resetSettingsNavigation(settingsSectionType)
  }
}
