/*
 * Carries the profile being edited between navigation destinations, in a Bundle under the key
 * "profile_to_edit". toBundle stores it as Parcelable or, failing that, as Serializable, depending
 * on what ProfileDomain implements. fromBundle reads it back and rejects a missing or null value.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galnevex.common.domain.login.ProfileDomain
import java.io.Serializable

data class ProfilePRFragmentArgs(
  val profileToEdit: ProfileDomain
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the class, not on the instance, so every profile takes the same branch.
    // A ProfileDomain that implements neither interface makes every call throw.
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
    fun fromBundle(bundle: Bundle): ProfilePRFragmentArgs {
      // Lets unparcelling load ProfileDomain with this app's class loader.
      bundle.setClassLoader(ProfilePRFragmentArgs::class.java.classLoader)
      val __profileToEdit : ProfileDomain?
      if (bundle.containsKey("profile_to_edit")) {
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java) ||
            Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          __profileToEdit = bundle.get("profile_to_edit") as ProfileDomain?
        } else {
          throw UnsupportedOperationException(ProfileDomain::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just as a missing key is.
        if (__profileToEdit == null) {
          throw IllegalArgumentException("Argument \"profile_to_edit\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profile_to_edit\" is missing and does not have an android:defaultValue")
      }
      return ProfilePRFragmentArgs(__profileToEdit)
    }
  }
}
