/*
 * Builds NavDirections for leaving the account settings screen. Most companion functions either
 * wrap a fixed action id in ActionOnlyNavDirections or forward to SubsettingsDirections. Profile
 * PIN edition is the only action here that carries arguments, which a private data class packs
 * into a Bundle. Each returned object gives navigation the action id and, where present, its
 * argument Bundle.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normevik.R
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.settings.PinOptionType
import java.io.Serializable

/**
 * The private constructor prevents instances, so callers use only the companion functions.
 */
class AccountSettingsFragmentDirections private constructor() {
  /**
   * Its defaults match the companion factory, and as a data class, equal arguments give equal
   * directions.
   */
  private data class ActionNavaccountSettingsToProfilePinEdition(
    public val profileToEdit: ProfileDomain? = null,
    public val profileTitle: String? = null,
    public val profilePinType: PinOptionType = PinOptionType.PARENTAL_PIN,
    public val isNewPin: Boolean = false
  ) : NavDirections {
    public override val actionId: Int get() = R.id.action_navaccount_settings_to_profile_pin_edition

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      // Each read of arguments builds a fresh Bundle.
      val result = Bundle()
      // Chooses putParcelable or putSerializable by checking at runtime whether ProfileDomain
      // implements either interface. If it implements neither, profile_to_edit is left out. The
      // cast is nullable, so a null profile is stored as null.
      if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
        result.putParcelable("profile_to_edit", this.profileToEdit as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
        result.putSerializable("profile_to_edit", this.profileToEdit as Serializable?)
      }
      // A null title is still written under profile_title, as null.
      result.putString("profile_title", this.profileTitle)
      // Makes the same runtime choice for PinOptionType. The non-null cast holds because
      // profilePinType is non-nullable and defaults to PARENTAL_PIN.
      if (Parcelable::class.java.isAssignableFrom(PinOptionType::class.java)) {
        result.putParcelable("profile_pin_type", this.profilePinType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PinOptionType::class.java)) {
        result.putSerializable("profile_pin_type", this.profilePinType as Serializable)
      }
      // Unlike the other keys, this one is camelCase, and the receiving side must read exactly
      // "isNewPin".
      result.putBoolean("isNewPin", this.isNewPin)
      return result
    }
  }

  public companion object {
    public fun actionToAudioConfig(): NavDirections = ActionOnlyNavDirections(R.id.action_to_audio_config)

    public fun actionFromAccountToParentalRating(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_account_to_parental_rating)

    public fun actionAccountSettingsToModifyPinFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_account_settings_to_modifyPinFragment)

    /**
     * Every argument is optional. For example, a call with no arguments gives a null profile and
     * title, PARENTAL_PIN and isNewPin false.
     */
    public fun actionNavaccountSettingsToProfilePinEdition(
      profileToEdit: ProfileDomain? = null,
      profileTitle: String? = null,
      profilePinType: PinOptionType = PinOptionType.PARENTAL_PIN,
      isNewPin: Boolean = false
    ): NavDirections = ActionNavaccountSettingsToProfilePinEdition(profileToEdit, profileTitle,
        profilePinType, isNewPin)

    public fun actionFromAccountToSystemInfo(): NavDirections =
        ActionOnlyNavDirections(R.id.action_from_account_to_system_info)

    /**
     * These delegate to SubsettingsDirections, so those shared actions can also be reached from
     * this screen.
     */
    public fun actionLanguage(): NavDirections = SubsettingsDirections.actionLanguage()

    public fun actionEnvironment(): NavDirections = SubsettingsDirections.actionEnvironment()

    public fun actionPlaybackOptions(): NavDirections = SubsettingsDirections.actionPlaybackOptions()

    public fun actionAccountSettings(): NavDirections = SubsettingsDirections.actionAccountSettings()

    public fun actionDevices(): NavDirections = SubsettingsDirections.actionDevices()

    public fun actionCompanionApp(): NavDirections = SubsettingsDirections.actionCompanionApp()

    public fun actionHelp(): NavDirections = SubsettingsDirections.actionHelp()

    public fun actionProfile(): NavDirections = SubsettingsDirections.actionProfile()

    public fun actionTermsAndConditions(): NavDirections = SubsettingsDirections.actionTermsAndConditions()

    /**
     * profileToEdit has no default and must always be passed, while both flags default to false.
     */
    public fun actionProfileCreate(
      profileEdition: Boolean = false,
      profileCreate: Boolean = false,
      profileToEdit: ProfileDomain
    ): NavDirections = SubsettingsDirections.actionProfileCreate(profileEdition, profileCreate, profileToEdit)

    public fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

    public fun actionFavouritesChannels(): NavDirections =
        SubsettingsDirections.actionFavouritesChannels()
  }
}
