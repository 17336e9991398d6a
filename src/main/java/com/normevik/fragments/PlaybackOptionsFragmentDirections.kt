/*
 * Builds the navigation actions that lead away from the playback options screen. A private data
 * class holds one SectionSettings and supplies the selector action id and a new argument Bundle
 * each time it is read. The companion object holds the factories that callers hand to
 * NavController.navigate. Apart from the selector action, every factory delegates to
 * SubsettingsDirections.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.normevik.R
import com.normevik.SubsettingsDirections
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.settings.SectionSettings
import java.io.Serializable

/**
 * The constructor is private, so the class is never instantiated and only its companion members
 * are used.
 */
class PlaybackOptionsFragmentDirections private constructor() {

    private data class ActionFromPlaybackOptionsToPlaybackOptionsSelector(
        val playbackOptionToEdit: SectionSettings
    ) : NavDirections {
        override val actionId: Int get() =
            R.id.action_from_playback_options_to_playback_options_selector

        /**
         * The first check tests the declared SectionSettings class, not the runtime object.
         * Parcelable is tried before Serializable, so a class that implements both is stored as
         * Parcelable.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SectionSettings::class.java)) {
                result.putParcelable("playback_option_to_edit", this.playbackOptionToEdit as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SectionSettings::class.java)) {
                result.putSerializable("playback_option_to_edit", this.playbackOptionToEdit as Serializable)
            } else {
                // The exception is thrown when arguments is read during navigation, not when the
                // action is created.
                throw UnsupportedOperationException("${SectionSettings::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * The returned action is a data class, so two actions built from equal settings compare
         * equal.
         */
        fun actionFromPlaybackOptionsToPlaybackOptionsSelector(
            playbackOptionToEdit: SectionSettings
        ): NavDirections = ActionFromPlaybackOptionsToPlaybackOptionsSelector(
            playbackOptionToEdit
        )

        /**
         * The action id and any arguments come entirely from SubsettingsDirections.
         */
        fun actionLanguage(): NavDirections = SubsettingsDirections.actionLanguage()

        fun actionEnvironment(): NavDirections = SubsettingsDirections.actionEnvironment()

        fun actionPlaybackOptions(): NavDirections = SubsettingsDirections.actionPlaybackOptions()

        fun actionAccountSettings(): NavDirections = SubsettingsDirections.actionAccountSettings()

        fun actionDevices(): NavDirections = SubsettingsDirections.actionDevices()

        fun actionCompanionApp(): NavDirections = SubsettingsDirections.actionCompanionApp()

        fun actionHelp(): NavDirections = SubsettingsDirections.actionHelp()

        fun actionProfile(): NavDirections = SubsettingsDirections.actionProfile()

        fun actionTermsAndConditions(): NavDirections =
            SubsettingsDirections.actionTermsAndConditions()

        /**
         * Both flags default to false, while profileToEdit has no default. A caller that skips the
         * flags must therefore pass profileToEdit by name.
         */
        fun actionProfileCreate(
            profileEdition: Boolean = false,
            profileCreate: Boolean = false,
            profileToEdit: ProfileDomain
        ): NavDirections = SubsettingsDirections.actionProfileCreate(
            profileEdition,
            profileCreate,
            profileToEdit
        )

        fun actionFaq(): NavDirections = SubsettingsDirections.actionFaq()

        fun actionFavouritesChannels(): NavDirections = SubsettingsDirections.actionFavouritesChannels()
    }
}
