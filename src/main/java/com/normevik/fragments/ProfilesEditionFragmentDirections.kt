/*
 * Builds the NavDirections that lead away from the profile-edition screen, for a caller to pass to
 * a NavController. Two companion methods forward to NavGraphProfileDirections. One wraps a single
 * action id with no arguments. The last returns a private data class that packs two flags and a
 * profile into a Bundle, built again each time its arguments are read.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normevik.NavGraphProfileDirections
import com.normevik.R
import com.galnevex.common.domain.login.ProfileDomain
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only way in.
 */
class ProfilesEditionFragmentDirections private constructor() {
  private data class ActionEditionToProfileInSettings(
    public val profileEdition: Boolean = false,
    public val profileCreate: Boolean = false,
    public val profileToEdit: ProfileDomain
  ) : NavDirections {
    public override val actionId: Int = R.id.action_edition_to_profile_in_settings

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("profile_edition", this.profileEdition)
        result.putBoolean("profile_create", this.profileCreate)
        // The check runs on ProfileDomain's class, so every instance takes the same branch; if the
        // class were both Parcelable and Serializable, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profile_to_edit", this.profileToEdit as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profile_to_edit", this.profileToEdit as Serializable)
        } else {
          // Thrown on each read of arguments, not when the directions object is built.
          throw UnsupportedOperationException(ProfileDomain::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionProfileEditionToProfileSelector(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_edition_to_profile_selector)

    public fun actionToProfileSelector(): NavDirections =
        NavGraphProfileDirections.actionToProfileSelector()

    public fun actionToEdition(): NavDirections = NavGraphProfileDirections.actionToEdition()

    /**
     * The two flags default to false, but profileToEdit has no default and must always be given.
     */
    public fun actionEditionToProfileInSettings(
      profileEdition: Boolean = false,
      profileCreate: Boolean = false,
      profileToEdit: ProfileDomain
    ): NavDirections = ActionEditionToProfileInSettings(profileEdition, profileCreate, profileToEdit)
  }
}
