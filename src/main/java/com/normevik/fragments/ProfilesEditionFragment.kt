/*
 * Lists the account's profiles in a grid so the user can create a profile or open one for editing.
 * Each resume resets the view model to IDLE, and the state observer in subscribe turns that into a
 * profile fetch. The fetched list gains an add-more tile while it holds fewer than five profiles.
 * An admin permission check then decides whether every tile or only the logged-in profile's tile
 * shows an edit icon. Tapping a tile opens the profile settings screen, either directly or after a
 * PIN dialog succeeds.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.ProfileSelectorActivity
import com.normevik.adapters.ProfileSelectorAdapter
import com.normevik.databinding.DialogProfilePinBinding
import com.normevik.databinding.FragmentProfilesEditionBinding
import com.normevik.dialogs.CustomProfilePinDialog
import com.normevik.dialogs.ParentalPinDialog
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.profile.PermissionTypes
import com.galnevex.common.domain.profile.ProfilePermissionStatus
import com.galnevex.core.event.observeEventAndUnsubscribe
import com.galnevex.core.viewmodels.ProfileSelectorFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProfilesEditionFragment: FragmentBase<FragmentProfilesEditionBinding>(),
    ProfileSelectorActivity.LoginToCompassListener {

    /**
     * Injected with this fragment as its parameter; in this class it is only handed to
     * ParentalPinDialog.
     */
    private val preferences: PreferenceService by inject{parametersOf(this)}
    private val profileUtilProvider: ProfileUtilProvider by inject()

    override fun getResourceLayout(): Int = R.layout.fragment_profiles_edition

    /**
     * Rebuilt just before each navigate call, so it only holds the most recent destination.
     */
    lateinit var directions: NavDirections

    internal lateinit var viewAdapter: ProfileSelectorAdapter

    private val viewModel: ProfileSelectorFragmentViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        configureRecycler()
        showViewDefaultToolbar("")
    }

    override fun onResume() {
        super.onResume()
        // Resetting to IDLE on every resume makes the state observer reload profiles, so changes
        // made on the settings screen appear on return.
        viewModel.refreshState(ViewState.IDLE)
    }

    private fun configureRecycler() {
        (requireActivity() as ProfileSelectorActivity).showViewDefaultToolbar("")
        with(binding) {
            viewAdapter = ProfileSelectorAdapter(
                clientConfigurationProvider
            ) { profile ->
                if (profile.addMore) {
                    // The add-more tile opens settings in create mode and passes the tile itself
                    // as profileToEdit.
                    directions = ProfilesEditionFragmentDirections.actionEditionToProfileInSettings(profileCreate = true, profileToEdit = profile)
                    findNavController().navigate(directions)
                } else {
                    // The edit flag is checked first, so a profile that cannot be edited shows the
                    // message whatever its PIN is.
                    if (!profile.edit) {
                        (context as ActivityBase<*>).showMessage(R.string.not_allowed_editing)
                    } else if (profile.pin.isNullOrBlank() || profile.pin == "99999") {
                        navigateToEditProfile(profile)
                    } else {
                        // Navigation then happens only from the dialog's success callback.
                        createParentalPinDialog(profile)
                    }
                }
            }

            profileContainerEdition.apply {
                setHasFixedSize(true)
                adapter = viewAdapter
                // Only this configuration swaps in a centred, wrapping Flexbox layout; otherwise
                // the RecyclerView keeps the layout manager it already has.
                if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                    val newLayoutManager = FlexboxLayoutManager(root.context).apply {
                        flexDirection = FlexDirection.ROW
                        flexWrap = FlexWrap.WRAP
                        justifyContent = JustifyContent.CENTER
                        alignItems = AlignItems.CENTER
                    }
                    layoutManager = newLayoutManager
                }
            }
        }
    }

    private fun createParentalPinDialog(profile: ProfileDomain){
        // Both dialog kinds receive navigateToEditProfile as their success callback, so the
        // resulting navigation is the same.
        if (clientConfigurationProvider.getProfileConfiguration().hasCustomDialogs){
            val customProfilePinDialog = CustomProfilePinDialog(false ,profile.name, profile.pin, null, null)
            customProfilePinDialog.createDialog(requireContext(), DialogProfilePinBinding.inflate(layoutInflater, binding.root as ViewGroup, false)) {
                navigateToEditProfile(profile)
            }
        } else {
            ParentalPinDialog(preferences, isPlaying = false, profilePin = profile.pin).createDialog(
                binding.root,
                requireContext(),
                {
                    navigateToEditProfile(profile)
                },
                null
            )
        }
    }

    private fun navigateToEditProfile(profile: ProfileDomain){
        // The view model is told the chosen profile before the fragment leaves this screen.
        viewModel.setProfileId(profile)
        directions = ProfilesEditionFragmentDirections.actionEditionToProfileInSettings(true, profileToEdit = profile)
        findNavController().navigate(directions)
    }

    override fun bindViewModel() {
    }

    override fun subscribe() {
        viewModel.state.observe(this) {
            when (it) {
                // IDLE is the only state that starts a fetch, and onResume produces it.
                ViewState.IDLE -> viewModel.getProfiles()
                ViewState.LOADING -> showLoading()
                ViewState.ERROR -> showErrorMessage(R.string.process_error)
                else -> {}
            }
            // The loader is hidden for every state except LOADING, including IDLE and ERROR.
            if (it !is ViewState.LOADING) {
                hideLoading()
            }
        }

        viewModel.profiles.observe(this) { profiles ->

            val profilesSubscribe = profiles.toMutableList()

            val maxNumberProfiles = "5"
            // The string "5" parses to 5: four profiles give five tiles including add-more, while
            // five profiles give no add-more tile.
            if (profiles.size < maxNumberProfiles.toInt()) {
                profilesSubscribe.add(profileUtilProvider.buildAddMoreProfilesItem(profiles))
            }

            viewAdapter.setItems(profilesSubscribe)
            // With no logged-in profile, the items are still set but no permission check runs, so
            // edit icons are left unchanged.
            ProfileDomain.ProfileLogged.instance?.let { profileLogged ->
                permissionProfileViewModel.checkPermissionProfile(
                    profileLogged,
                    PermissionTypes.PROFILE_IS_ADMIN,
                    profiles
                ).observeEventAndUnsubscribe(viewLifecycleOwner) { response ->
                    if (response == ProfilePermissionStatus.ALLOWED) {
                        // ALLOWED means an admin, so every tile gets an edit icon.
                        viewAdapter.showEditIcon(true)
                    } else {
                        // Non-admins can only edit their own profile's tile.
                        ProfileDomain.ProfileLogged.instance?.let {
                            viewAdapter.showEditIconOnlyOn(it)
                        }
                    }
                    // A full refresh is needed because the icon flags change while the items
                    // themselves stay the same.
                    viewAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun loginToCompass() {
        val profile = ProfileDomain.ProfileLogged.instance
        // The !! throws if this is called while no profile is logged in.
        viewModel.setProfileId(profile!!)
    }
}
