/*
 * Moves the single required profile_to_edit argument for the profile types screen into and out of
 * a Bundle. toBundle and fromBundle use the same key and the same Parcelable-then-Serializable
 * check, so a bundle written by one is read back by the other.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galnevex.common.domain.login.ProfileDomain
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ProfileTypesFragmentArgs(
  public val profileToEdit: ProfileDomain
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
      result.putParcelable("profile_to_edit", this.profileToEdit as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
      result.putSerializable("profile_to_edit", this.profileToEdit as Serializable)
    } else {
      throw UnsupportedOperationException(ProfileDomain::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ProfileTypesFragmentArgs {
      // This is set before reading, so the stored ProfileDomain is unparcelled with this class's
      // loader.
      bundle.setClassLoader(ProfileTypesFragmentArgs::class.java.getClassLoader())
      val __profileToEdit : ProfileDomain?
      if (bundle.containsKey("profile_to_edit")) {
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java) ||
            Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          __profileToEdit = bundle.get("profile_to_edit") as ProfileDomain?
        } else {
          throw UnsupportedOperationException(ProfileDomain::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__profileToEdit == null) {
          throw IllegalArgumentException("Argument \"profile_to_edit\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profile_to_edit\" is missing and does not have an android:defaultValue")
      }
      return ProfileTypesFragmentArgs(__profileToEdit)
    }
  }
}
