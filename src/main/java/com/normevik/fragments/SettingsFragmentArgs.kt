/*
 * Carries the one settings argument, settingsSectionType, between a Bundle and a typed object in
 * both directions, under the same key each way.
 */
package com.normevik.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

public data class SettingsFragmentArgs(
  public val settingsSectionType: String = ""
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("settingsSectionType", this.settingsSectionType)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
      bundle.setClassLoader(SettingsFragmentArgs::class.java.classLoader)
      val __settingsSectionType : String?
      if (bundle.containsKey("settingsSectionType")) {
        __settingsSectionType = bundle.getString("settingsSectionType")
        if (__settingsSectionType == null) {
          throw IllegalArgumentException("Argument \"settingsSectionType\" is marked as non-null but was passed a null value.")
        }
      } else {
        __settingsSectionType = ""
      }
      return SettingsFragmentArgs(__settingsSectionType)
    }
  }
}
