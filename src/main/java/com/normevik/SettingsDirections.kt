/*
 * Builds the navigation action that resets settings, carrying one section-type string argument;
 * callers can reach it only through the companion factory.
 */
package com.normevik

import android.os.Bundle
import androidx.navigation.NavDirections

class SettingsDirections private constructor() {
  private data class ResetSettingsNavigation(
    val settingsSectionType: String = ""
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.reset_settings_navigation

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Written even when left at its default empty value.
        result.putString("settingsSectionType", this.settingsSectionType)
        return result
      }
  }

  companion object {
    fun resetSettingsNavigation(settingsSectionType: String = ""): NavDirections =
        ResetSettingsNavigation(settingsSectionType)
  }
}
