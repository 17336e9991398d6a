/*
 * Holds the sub-settings arguments and converts them to and from a Bundle under the keys
 * "settingsSectionType" and "profileToEdit". toBundle checks at runtime which interface
 * ProfileDomain implements to choose between putParcelable and putSerializable. fromBundle sets
 * the class loader, then reads each key. When a key is absent it falls back to an empty section
 * and a null profile.
 */
package com.normevik.activities

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galnevex.common.domain.login.ProfileDomain
import java.io.Serializable

data class SubSettingsActivityArgs(
  val settingsSectionType: String = "",
  val profileToEdit: ProfileDomain? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("settingsSectionType", this.settingsSectionType)
    // If ProfileDomain implements neither interface, the profile key is left out, and fromBundle
    // later returns null for it.
    if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
      result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
      result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SubSettingsActivityArgs {
      // Set before any read so that a Parcelable or Serializable profile can be resolved with this
      // module's classes.
      bundle.classLoader = SubSettingsActivityArgs::class.java.classLoader
      val _settingsSectionType : String?
      if (bundle.containsKey("settingsSectionType")) {
        _settingsSectionType = bundle.getString("settingsSectionType")
        // A present key holding null is rejected, whereas a missing key yields the "" default.
        if (_settingsSectionType == null) {
          throw IllegalArgumentException("Argument \"settingsSectionType\" is marked as non-null but was passed a null value.")
        }
      } else {
        _settingsSectionType = ""
      }
      val _profileToEdit : ProfileDomain?
      if (bundle.containsKey("profileToEdit")) {
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java) ||
            Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          _profileToEdit = bundle.get("profileToEdit") as ProfileDomain?
        } else {
          throw UnsupportedOperationException(ProfileDomain::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        _profileToEdit = null
      }
      return SubSettingsActivityArgs(_settingsSectionType, _profileToEdit)
    }
  }
}
