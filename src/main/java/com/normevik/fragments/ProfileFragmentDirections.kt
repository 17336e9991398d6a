/*
 * Builds the NavDirections for each move out of the profile screen, pairing a navigation action id
 * with the Bundle of arguments the destination reads. Three private data classes hold their
 * arguments and build a fresh Bundle each time their arguments getter is read. Moves without
 * arguments use ActionOnlyNavDirections, and the rest delegate to SubsettingsDirections. The class
 * itself cannot be constructed, so callers reach every move through the companion's factory
 * methods.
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

class ProfileFragmentDirections private constructor() {
    /**
     * Arguments for the PIN edition screen; the factory passes all four values explicitly, so
     * these defaults only take effect when the class is constructed directly.
     */
    private data class ActionFromProfileToPinEdition(
        val profileToEdit: ProfileDomain,
        val profileTitle: String? = null,
        val profilePinType: PinOptionType = PinOptionType.PARENTAL_PIN,
        val isNewPin: Boolean = false
    ) : NavDirections {
        /**
         * This id must name an action in the navigation graph whose destination reads the keys
         * written below.
         */
        override val actionId: Int get() = R.id.action_from_profile_to_pin_edition

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
                result.putParcelable("profile_to_edit", this.profileToEdit as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
                result.putSerializable("profile_to_edit", this.profileToEdit as Serializable)
            } else {
                throw UnsupportedOperationException(ProfileDomain::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // putString accepts null, so a null title is stored as a null value under its key
            // rather than being left out.
            result.putString("profile_title", this.profileTitle)
            // Unlike profile_to_edit, this has no throwing branch: if PinOptionType is neither
            // Parcelable nor Serializable, profile_pin_type is left out of the Bundle.
            if (Parcelable::class.java.isAssignableFrom(PinOptionType::class.java)) {
                result.putParcelable("profile_pin_type", this.profilePinType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PinOptionType::class.java)) {
                result.putSerializable("profile_pin_type", this.profilePinType as Serializable)
            }
            result.putBoolean("isNewPin", this.isNewPin)
            return result
        }
    }

    /**
     * Carries only the profile being edited, under the same profile_to_edit key that the other
     * actions use.
     */
    private data class ActionFromProfileToProfileTypes(
        val profileToEdit: ProfileDomain
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_from_profile_to_profile_types

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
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
    }

    /**
     * Builds the same Bundle shape as ActionFromProfileToProfileTypes and differs only in
     * actionId.
     */
    private data class ActionFromProfileToProfileAllowedContent(
        val profileToEdit: ProfileDomain
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_from_profile_to_profile_allowed_content

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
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
    }

    companion object {
        /**
         * Returns the private class typed as NavDirections, so callers see only actionId and
         * arguments; for example, actionFromProfileToPinEdition(profile) yields profile_pin_type
         * PARENTAL_PIN, isNewPin false and a null title.
         */
        fun actionFromProfileToPinEdition(
            profileToEdit: ProfileDomain,
            profileTitle: String? = null,
            profilePinType: PinOptionType = PinOptionType.PARENTAL_PIN,
            isNewPin: Boolean = false
        ): NavDirections = ActionFromProfileToPinEdition(profileToEdit, profileTitle, profilePinType, isNewPin)

        fun actionFromProfileToProfileTypes(profileToEdit: ProfileDomain): NavDirections =
            ActionFromProfileToProfileTypes(profileToEdit)

        fun actionFromProfileToProfileAllowedContent(profileToEdit: ProfileDomain): NavDirections =
            ActionFromProfileToProfileAllowedContent(profileToEdit)

        /**
         * These two moves carry no arguments, so each one's Bundle is empty.
         */
        fun actionFromProfileToParentalRating(): NavDirections =
            ActionOnlyNavDirections(R.id.action_from_profile_to_parental_rating)

        fun actionProfileInSettingsToAvatarsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_in_settings_to_avatarsFragment)

        /**
         * This and the following methods forward to SubsettingsDirections, so their action ids and
         * arguments are defined there, not in this class.
         */
        fun actionLanguage(): NavDirections = SubsettingsDirections.actionLanguage()

        fun actionEnvironment(): NavDirections = SubsettingsDirections.actionEnvironment()

        fun actionPlaybackOptions(): NavDirections = SubsettingsDirections.actionPlaybackOptions()

        fun actionAccountSettings(): NavDirections = SubsettingsDirections.actionAccountSettings()

        fun actionDevices(): NavDirections = SubsettingsDirections.actionDevices()

        fun actionCompanionApp(): NavDirections = SubsettingsDirections.actionCompanionApp()

        fun actionHelp(): NavDirections = SubsettingsDirections.actionHelp()

        fun actionProfile(): NavDirections = SubsettingsDirections.actionProfile()

        fun actionTermsAndConditions(): NavDirections = SubsettingsDirections.actionTermsAndConditions()

        /**
         * Takes the same three values, with the same defaults, as ProfileFragmentArgs, and
         * forwards them unchanged.
         */
        fun actionProfileCreate(
            profileEdition: Boolean = false,
            profileCreate: Boolean = false,
            profileToEdit: ProfileDomain
        ): NavDirections = SubsettingsDirections.actionProfileCreate(profileEdition, profileCreate, profileToEdit)

        fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

        fun actionFavouritesChannels(): NavDirections = SubsettingsDirections.actionFavouritesChannels()
    }
}
