/*
 * Acts as a router with an empty layout. Once its view exists, it reads the "Settings_Section"
 * argument and navigates to the matching settings action; for "CREATE" it first builds the profile
 * to hand to profile creation. Whenever the fragment resumes, it pops the back stack and finishes
 * the host activity if nothing could be popped. navController is set in onViewCreated, before
 * navToSubSettingFragment or onResume use it.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.FragmentEmptyBinding
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.login.ProfileDomain
import org.koin.android.ext.android.inject

class SubSettingsStartFragment : FragmentBase<FragmentEmptyBinding>() {

    /**
     * Assigned in onViewCreated; onResume reads it, so it must not be used before the view is
     * created.
     */
    private lateinit var navController: NavController
    private val profileUtilProvider: ProfileUtilProvider by inject()


    override fun getResourceLayout(): Int = R.layout.fragment_empty
    override fun bindViewModel() {}
    override fun subscribe() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = binding.root.findNavController()

        navToSubSettingFragment()
    }

    private fun navToSubSettingFragment() {
        // A missing argument becomes "", which, like any unlisted value, matches no branch, so no
        // navigation happens.
        when (arguments?.getString("Settings_Section") ?: "") {
            "DEVICES" -> navController.navigate(R.id.action_devices)
            "FAVOURITE_CHANNELS" -> navController.navigate(R.id.action_favourites_channels)
            "COMPANION_APP" -> navController.navigate(R.id.action_companion_app)
            "PROFILES" -> navController.navigate(R.id.action_profile)
            "FAQ" -> navController.navigate(R.id.action_faq)
            "HELP" -> navController.navigate(R.id.action_help)
            "INFO" -> navController.navigate(R.id.action_terms_and_conditions)
            "LANGUAGES" -> navController.navigate(R.id.action_language)
            "PLAYBACK_OPTIONS" -> navController.navigate(R.id.action_playback_options)
            "ACCOUNT_CONFIG" -> navController.navigate(R.id.action_account_settings)
            "CREATE" -> {
                // The fallback profile is built from empty lists and takes the first image
                // getUnusedImages returns; first() throws NoSuchElementException if that list is
                // empty.
                val myFirstAvatar = profileUtilProvider.buildAddMoreProfilesItem(emptyList()).apply {
                    this.imageName = profileUtilProvider.getUnusedImages(emptyList()).first()
                }
                // A passed profile is used only if it is a ProfileDomain; a missing or other-typed
                // value falls back to myFirstAvatar.
                val myProfile =
                    arguments?.getSerializable("Profile_To_Edit") as? ProfileDomain
                        ?: myFirstAvatar
                // The flags are passed as edition false and create true.
                SubSettingsStartFragmentDirections.actionProfileCreate(false, true, myProfile)
                    .apply { navController.navigate(this) }
            }
            "ENVIRONMENT" -> navController.navigate(R.id.action_environment)
        }
    }

    override fun onResume() {
        super.onResume()
        // popBackStack returns false when nothing could be popped, and only then is the host
        // activity finished.
        if (!navController.popBackStack()) {
            (activity as ActivityBase<*>).finish()
        }
    }
}
