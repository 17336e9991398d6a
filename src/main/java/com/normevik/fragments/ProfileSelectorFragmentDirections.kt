/*
 * Builds the navigation requests that the profile selector screen can fire. Four actions carry no
 * arguments: two wrap a bare action id in ActionOnlyNavDirections, and two are delegated to
 * NavGraphProfileDirections. The create-profile action is a private data class. Callers only get
 * it as the NavDirections returned by the companion factory.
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

class ProfileSelectorFragmentDirections private constructor() {
  private data class ActionSelectorToCreateProfile(
    val profileEdition: Boolean = false,
    val profileCreate: Boolean = false,
    val profileToEdit: ProfileDomain
  ) : NavDirections {
    override val actionId: Int = R.id.action_selector_to_create_profile

    /**
     * This is recomputed on every access and returns a new Bundle each time. The profile is stored
     * as a Parcelable if ProfileDomain implements that, otherwise as a Serializable. If it is
     * neither, reading the arguments throws UnsupportedOperationException.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putBoolean("profile_edition", this.profileEdition)
        result.putBoolean("profile_create", this.profileCreate)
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
  }

  companion object {
    public fun actionSelectorToEdition(): NavDirections =
        ActionOnlyNavDirections(R.id.action_selector_to_edition)

    public fun actionSelectorToMain(): NavDirections = ActionOnlyNavDirections(R.id.action_selector_to_main)

    /**
     * Both flags default to false. So a call that passes only profileToEdit yields a bundle with
     * profile_edition and profile_create both false.
     */
    public fun actionSelectorToCreateProfile(
      profileEdition: Boolean = false,
      profileCreate: Boolean = false,
      profileToEdit: ProfileDomain
    ): NavDirections = ActionSelectorToCreateProfile(profileEdition, profileCreate, profileToEdit)

    public fun actionToProfileSelector(): NavDirections = NavGraphProfileDirections.actionToProfileSelector()

    public fun actionToEdition(): NavDirections = NavGraphProfileDirections.actionToEdition()
  }
}
