/*
 * Holds the typed arguments of the PIN edition screen and converts them to and from a Bundle.
 * toBundle writes the four values under fixed keys, and fromBundle reads those keys back, using
 * defaults for any key that is missing. Both directions use the same keys as
 * ParentalRatingFragmentDirections, so one side's output feeds the other's input.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.settings.PinOptionType
import java.io.Serializable

data class PinEditionFragmentArgs(
  val profileToEdit: ProfileDomain? = null,
  val profileTitle: String? = null,
  val profilePinType: PinOptionType = PinOptionType.PARENTAL_PIN,
  val isNewPin: Boolean = false,
) : NavArgs {
  /**
   * The casts below are only reached after isAssignableFrom has shown the type implements that
   * interface, so the compile-time warning about them is silenced.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
      result.putParcelable("profile_to_edit", this.profileToEdit as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
      result.putSerializable("profile_to_edit", this.profileToEdit as Serializable?)
    }
    result.putString("profile_title", this.profileTitle)
    if (Parcelable::class.java.isAssignableFrom(PinOptionType::class.java)) {
      result.putParcelable("profile_pin_type", this.profilePinType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PinOptionType::class.java)) {
      result.putSerializable("profile_pin_type", this.profilePinType as Serializable)
    }
    result.putBoolean("isNewPin", this.isNewPin)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PinEditionFragmentArgs {
      // Lets the Bundle find this app's classes when it unpacks a Parcelable profile.
      bundle.setClassLoader(PinEditionFragmentArgs::class.java.classLoader)
      val __profileToEdit : ProfileDomain?
      if (bundle.containsKey("profile_to_edit")) {
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java) ||
            Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          __profileToEdit = bundle.get("profile_to_edit") as ProfileDomain?
        } else {
          // Only reached when the key is present and ProfileDomain implements neither interface.
          throw UnsupportedOperationException(ProfileDomain::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __profileToEdit = null
      }
      val __profileTitle : String?
      if (bundle.containsKey("profile_title")) {
        __profileTitle = bundle.getString("profile_title")
      } else {
        __profileTitle = null
      }
      val __profilePinType : PinOptionType?
      if (bundle.containsKey("profile_pin_type")) {
        if (Parcelable::class.java.isAssignableFrom(PinOptionType::class.java) ||
            Serializable::class.java.isAssignableFrom(PinOptionType::class.java)) {
          __profilePinType = bundle.get("profile_pin_type") as PinOptionType?
        } else {
          throw UnsupportedOperationException(PinOptionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null stored under this key is rejected, whereas a missing key quietly gets the default
        // below.
        if (__profilePinType == null) {
          throw IllegalArgumentException("Argument \"profile_pin_type\" is marked as non-null but was passed a null value.")
        }
      } else {
        // For example, an empty Bundle yields (null, null, PARENTAL_PIN, false), the same as the
        // no-argument constructor.
        __profilePinType = PinOptionType.PARENTAL_PIN
      }
      val __isNewPin : Boolean
      if (bundle.containsKey("isNewPin")) {
        __isNewPin = bundle.getBoolean("isNewPin")
      } else {
        __isNewPin = false
      }
      // Arguments are passed by position, so this order must follow the constructor.
      return PinEditionFragmentArgs(__profileToEdit, __profileTitle, __profilePinType, __isNewPin)
    }
  }
}
