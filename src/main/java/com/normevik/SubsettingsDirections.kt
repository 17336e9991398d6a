/*
 * Supplies factory methods for the navigation actions that start from the subsettings screen.
 * Every action except profile creation has no arguments and is wrapped in ActionOnlyNavDirections.
 * Profile creation uses a private data class that packs two flags and a profile into a Bundle.
 * That Bundle is rebuilt each time arguments is read.
 */
package com.normevik

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galnevex.common.domain.login.ProfileDomain
import java.io.Serializable

class SubsettingsDirections private constructor() {
  companion object {
    fun actionLanguage(): NavDirections = ActionOnlyNavDirections(R.id.action_language)

    fun actionEnvironment(): NavDirections = ActionOnlyNavDirections(R.id.action_environment)

    fun actionPlaybackOptions(): NavDirections = ActionOnlyNavDirections(R.id.action_playback_options)

    fun actionAccountSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_account_settings)

    fun actionDevices(): NavDirections = ActionOnlyNavDirections(R.id.action_devices)

    fun actionCompanionApp(): NavDirections = ActionOnlyNavDirections(R.id.action_companion_app)

    fun actionHelp(): NavDirections = ActionOnlyNavDirections(R.id.action_help)

    fun actionProfile(): NavDirections = ActionOnlyNavDirections(R.id.action_profile)

    fun actionTermsAndConditions(): NavDirections = ActionOnlyNavDirections(R.id.action_terms_and_conditions)

    /**
     * profileToEdit has no default, so callers must supply a profile even for pure creation; both
     * flags default to false.
     */
    fun actionProfileCreate(
        profileEdition: Boolean = false,
        profileCreate: Boolean = false,
        profileToEdit: ProfileDomain
    ): NavDirections = ActionProfileCreate(
            profileEdition, profileCreate, profileToEdit)

    fun actionFaq(): NavDirections = ActionOnlyNavDirections(R.id.action_faq)

    fun actionFavouritesChannels(): NavDirections = ActionOnlyNavDirections(R.id.action_favourites_channels)
  }

  private data class ActionProfileCreate(
    val profileEdition: Boolean = false,
    val profileCreate: Boolean = false,
    val profileToEdit: ProfileDomain
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_profile_create

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("profile_edition", this.profileEdition)
        result.putBoolean("profile_create", this.profileCreate)
        // The check tests the declared ProfileDomain class, not the runtime instance, so every
        // profile takes the same branch; if both interfaces are implemented, Parcelable is chosen.
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
              result.putParcelable("profile_to_edit", this.profileToEdit as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
              result.putSerializable("profile_to_edit", this.profileToEdit as Serializable)
        } else {
              // If ProfileDomain implements neither interface, this is thrown on every read of
              // arguments, so navigation with this action fails at that point.
              throw UnsupportedOperationException(ProfileDomain::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
