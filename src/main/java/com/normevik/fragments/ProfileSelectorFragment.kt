/*
 * Shows the account's profiles in a recycler and handles taps: a profile with a real PIN opens one
 * of two PIN dialogs before the view model records it, any other profile is recorded at once, and
 * the add-more item picks an unused image and opens profile creation. onStart sets the view model
 * to IDLE, and the state observer turns that into a getProfiles call. The profiles observer fills
 * the adapter and swaps the back callback, using backCallBack, which onViewCreated assigns. When a
 * set-profile status arrives, the fragment stores it, returns to IDLE, navigates to the main
 * screen and finishes the host activity.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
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
import com.normevik.databinding.FragmentProfileSelectorBinding
import com.normevik.dialogs.CustomProfilePinDialog
import com.normevik.dialogs.ParentalPinDialog
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.core.viewmodels.ProfileSelectorFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProfileSelectorFragment : FragmentBase<FragmentProfileSelectorBinding>() {

    companion object {
        fun newInstance() = ProfileSelectorFragment()
    }

    /**
     * Created in configureRecycler; the profiles observer calls setItems on it.
     */
    private lateinit var viewAdapter : ProfileSelectorAdapter
    private val preferences: PreferenceService by inject { parametersOf(this) }
    lateinit var backCallBack : OnBackPressedDispatcher
    /**
     * Keeps the last registered callback so the next profiles emission can remove it, leaving one
     * active.
     */
    private var profilesBackCallback : OnBackPressedCallback? = null

    internal val viewModel: ProfileSelectorFragmentViewModel by viewModel()
    private val profileUtilProvider : ProfileUtilProvider by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        configureRecycler()
        configureListeners()
        configureLayout()
        backCallBack = requireActivity().onBackPressedDispatcher
    }

    override fun bindViewModel() {
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_profile_selector
    }

    private fun configureLayout() {
        // The manage button appears only when the profile configuration enables it in the
        // selector.
        binding.btnManageProfiles.visibility = if (clientConfigurationProvider.getProfileConfiguration().hasManageProfilesInSelector) View.VISIBLE else View.GONE

    }

    override fun onStart() {
        super.onStart()
        // Each start returns to IDLE, which the state observer turns into a fresh getProfiles
        // call.
        viewModel.refreshState(ViewState.IDLE)
    }

    private fun configureListeners() {
        binding.btnManageProfiles.setOnClickListener(View.OnClickListener {
            val navController =
                (requireActivity() as ProfileSelectorActivity).navController

            // Navigates with the host activity's navController rather than findNavController.
            navController.navigate(R.id.action_selector_to_edition)
        })
    }

    private fun configureRecycler() {
        // A tapped item leads to one of three paths: the add-more item opens creation, a
        // PIN-protected profile opens a dialog, and any other profile is selected directly.
        viewAdapter = ProfileSelectorAdapter(clientConfigurationProvider) { profileDomain ->
            if (!profileDomain.addMore) {
                // "99999" marks a profile that needs no PIN
                if (!profileDomain.pin.isNullOrBlank() && profileDomain.pin != "99999") {
                    // The configuration chooses between the custom PIN dialog and
                    // ParentalPinDialog. Either way, setProfileId is passed as the dialog's
                    // callback instead of being called here.
                    if (clientConfigurationProvider.getProfileConfiguration().hasCustomDialogs) {
                        val customProfilePinDialog = CustomProfilePinDialog(name = profileDomain.name, profilePin = profileDomain.pin)
                        customProfilePinDialog.createDialog(requireContext(), DialogProfilePinBinding.inflate(layoutInflater, binding.root as ViewGroup, false)) {
                            viewModel.setProfileId(profileDomain)
                        }
                    } else {
                        val parentalPinDialog =
                            ParentalPinDialog(
                                preferences,
                                false,
                                profileDomain.pin
                            )
                        parentalPinDialog.createDialog(
                            binding.root,
                            requireContext(),
                            {
                                viewModel.setProfileId(profileDomain)
                            },
                            null
                        )
                    }
                } else {
                    // Reached when the PIN is null, blank or "99999".
                    viewModel.setProfileId(profileDomain)
                }
            } else {
                // With ownProfiles still null, the add-more item keeps its existing image.
                // Otherwise the first unused image name becomes both imageName and, once resolved,
                // the image id.
                viewModel.ownProfiles.value?.let {
                    val imagesAvailables = profileUtilProvider.getUnusedImages(it)
                    profileDomain.image = profileUtilProvider.defineImageIdSource(imagesAvailables.first())
                    profileDomain.imageName = imagesAvailables.first()
                }
                // profileCreate = true sends the prepared add-more item to creation as the profile
                // to fill in.
                val action = ProfileSelectorFragmentDirections.actionSelectorToCreateProfile(profileCreate = true, profileToEdit = profileDomain)
                findNavController().navigate(action)
            }
        }

        binding.profileContainer.apply {
            setHasFixedSize(true)
            adapter = viewAdapter
            // Flexbox wraps rows and centres items only for dynamic-content clients. Otherwise
            // layoutManager is left as it was.
            if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                layoutManager = FlexboxLayoutManager(binding.root.context).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.CENTER
                    alignItems = AlignItems.CENTER
                }
            }
        }
    }

    override fun subscribe() {
        viewModel.state.observe(this,  {
            when(it) {
                ViewState.IDLE -> viewModel.getProfiles()
                ViewState.ERROR-> (activity as ActivityBase<*>).showErrorMessage(R.string.process_error)
                ViewState.LOADING -> showLoading()
                else -> {}
            }
            // Every state except LOADING hides the loader, ERROR included.
            if (it !is ViewState.LOADING) {
                hideLoading()
            }
        })

        viewModel.profiles.observe(this,   {
            // An empty emission leaves ownProfiles unchanged.
            if (it.isNotEmpty()) viewModel.setOwnProfiles(it)
            val itemsToShow = it.toMutableList()
            // The add-more tile is appended only below five profiles: three profiles give four
            // items, while five give five items and no tile.
            if (it.size < Integer.parseInt("5")) itemsToShow.add(profileUtilProvider.buildAddMoreProfilesItem(it))
            viewAdapter.setItems(itemsToShow)
            // The whole list is redrawn on each emission.
            viewAdapter.notifyDataSetChanged()
            // On each profiles emission a back callback, tied to this fragment's lifecycle,
            // replaces the previous one. Back finishes the activity unless the logged profile was deleted, in
            // which case the user is told to choose a profile.
            profilesBackCallback?.remove()
            profilesBackCallback = backCallBack.addCallback(this) {
                if (it.isEmpty() && !ProfileSelectorActivity.profileLoggedDeleted) {
                    (requireActivity() as ProfileSelectorActivity).finish()
                } else if (!ProfileSelectorActivity.profileLoggedDeleted && it.isNotEmpty()) {
                    (requireActivity() as ProfileSelectorActivity).finish()
                } else {
                    (requireActivity() as ProfileSelectorActivity).showErrorMessage(R.string.warning_need_to_choose_profile)
                }
            }
        })

        viewModel.restart.observe(this,   {
            // A restart event sends the user to login with the process error message.
            navigator.goToLogin(null,true,getString(R.string.process_error))
        })

        // Unlike the other observers, this one uses viewLifecycleOwner, and it ignores null
        // statuses.
        viewModel.setProfileIdMobileStatus.observe(viewLifecycleOwner,{ status ->
            if (status ==  null) return@observe
            status.run {
                viewModel.setSingleton(status)
            }
            // Resets to IDLE before navigating to main and finishing the activity.
            viewModel.refreshState(ViewState.IDLE)
            (requireActivity() as ProfileSelectorActivity).navController.let {
                it.navigate(R.id.action_selector_to_main)
            }
            (requireActivity() as ProfileSelectorActivity).finish()
        })
    }
}
