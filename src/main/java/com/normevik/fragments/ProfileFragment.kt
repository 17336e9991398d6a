/*
 * Shows one profile for viewing, adding or editing: its name field, avatar, profile type and
 * allowed-content rating, with save and delete actions. onViewCreated picks the mode from the
 * navigation arguments, or from the host activity when there are none, and asks the shared
 * ProfileFragmentViewModel to load a profile. It then wires the layout, clicks and text watchers.
 * The view model's profile LiveData fills the views and stores a ProfileDomain in currentProfile,
 * which the dialogs and the save path edit and pass back through setCurrentProfile. Create, update
 * and delete results arrive as observed events and end in navigateBack, or in the profile selector
 * when the logged-in profile was deleted.
 */
package com.normevik.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.normevik.BuildConfig
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.SubSettingsActivity
import com.normevik.databinding.FragmentProfileBinding
import com.normevik.dialogs.DeleteProfileDialog
import com.normevik.dialogs.MultiOptionsDialog
import com.normevik.utils.ParentalRatingUtils
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.disable
import com.galnevex.common.domain.enable
import com.galnevex.common.domain.getLocaleStringResource
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.login.CreateProfileParams
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.login.UpdateProfileParams
import com.galnevex.common.domain.profile.PermissionTypes
import com.galnevex.common.domain.profile.ProfilePermissionStatus
import com.galnevex.common.domain.show
import com.galnevex.common.domain.toast
import com.galnevex.core.event.observeEvent
import com.galnevex.core.event.observeEventAndUnsubscribe
import com.galnevex.core.viewmodels.ProfileFragmentViewModel
import com.galnevex.core.viewmodels.ProfileSelectorFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Both view models come from Koin's sharedViewModel, so they are scoped to the host activity and
 * shared with other fragments there, including the avatar and type screens this fragment opens.
 */
class ProfileFragment : FragmentBase<FragmentProfileBinding>() {
    private val viewModel: ProfileFragmentViewModel by sharedViewModel()
    private val profileUtilProvider: ProfileUtilProvider by inject()
    private val profileSelectorViewModel: ProfileSelectorFragmentViewModel by sharedViewModel()
    /**
     * Read only when arguments is non-null, because navArgs throws when the fragment has no
     * arguments bundle.
     */
    val args: ProfileFragmentArgs by navArgs()
    lateinit var customToolbar: Toolbar
    /**
     * Mode flags set in onViewCreated. When both are false the screen is read-only and uses the
     * activity's default toolbar; when both are true, adding takes precedence in configureLayout
     * and getDataSuccesfully.
     */
    var isEditing = false
    var isAdding = false
    /**
     * Assigned only by the profile observer in subscribe. The click handlers and result observers
     * below read it, so they rely on the profile LiveData having emitted before they run.
     */
    lateinit var currentProfile: ProfileDomain
    override fun getResourceLayout(): Int {
        return R.layout.fragment_profile
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calls resetProfileName before any profile is loaded, the same call navigateBack makes
        // when leaving.
        viewModel.resetProfileName()
        customToolbar = view.findViewById(R.id.topbar)
        // The load is skipped when this fragment instance already holds a profile, for example
        // when its view is recreated after returning from the avatar screen. Reloading
        // args.profileToEdit then would replace the edits already pushed with setCurrentProfile.
        if (!::currentProfile.isInitialized) {
            if (arguments != null) {
                isAdding = args.profileCreate
                isEditing = args.profileEdition
                viewModel.setCurrentProfile(args.profileToEdit)
            } else {
                // Without arguments, the screen counts as editing only when SubSettingsActivity
                // hosts it, and it never counts as adding.
                isEditing = activity is SubSettingsActivity
                viewModel.setCurrentProfileDefault()
            }
        }
        // The flags must be set before this point, because configureLayout, setTopBar and
        // configureClickListeners all branch on isAdding and isEditing.
        configureLayout()
        configureClickListeners()
        configureTextChangeListeners()
    }

    override fun onResume() {
        super.onResume()
        // Each resume puts the state back to IDLE, which the state observer turns into a
        // getRatings call and a hidden loader.
        viewModel.refreshState(ViewState.IDLE)
    }

    override fun bindViewModel() {
        binding.appResource = appResource
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so each one stops with the view and is
     * registered again when the view is recreated.
     */
    override fun subscribe() {
        with(viewModel) {
            state.observe(viewLifecycleOwner) {
                when (it) {
                    ViewState.IDLE -> {
                        // The ratings observer below then rebuilds the allowed-content label from
                        // the reloaded data.
                        getRatings()
                    }
                    ViewState.ERROR -> {
                        (activity as ActivityBase<*>).showErrorMessage(R.string.process_error)
                    }
                    is ViewState.LOADING -> {
                        showLoading()
                    }
                    else -> {}
                }

                // Only LOADING keeps the loader visible. IDLE, ERROR and every unlisted state fall
                // through to hideLoading.
                if (it is ViewState.LOADING) {
                    return@observe
                }
                hideLoading()
            }

            profile.observe(viewLifecycleOwner) {
                binding.apply {
                    // In dynamic-content mode, the type and rating labels come from string
                    // resources, and the admin check decides whether the delete and type controls
                    // show. The other branch sets only the name and icon, and ParentalRatingUtils
                    // supplies the rating label.
                    if (clientConfigurationProvider.isAppManagerDynamicContent) {
                        profileUserIcon.setImageDrawable(
                            root.resources.getDrawable(
                                it.image, null
                            )
                        )
                        // The name is filled only when the field is empty, so text typed before a
                        // re-emission survives. The non-dynamic branch below always overwrites it.
                        if (etProfile.text.isEmpty()) {
                            etProfile.setText(it.name)
                        }
                        // Looks up a string named profile_ plus the lowercased type, so type Kids
                        // reads profile_kids and a null type reads profile_null. An unknown name
                        // gives identifier 0, getText then throws Resources.NotFoundException, and
                        // the raw type is shown instead.
                        profileTypeTv.text =
                            try {
                                resources.getText(
                                    resources.getIdentifier(
                                        "profile_${it.type?.lowercase()}",
                                        "string",
                                        requireContext().packageName
                                    )
                                )
                            } catch (e: Exception) {
                                it.type
                            }
                        // Uses the same lookup for the rating: pr 12 reads the pr_12 string, and
                        // the raw pr value is shown when no such string exists.
                        allowedType.text =
                            try {
                                resources.getText(
                                    resources.getIdentifier(
                                        "pr_${it.pr}",
                                        "string",
                                        requireContext().packageName
                                    )
                                )
                            } catch (e: Exception) {
                                it.pr
                            }
                        // Without profile types, the delete button is always shown and the type
                        // row is hidden.
                        if (!clientConfigurationProvider.profileConfiguration.hasProfileTypes) {
                            binding.deleteProfile.show()
                            binding.profileTypeLayout.hide()
                        } else {
                            // When profile types exist, an admin profile hides delete and locks
                            // the type row. For other profiles, both are shown only when editing,
                            // or when adding and editing share one layout.
                            permissionProfileViewModel.checkPermissionProfile(it, PermissionTypes.PROFILE_IS_ADMIN, profileSelectorViewModel.ownProfiles.value)
                                .observeEventAndUnsubscribe(viewLifecycleOwner) { permission ->
                                    if (permission == ProfilePermissionStatus.ALLOWED) {
                                        binding.deleteProfile.visibility = View.GONE
                                        binding.profileTypeLayout.disable()
                                    } else {
                                        if (!isAdding || clientConfigurationProvider.profileConfiguration.hasSameAddingAndEditingProfile) {
                                            binding.deleteProfile.visibility = View.VISIBLE
                                            binding.profileTypeLayout.enable()
                                        }
                                    }
                                }
                        }
                    } else {
                        etProfile.setText(it.name)
                        profileUserIcon.setImageDrawable(
                            root.resources.getDrawable(
                                it.image, null
                            )
                        )
                    }
                }
                // Each emission builds a new ProfileDomain from the value. The dialogs, avatar
                // click and save path then change this object rather than the LiveData value.
                currentProfile = ProfileDomain(it)
            }

            stateDelete.observe(viewLifecycleOwner) {
                // The handler acts only when contentIfNotHandled returns content and the status
                // equals the exact string SUCCESS. Any other status keeps the screen open and
                // shows no message here.
                it.contentIfNotHandled?.let {
                    if (it.response.status == "SUCCESS") {
                        // Deleting the logged-in profile destroys the ProfileLogged singleton and
                        // opens the profile selector. Deleting any other profile, or deleting with
                        // nobody logged in, only goes back.
                        if(ProfileDomain.ProfileLogged.instance != null) {
                            if (ProfileDomain.ProfileLogged.instance?.id == currentProfile.id) {
                                ProfileDomain.ProfileLogged.destroy()
                                navigator.goToProfileSelector("PROFILE_LOGGED_DELETED", true, true)
                            }
                            else {
                                navigateBack()
                            }
                        }
                        else {
                            navigateBack()
                        }
                    }
                }
            }

            stateUpdate.observeEvent(viewLifecycleOwner) {
                if (it.response.status == "SUCCESS") {
                    // When the updated profile is the logged-in one, the typed name is copied into
                    // currentProfile and handed to setSingleton before the screen leaves.
                    if (currentProfile.id == ProfileDomain.ProfileLogged.instance?.id) {
                        currentProfile.name = binding.etProfile.text.toString()
                        viewModel.setSingleton(currentProfile)
                    }
                    navigateBack()
                }
            }

            stateCreate.observeEvent(viewLifecycleOwner) {
                // A failed create keeps the screen open so the user can retry.
                if (it.response.status == "SUCCESS") {
                    navigateBack()
                }
            }

            ratings.observe(viewLifecycleOwner) {
                // In non-dynamic mode the label is rebuilt from getPr. A null context makes the
                // let return null, which leaves the label empty.
                if (!clientConfigurationProvider.isAppManagerDynamicContent) {
                    binding.allowedType.text =
                        context?.let { context -> ParentalRatingUtils.valToLabel(viewModel.getPr(), context) }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        (requireActivity() as? ActivityBase<*>)?.hideKeyboard()
    }

    companion object {
        /**
         * Creates the fragment without arguments, so onViewCreated takes the default-profile path.
         */
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    private fun configureLayout() {
        if (!clientConfigurationProvider.isAppManagerDynamicContent) {
            binding.allowedType.text =
                context?.let { ParentalRatingUtils.valToLabel(viewModel.getPr(), it) }
        }
        // When save is not in the toolbar, the bottom button is shown but enabled only while
        // editing. In add mode, the text watcher enables it once the name is non-blank.
        if (!clientConfigurationProvider.profileConfiguration.hasProfileSaveButtonInToolbar) {
            binding.btnSaveChanges.visibility = View.VISIBLE
            binding.btnSaveChanges.isEnabled = isEditing
        }
        // Adding and editing both unlock the name field and show the type row. Editing also
        // disables the type row, which the profile observer may enable again for a non-admin
        // profile.
        if (isAdding) {
            binding.profileTypeLayout.visibility = View.VISIBLE
            binding.editIcon.visibility = View.VISIBLE
            binding.etProfile.hint = resources.getString(R.string.new_profile_placeholder)
            binding.etProfile.isEnabled = true
        } else if (isEditing) {
            binding.profileTypeLayout.visibility = View.VISIBLE
            binding.editIcon.visibility = View.VISIBLE
            binding.etProfile.isEnabled = true
            binding.profileTypeLayout.disable()
        }
        setTopBar()
        // This runs after the mode branches, so in non-dynamic mode the type row ends up hidden
        // whatever they set.
        if (!clientConfigurationProvider.isAppManagerDynamicContent) {
            binding.profileTypeLayout.visibility = View.GONE
        }
    }

    private fun setTopBar() {
        if (isEditing || isAdding) {
            binding.apply {
                // When adding and editing share a layout, both use one title. Otherwise editing
                // shows PROFILE and adding shows new_profile.
                val title: String = if (clientConfigurationProvider.profileConfiguration.hasSameAddingAndEditingProfile) {
                    resources.getString(R.string.profile_fragment_title)
                } else if (isEditing) {
                    resources.getString(R.string.PROFILE)
                } else resources.getString(R.string.new_profile)
                toolbarBackButton.topbarLayout.visibility = View.VISIBLE
                toolbarBackButton.toolbarTitle.visibility = View.VISIBLE
                toolbarBackButton.toolbarTitle.text = title
                toolbarBackButton.saveChanges.visibility =
                    if (clientConfigurationProvider.profileConfiguration.hasProfileSaveButtonInToolbar) View.VISIBLE else View.GONE
                // This runs the same validation and request as the bottom button. The listener is
                // attached even when the toolbar button is hidden.
                toolbarBackButton.saveChanges.apply {
                    setOnClickListener {
                        getDataSuccesfully()
                    }
                }
                toolbarBackButton.backButtonToolbar.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        navigateBack()
                    }
                }
            }
        } else {
            // Read-only mode installs the fragment's topbar as the activity action bar. The hard
            // cast requires an ActivityBase host.
            binding.toolbarBackButton.topbar.apply {
                (requireActivity() as ActivityBase<*>).setSupportActionBar(this)
                (requireActivity() as ActivityBase<*>).showViewDefaultToolbar(R.string.PROFILE)
            }
        }
    }

    private fun configureTextChangeListeners() {
        binding.apply {
            etProfile.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // In add mode, the save button follows the text: an empty or whitespace-only
                    // name keeps it disabled. In edit mode, it keeps the state configureLayout
                    // gave it.
                    if (isAdding) {
                        btnSaveChanges.isEnabled = !s
                            .toString()
                            .isBlank()
                    }
                    if (clientConfigurationProvider.profileConfiguration.hasCancelButtonOnProfileName) {
                        // The elvis operator binds tighter than !=, so the text is compared with
                        // the stored name, or with empty text when no profile has loaded. The
                        // cancel control shows only while the two differ.
                        binding.layoutCancelButton.cancelButtonContainer.visibility = if (s.toString() != viewModel.profile.value?.name ?: "") View.VISIBLE else View.GONE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }
    }

    private fun configureClickListeners() {
        binding.apply {
            binding.btnSaveChanges.setOnClickListener {
                getDataSuccesfully()
            }
            // Both the cancel icon and its text restore the stored name. Losing focus hides the
            // control, and gaining focus shows it again only when the text differs from the stored
            // name.
            if (clientConfigurationProvider.profileConfiguration.hasCancelButtonOnProfileName) {
                layoutCancelButton.cancelButton.setOnClickListener {
                    etProfile.setText(viewModel.profile.value?.name ?: "")
                }
                layoutCancelButton.cancelText.setOnClickListener {
                    etProfile.setText(viewModel.profile.value?.name ?: "")
                }
                etProfile.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        layoutCancelButton.cancelButtonContainer.visibility = View.GONE
                    } else {
                        if (etProfile.text.toString() != viewModel.profile.value?.name ?: "") {
                            layoutCancelButton.cancelButtonContainer.visibility = View.VISIBLE
                        }

                    }
                }
            }
            // Before the avatar picker opens, a non-blank typed name is written into
            // currentProfile and pushed to the view model, so the name is kept while the user
            // picks an avatar.
            if (isEditing || isAdding) {
                profileUserIcon.setOnClickListener {
                    if (!binding.etProfile.text.isBlank()) {
                        currentProfile.name = binding.etProfile.text.toString()
                        viewModel.setCurrentProfile(currentProfile)
                    }
                    root.findNavController().navigate(R.id.action_profile_in_settings_to_avatarsFragment)
                }
            }
            // Non-dynamic mode opens the parental-rating screen. Dynamic mode offers the type and
            // allowed content either as separate screens or as dialogs, depending on
            // hasProfileFieldsInNewFragment.
            if (!clientConfigurationProvider.isAppManagerDynamicContent) {
                binding.allowedContent.setOnClickListener {
                    it.findNavController()
                        .navigate(R.id.action_from_profile_to_parental_rating)
                }
            } else {
                binding.profileTypeLayout.setOnClickListener {
                    if (clientConfigurationProvider.profileConfiguration.hasProfileFieldsInNewFragment) {
                        val action = ProfileFragmentDirections.actionFromProfileToProfileTypes(
                            currentProfile)
                        findNavController().navigate(action)
                    } else {
                        // Admin profiles choose from ADMIN_PROFILE_TYPES and other profiles from
                        // PROFILE_TYPES. A cancel label is appended to a mutable copy as the last
                        // option.
                        permissionProfileViewModel.checkPermissionProfile(currentProfile, PermissionTypes.PROFILE_IS_ADMIN, profileSelectorViewModel.ownProfiles.value)
                            .observeEventAndUnsubscribe(viewLifecycleOwner) { status ->
                                val profileTypes = (if (status == ProfilePermissionStatus.ALLOWED) BuildConfig.ADMIN_PROFILE_TYPES else BuildConfig.PROFILE_TYPES)
                                    .toMutableList()
                                profileTypes.add(getString(R.string.cancel))
                                showProfileTypeDialog(profileTypes, status == ProfilePermissionStatus.ALLOWED)
                            }
                    }
                }

                binding.allowedContent.setOnClickListener {
                    if (clientConfigurationProvider.profileConfiguration.hasProfileFieldsInNewFragment) {
                        val action = ProfileFragmentDirections.actionFromProfileToProfileAllowedContent(
                            currentProfile)
                        findNavController().navigate(action)
                    } else {
                        // The options depend on the profile's type label. If it equals the
                        // profile_kids string, the KIDS_ALLOWED_CONTENTS codes are used; otherwise
                        // PROFILE_ALLOWED_CONTENTS. Each code becomes its pr_ string, or stays raw
                        // when that string is missing, and is added to profileTypes through also.
                        val profileTypes: MutableList<String> = mutableListOf()
                        try {
                            resources.getText(
                                resources.getIdentifier(
                                    "profile_${currentProfile.type?.lowercase()}",
                                    "string",
                                    requireContext().packageName
                                )
                            ).toString()
                        } catch (e: Exception) {
                            currentProfile.type
                        }.also {
                            if (it == getString(R.string.profile_kids)) {
                                BuildConfig.KIDS_ALLOWED_CONTENTS.map {
                                    try {
                                        resources.getText(
                                            resources.getIdentifier(
                                                "pr_${it}",
                                                "string",
                                                requireContext().packageName
                                            )
                                        ).toString()
                                    } catch (e: Exception) {
                                        it
                                    }.also { profileTypes.add(it) }
                                }
                            } else BuildConfig.PROFILE_ALLOWED_CONTENTS.map {
                                try {
                                    resources.getText(
                                        resources.getIdentifier(
                                            "pr_${it}",
                                            "string",
                                            requireContext().packageName
                                        )
                                    ).toString()
                                } catch (e: Exception) {
                                    it
                                }.also { profileTypes.add(it) }
                            }
                        }
                        profileTypes.add(getString(R.string.cancel))
                        MultiOptionsDialog(
                            resources.getString(R.string.allowed_content), profileTypes
                        )
                            .createDialog(
                                binding.root.context
                            ) {
                                // The chosen label is mapped back to a code by comparing it with
                                // the pr_12, pr_7 and pr_11 strings. For example, choosing the
                                // pr_7 text stores 7, and any other label stores 12.
                                currentProfile.pr = when (it) {
                                    getString(R.string.pr_12) -> "12"
                                    getString(R.string.pr_7) -> "7"
                                    getString(R.string.pr_11) -> "11"
                                    else -> "12"
                                }
                                // A non-blank typed name is copied first, so the profile handed to
                                // the view model carries the current text rather than the last
                                // loaded name.
                                if (!binding.etProfile.text.isBlank()) {
                                    currentProfile.name = binding.etProfile.text.toString()
                                }
                                viewModel.setCurrentProfile(currentProfile)
                            }
                    }
                }
            }
            deleteProfile.setOnClickListener {
                // Outside edit mode, including add mode, the delete button only goes back. In edit
                // mode with profile types, an admin profile gets a toast instead of the
                // confirmation dialog.
                if (!isEditing) {
                    navigateBack()
                } else {
                    if (!clientConfigurationProvider.profileConfiguration.hasProfileTypes) {
                        onDeleteClick()
                    } else {
                        permissionProfileViewModel.checkPermissionProfile(currentProfile, PermissionTypes.PROFILE_IS_ADMIN, profileSelectorViewModel.ownProfiles.value)
                            .observeEventAndUnsubscribe(viewLifecycleOwner) {
                                    if (it == ProfilePermissionStatus.ALLOWED) {
                                        toast(getString(R.string.cannot_delete_admin_profile))
                                    } else {
                                        onDeleteClick()
                                    }
                                }
                    }
                }
            }
        }
    }

    private fun onDeleteClick() {
        // Builds the confirmation dialog around the profile name and stretches it to full width.
        // Its buttons are looked up and wired only after show().
        DeleteProfileDialog().createDialog(requireContext(), currentProfile.name).apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            show()
            // In this dialog the btCancel button confirms the deletion
            findViewById<Button>(R.id.btCancel).apply {
                setOnClickListener {
                    // The outcome comes back through the stateDelete observer in subscribe, which
                    // decides where to navigate.
                    viewModel.deleteProfile(currentProfile.id)
                    dismiss()
                }
            }
            findViewById<Button>(R.id.btAccept).apply {
                setOnClickListener {
                    dismiss()
                }
            }
            // When adding and editing share a layout, the button that deletes gets the alert style
            // and the other gets the transparent style.
            if (clientConfigurationProvider.profileConfiguration.hasSameAddingAndEditingProfile) {
                styles.applyAlertButtonStyle(findViewById(R.id.btCancel))
                styles.applyButtonTransparentStyle(findViewById(R.id.btAccept))
            }
        }
    }

    private fun showProfileTypeDialog(profileTypes: List<String>, isAllowed: Boolean) {
        MultiOptionsDialog(resources.getString(R.string.choose_profile_type_message), profileTypes)
            .createDialog(
                    binding.root.context
            ) {
                // The type is stored as the English text of the matching string resource, so the
                // stored value does not depend on the device language. Any label other than
                // classic or kids stores the normal type.
                currentProfile.type = when (it) {
                    getString(R.string.profile_classic) -> getLocaleStringResource(Locale.ENGLISH, 
                        R.string.profile_classic,
                        binding.root.context
                    )
                    getString(R.string.profile_kids) -> getLocaleStringResource(Locale.ENGLISH, 
                        R.string.profile_kids,
                        binding.root.context
                    )
                    else -> getLocaleStringResource(Locale.ENGLISH, 
                        R.string.profile_normal,
                        binding.root.context
                    )
                }
                if (!isAllowed) {
                    // Non-admin profiles are given the code of the second
                    // PROFILE_ALLOWED_CONTENTS entry. A missing string or a list with fewer than
                    // two entries throws here, and the catch keeps the current pr.
                    try {
                        resources.getText(
                            resources.getIdentifier(
                                "pr_${BuildConfig.PROFILE_ALLOWED_CONTENTS[1]}",
                                "string",
                                requireContext().packageName
                            )
                        ).toString()
                        BuildConfig.PROFILE_ALLOWED_CONTENTS[1]
                    } catch (e: Exception) {
                        currentProfile.pr
                    }.also { currentProfile.pr = it }
                }
                // A non-blank typed name is copied before the profile is pushed, so text typed
                // before the dialog opened is kept.
                if (!binding.etProfile.text.isBlank()) {
                    currentProfile.name = binding.etProfile.text.toString()
                }
                viewModel.setCurrentProfile(currentProfile)
            }
    }

    /**
     * Validates the typed name and sends a create or update request, returning true only when one
     * was sent. A blank name, or one longer than the input_profile_name_max_length integer, gets
     * the error background and a message instead. When neither mode flag is set, nothing is sent.
     * A null type, pr or pin is sent as an empty string.
     */
    private fun getDataSuccesfully(): Boolean {
        var result = false
        val name = binding.etProfile.text.toString()
        val profile = currentProfile
        // profile and currentProfile are the same object, and this runs before validation, so even
        // a rejected save rewrites currentProfile.imageName through getAvatarName.
        profile.imageName = profileUtilProvider.getAvatarName(profile.imageName ?: "")
        if (name.isBlank()) {
            binding.etProfile.background = styles.backgroundKOInputStyle()
            (context as ActivityBase<*>).showErrorMessage(R.string.empty_name)
        } else if (name.isNotEmpty() && name.length > binding.root.context.resources.getInteger(R.integer.input_profile_name_max_length)) {
            binding.etProfile.background = styles.backgroundKOInputStyle()
            (context as ActivityBase<*>).showErrorMessage(R.string.user_name_too_long)
        } else if (name.isNotEmpty() && isAdding) {
            viewModel.createProfile(
                    CreateProfileParams(
                            profile.imageName!!,
                            name,
                            profile.type ?: "",
                            profile.pr ?: "",
                            profile.pin ?: ""
                    )
            )
            result = true
        } else if (name.isNotEmpty() && isEditing) {
            viewModel.updateProfile(
                    UpdateProfileParams(
                            profile.id,
                            profile.imageName!!,
                            name,
                            profile.type ?: "",
                            profile.pr ?: "",
                            profile.pin ?: ""
                    )
            )
            result = true
        }
        return result
    }

    /**
     * Clears the view model's name first. Inside SubSettingsActivity it leaves through the
     * activity's back handling and then resets the selector view model to IDLE; in any other host
     * it pops this fragment off the navigation back stack.
     */
    private fun navigateBack() {
        viewModel.resetProfileName()
        if (activity is SubSettingsActivity) {
            (activity as SubSettingsActivity).onBackPressed()
            profileSelectorViewModel.refreshState(ViewState.IDLE)
        } else {
            binding.root.findNavController().popBackStack()
        }
    }
}
