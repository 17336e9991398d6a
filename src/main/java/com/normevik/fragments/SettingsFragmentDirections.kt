/*
 * Builds navigation requests for leaving the settings screen: each companion factory wraps a
 * section label and an optional profile in a private NavDirections data class whose action id
 * selects a navigation graph action. When a navigator asks a request for its arguments, the getter
 * packs both values into a new Bundle under fixed keys, storing the profile as Parcelable or
 * Serializable depending on what ProfileDomain implements. The twelve section classes share this
 * shape and differ only in action id and default label, while the reset factory hands off to
 * SettingsDirections. Callers only ever see the NavDirections interface, never the concrete
 * classes.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.normevik.R
import com.normevik.SettingsDirections
import com.galnevex.common.domain.login.ProfileDomain
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; it serves only as a namespace
 * for its companion factories and nested request types.
 */
class SettingsFragmentDirections private constructor() {
  /**
   * Holds the two navigation arguments. As a data class, two instances with the same label and an
   * equal profile compare equal and share a hash code. This default label has to stay in step with
   * the one in actionToLanguage: the factory always passes its own value, so this default only
   * applies when the class is constructed directly inside this file.
   */
  private data class ActionToLanguage(
    val settingsSectionType: String = "LANGUAGES",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    /**
     * Resource id of the graph action; the navigation library rejects the request if the current
     * destination has no action with this id.
     */
    override val actionId: Int = R.id.action_to_language

    /**
     * The getter runs on every read instead of storing a Bundle, so each access returns a new
     * Bundle built from the current field values. Changing a returned Bundle does not affect this
     * request.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The section label is always written, even when it is an empty string; whoever reads the
        // Bundle must use this exact key.
        result.putString("settingsSectionType", this.settingsSectionType)
        // Chooses how to store the profile by inspecting ProfileDomain's class at run time.
        // Parcelable wins when the type implements both interfaces; if it implements neither, the
        // profile key is left out of the Bundle entirely.
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          // The nullable cast lets a null profile through, so the key is still present with a null
          // value. For example, actionToLanguage() yields a Bundle holding settingsSectionType =
          // LANGUAGES and profileToEdit = null.
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          // Serializable path, reached only when ProfileDomain is not Parcelable; a null profile
          // is stored under the key the same way as above.
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  /**
   * Same layout as ActionToLanguage; only the action id and the ACCOUNT_CONFIG default differ. Any
   * change to how arguments are packed must be repeated in every section class, since none of them
   * share code.
   */
  private data class ActionToAccountSettings(
    val settingsSectionType: String = "ACCOUNT_CONFIG",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_account_settings

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  /**
   * Sends the DEVICES label by default; a caller that needs a different label has to pass it
   * through actionToDevices, because this class is private.
   */
  private data class ActionToDevices(
    val settingsSectionType: String = "DEVICES",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_devices

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  private data class ActionToHelp(
    val settingsSectionType: String = "HELP",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_help

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  /**
   * Carries the PROFILES label; the profile argument is packed exactly as in the other section
   * classes, so it only reaches the destination if ProfileDomain is Parcelable or Serializable.
   */
  private data class ActionToProfile(
    val settingsSectionType: String = "PROFILES",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_profile

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  private data class ActionToTermsAndConditions(
    val settingsSectionType: String = "INFO",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_terms_and_conditions

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  /**
   * With the defaults, this request carries the CREATE label and a null profile. Passing a profile
   * yields the same label paired with that profile's stored form.
   */
  private data class ActionSelectorToCreateProfile(
    val settingsSectionType: String = "CREATE",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_selector_to_create_profile

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  private data class ActionToFaq(
    val settingsSectionType: String = "FAQ",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_faq

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  private data class ActionToFavouritesChannels(
    val settingsSectionType: String = "FAVOURITE_CHANNELS",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_favourites_channels

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  /**
   * Default label ENVIRONMENT, sent through action_to_environment; apart from these two values it
   * matches every other section class.
   */
  private data class ActionToEnvironment(
    val settingsSectionType: String = "ENVIRONMENT",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_environment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  private data class ActionToPlaybackOptions(
    val settingsSectionType: String = "PLAYBACK_OPTIONS",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_playback_options

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  /**
   * Last of the section classes; its COMPANION_APP default is repeated in actionToCompanionApp
   * below, so both places must be changed together.
   */
  private data class ActionToCompanionApp(
    val settingsSectionType: String = "COMPANION_APP",
    val profileToEdit: ProfileDomain? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_companion_app

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("settingsSectionType", this.settingsSectionType)
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putParcelable("profileToEdit", this.profileToEdit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
          result.putSerializable("profileToEdit", this.profileToEdit as Serializable?)
        }
        return result
      }
  }

  /**
   * These factories are the only way to obtain the requests from outside, since every section
   * class is private. Each factory forwards both arguments unchanged to its class.
   */
  companion object {
    /**
     * A caller-supplied label is not checked against the default. For example,
     * actionToLanguage("FAQ") still navigates through action_to_language but carries the FAQ
     * label.
     */
    public fun actionToLanguage(
      settingsSectionType: String = "LANGUAGES",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionToLanguage(settingsSectionType, profileToEdit)

    public fun actionToAccountSettings(
      settingsSectionType: String = "ACCOUNT_CONFIG",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionToAccountSettings(settingsSectionType, profileToEdit)

    public fun actionToDevices(
      settingsSectionType: String = "DEVICES",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionToDevices(settingsSectionType, profileToEdit)

    /**
     * Example: actionToHelp(profileToEdit = p) keeps the HELP label and targets action_to_help,
     * with p in the Bundle under profileToEdit.
     */
    public fun actionToHelp(settingsSectionType: String = "HELP", profileToEdit: ProfileDomain? =
        null): NavDirections = ActionToHelp(settingsSectionType, profileToEdit)

    public fun actionToProfile(
      settingsSectionType: String = "PROFILES",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionToProfile(settingsSectionType, profileToEdit)

    public fun actionToTermsAndConditions(
      settingsSectionType: String = "INFO",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionToTermsAndConditions(settingsSectionType, profileToEdit)

    /**
     * Returns the CREATE request typed as NavDirections, so callers cannot tell it apart from the
     * other section requests except by its action id and arguments.
     */
    public fun actionSelectorToCreateProfile(
      settingsSectionType: String = "CREATE",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionSelectorToCreateProfile(settingsSectionType, profileToEdit)

    public fun actionToFaq(settingsSectionType: String = "FAQ", profileToEdit: ProfileDomain? =
        null): NavDirections = ActionToFaq(settingsSectionType, profileToEdit)

    /**
     * Because the request is a data class, calling this twice with the same arguments produces two
     * equal requests.
     */
    public fun actionToFavouritesChannels(
      settingsSectionType: String = "FAVOURITE_CHANNELS",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionToFavouritesChannels(settingsSectionType, profileToEdit)

    public fun actionToEnvironment(
      settingsSectionType: String = "ENVIRONMENT",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionToEnvironment(settingsSectionType, profileToEdit)

    public fun actionToPlaybackOptions(
      settingsSectionType: String = "PLAYBACK_OPTIONS",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionToPlaybackOptions(settingsSectionType, profileToEdit)

    public fun actionToCompanionApp(
      settingsSectionType: String = "COMPANION_APP",
      profileToEdit: ProfileDomain? = null
    ): NavDirections = ActionToCompanionApp(settingsSectionType, profileToEdit)

    /**
     * Unlike the other factories, this one takes no profile, defaults to an empty label, and
     * builds its request through SettingsDirections instead of a class in this file. Its action id
     * and Bundle layout therefore come from there.
     */
    public fun resetSettingsNavigation(settingsSectionType: String = ""): NavDirections =
        SettingsDirections.resetSettingsNavigation(settingsSectionType)
  }
}
