/*
 * Builds the navigation actions that can be taken from the parental rating screen, each returned
 * as a NavDirections value for a navigation controller to follow. Most factories hand off to
 * SubsettingsDirections, so these actions behave the same as the shared ones there.
 * actionProfilePinEdition is the exception: it builds a private ActionProfilePinEdition whose
 * arguments Bundle uses the same keys that PinEditionFragmentArgs.fromBundle reads on the
 * receiving screen.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.normevik.R
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.settings.PinOptionType
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only way in, so callers use the
 * factories as static-style calls.
 */
class ParentalRatingFragmentDirections private constructor() {
  public companion object {
    public fun actionLanguage(): NavDirections = SubsettingsDirections.actionLanguage()

    public fun actionEnvironment(): NavDirections = SubsettingsDirections.actionEnvironment()

    public fun actionPlaybackOptions(): NavDirections =
        SubsettingsDirections.actionPlaybackOptions()

    public fun actionAccountSettings(): NavDirections = SubsettingsDirections.actionAccountSettings()

    public fun actionDevices(): NavDirections = SubsettingsDirections.actionDevices()

    public fun actionCompanionApp(): NavDirections = SubsettingsDirections.actionCompanionApp()

    public fun actionHelp(): NavDirections = SubsettingsDirections.actionHelp()

    public fun actionProfile(): NavDirections = SubsettingsDirections.actionProfile()

    public fun actionTermsAndConditions(): NavDirections =
        SubsettingsDirections.actionTermsAndConditions()

    /**
     * profileToEdit has no default, so it must always be passed, and by name when the two flags
     * are left at their defaults.
     */
    public fun actionProfileCreate(
      profileEdition: Boolean = false,
      profileCreate: Boolean = false,
      profileToEdit: ProfileDomain,
    ): NavDirections = SubsettingsDirections.actionProfileCreate(profileEdition, profileCreate,
        profileToEdit)

    /**
     * These defaults match PinEditionFragmentArgs, so an argument left out here arrives with the
     * same value the receiver would use anyway.
     */
    public fun actionProfilePinEdition(
      profileToEdit: ProfileDomain? = null,
      profileTitle: String? = null,
      profilePinType: PinOptionType = PinOptionType.PARENTAL_PIN,
      isNewPin: Boolean = false,
    ): NavDirections = ActionProfilePinEdition(profileToEdit, profileTitle, profilePinType, isNewPin)

    public fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

    public fun actionFavouritesChannels(): NavDirections =
        SubsettingsDirections.actionFavouritesChannels()
  }

  private data class ActionProfilePinEdition(
    public val profileToEdit: ProfileDomain? = null,
    public val profileTitle: String? = null,
    public val profilePinType: PinOptionType = PinOptionType.PARENTAL_PIN,
    public val isNewPin: Boolean = false,
  ) : NavDirections {
    /**
     * The navigation graph resolves this id to the PIN edition destination.
     */
    public override val actionId: Int = R.id.action_profile_pin_edition

    /**
     * The Bundle is rebuilt on every read and its keys must match
     * PinEditionFragmentArgs.fromBundle exactly.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check looks at the declared class and not the value, so a null profileToEdit is
        // still written under the key, and fromBundle reads it back as null.
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profile_to_edit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profile_to_edit", this.profileToEdit as Serializable?)
        }
        result.putString("profile_title", this.profileTitle)
        // If PinOptionType implements neither interface, the key is left out and the receiver
        // falls back to PARENTAL_PIN.
        if (Parcelable::class.java.isAssignableFrom(PinOptionType::class.java)) {
          result.putParcelable("profile_pin_type", this.profilePinType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PinOptionType::class.java)) {
          result.putSerializable("profile_pin_type", this.profilePinType as Serializable)
        }
        result.putBoolean("isNewPin", this.isNewPin)
        return result
      }
  }
}
