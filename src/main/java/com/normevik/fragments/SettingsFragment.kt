/*
 * Drives the settings screen, with one list of settings entries and one rail of profiles, and
 * routes taps on either to navigation, PIN dialogs, preference writes or logout. Data comes from
 * SettingsFragmentViewModel through the LiveData observers registered in subscribe(). An IDLE
 * state triggers fetching settings, and profiles too when login bypass is on, and the results are
 * filtered before they reach the two adapters. Those adapters are lateinit and created in
 * configureRecycler(), so they must exist before any observer delivers a list. Logout can start
 * from the dialog, from the LOG_OUT state or from ProfileHelper.accountDeleted, which subscribe()
 * sets and onDestroyView() resets.
 */
package com.normevik.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.MainActivity
import com.normevik.adapters.ProfileSelectorAdapter
import com.normevik.adapters.SettingsAdapter
import com.normevik.databinding.DialogProfilePinBinding
import com.normevik.databinding.FragmentSettingsBinding
import com.normevik.dialogs.CustomProfilePinDialog
import com.normevik.dialogs.LogoutDialog
import com.normevik.dialogs.ParentalPinDialog
import com.normevik.platform.ProfileRailDecorator
import com.normevik.utils.RemoteControlUtils
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.authentication.HaloAuthInterface
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.profile.ProfileHelper
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.viewmodels.SettingsFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingsFragment : FragmentBase<FragmentSettingsBinding>() {
    companion object {
        fun newInstance() = SettingsFragment()
    }

    private var shouldRefresh = false
    /**
     * Both adapters are assigned only in configureRecycler(); reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewAdapter: SettingsAdapter
    private lateinit var viewAdapterProfiles: ProfileSelectorAdapter
    internal val viewModel: SettingsFragmentViewModel by viewModel()
    /**
     * Resolved lazily by Koin, so the activity passed as a parameter is whatever the fragment is
     * attached to at the first access.
     */
    private val preferences: PreferenceService by inject { parametersOf(activity) }
    /**
     * When false, the settings observer strips the MODIFY_PIN section from ACCOUNT_CONFIG; the
     * isAdminProfile observer updates it and refetches settings so the filter is applied again.
     */
    private var isAdminProfile = false
    private val profileUtilProvider: ProfileUtilProvider by inject()
    private val configurationProvider: ClientConfigurationProvider by inject()
    private val mkAnalytics: IAnalytic by inject()

    override fun bindViewModel() {
        binding.appResource = appResource
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The recycler is configured first so the adapters exist before displayProfiles() and any
        // observer touch the views or lists.
        super.onViewCreated(view, savedInstanceState)
        configureRecycler()
        configureActionButtons()
        configureClickListeners()
        binding.versionDisplay.text =
            resources.getString(R.string.version) + " 7.12.1"
        setToolbarLogo()
        setCheckedNavigation(R.id.settings)
        changeTopBar("menu_settings")
        displayProfiles()
        // The block runs once per view creation, after the fragment first reaches RESUMED; posting
        // IDLE makes the state observer reload settings and profiles.
        lifecycleScope.launchWhenResumed {
            viewModel.refreshState(ViewState.IDLE)
            displayProfiles()
        }
    }

    /**
     * Only shows the profile rail and its button; hiding them is left to the profiles observer
     * when the fetched list is empty.
     */
    private fun displayProfiles() {
        val preference = preferences.getPreference(PreferenceService.TOKEN)
        val isLogged = preference?.isNotEmpty() == true
        if (clientConfigurationProvider.hasLoginBypass()) {
            binding.profilesContainer.isVisible = true
            binding.btnManageProfiles.isVisible = true
        }
    }

    private fun configureClickListeners() {
        binding.btnManageProfiles.setOnClickListener {
            navigator.goToProfileSelector(
                "PROFILE_EDITION_FROM_SETTINGS",
                true,
                false,
            )
        }
    }

    /**
     * The cast buttons are always hidden, and the remote control is set up here unconditionally;
     * onResume repeats the setup only when a remote-control preference flag is true.
     */
    private fun configureActionButtons() {
        binding.fakeCastButton.isVisible = false
        binding.castButton.isVisible = false
        RemoteControlUtils.setupDefaultRemoteControl(
            binding.settingsRemoteControl,
            findNavController(),
            ConfigurationProviderInstance.preferenceService
        )
    }

    private fun configureRecycler() {
        val llm = LinearLayoutManager(context)
        // The adapter starts from the stored PLAYBACK_WIFI value, defaulting to false, and every
        // tapped entry is dispatched through performNavigation().
        viewAdapter = SettingsAdapter(preferences.getPreference("PLAYBACK_WIFI", false)) {
            performNavigation(it)
        }
        // The tap handler has three cases: a PIN-protected profile opens a PIN dialog and selects
        // the profile only on success, the add-more item opens profile creation, and anything else
        // is selected directly. For example, pin "1234" with hasCustomDialogs false opens
        // ParentalPinDialog, while a null pin calls setProfile at once.
        viewAdapterProfiles = ProfileSelectorAdapter(
            clientConfigurationProvider,
            true,
            fromSettings = true
        ) { profile ->
            // "99999" is treated as a profile without PIN
            if (!profile.addMore && !profile.pin.isNullOrBlank() && profile.pin != "99999") {
                if (clientConfigurationProvider.profileConfiguration.hasCustomDialogs) {
                    CustomProfilePinDialog(name = profile.name, profilePin = profile.pin).createDialog(
                        requireContext(),
                        DialogProfilePinBinding.inflate(layoutInflater, binding.root as ViewGroup, false)
                    ) {
                        viewModel.setProfile(profile)
                    }
                } else {
                    ParentalPinDialog(
                        preferences,
                        false,
                        profile.pin
                    ).createDialog(
                        binding.root,
                        requireContext(),
                        {
                            viewModel.setProfile(profile)
                        },
                        null
                    )
                }
            } else if (profile.addMore) {
                // The add-more item itself is passed on as profileToEdit.
                val action = SettingsFragmentDirections.actionSelectorToCreateProfile(
                    profileToEdit = profile
                )
                binding.root.findNavController().navigate(action)
            } else {
                viewModel.setProfile(profile)
            }
        }
        binding.profilesContainer.apply {
            // getDimension returns pixels as a float; toInt truncates it to whole pixels for the
            // spacing.
            val itemDecoration = ProfileRailDecorator(
                resources.getDimension(R.dimen.profile_containers_spacing).toInt()
            )
            addItemDecoration(itemDecoration)
            setHasFixedSize(true)
            adapter = viewAdapterProfiles
        }

        binding.settingsContainer.apply {
            setHasFixedSize(true)
            layoutManager = llm
            adapter = viewAdapter
        }
    }

    /**
     * Runs on each viewModel.navigation event. With hasStartEvent it sets MainActivity.firstLoad
     * and opens live TV; otherwise it resets the bottom bar and returns home, and the cast throws
     * if the host is not a MainActivity.
     */
    private fun navigate() {
        if (clientConfigurationProvider.profileConfiguration.hasStartEvent) {
            MainActivity.firstLoad = true
            findNavController().navigate(R.id.live_tv)
        } else {
            (activity as MainActivity).navigationUtils.changeBottomIcon()
            (activity as MainActivity).navigationUtils.resetGoToHome()
        }
    }

    /**
     * Dispatches on the Settings.name string; names not matched, and those with empty branches, do
     * nothing.
     */
    private fun performNavigation(settingsSection: Settings) {
        when (settingsSection.name) {
            "ENVIRONMENT" -> binding.root.findNavController().navigate(R.id.action_to_environment)
            "HELP" -> {
                binding.root.findNavController().navigate(R.id.action_to_help)
            }
            "FAQ" -> {
                binding.root.findNavController().navigate(R.id.action_to_faq)
            }
            "LOGOUT" -> {
                showLogoutDialog()
            }
            "LANGUAGES" -> {
                binding.root.findNavController().navigate(R.id.action_to_language)
            }
            "LOGIN" -> {
                navigator.goToLogin(null)
            }
            "REGISTER" -> {
                navigator.goToWebView(null)
            }
            "COMPANION_APP" -> {
                binding.root.findNavController().navigate(R.id.action_to_companion_app)
            }
            "PROFILES" -> {
                val profile = ProfileDomain.ProfileLogged.instance
                // The PIN is asked only when askPinOnEdit is on, a profile is logged in, and its
                // pin is neither blank nor the no-PIN value; otherwise the profile screen opens
                // directly.
                if (profile != null && clientConfigurationProvider.profileConfiguration.askPinOnEdit && !profile.pin.isNullOrBlank() && profile.pin != "99999") {
                    CustomProfilePinDialog(name = profile.name, profilePin = profile.pin).createDialog(
                        requireContext(),
                        DialogProfilePinBinding.inflate(layoutInflater, binding.root as ViewGroup, false)
                    ) {
                        binding.root.findNavController().navigate(R.id.action_to_profile)
                    }
                } else {
                    binding.root.findNavController().navigate(R.id.action_to_profile)
                }
            }
            "ACCOUNT_CONFIG" -> {
                binding.root.findNavController().navigate(R.id.action_to_account_settings)
            }
            "INFO" -> {
                binding.root.findNavController().navigate(R.id.action_to_terms_and_conditions)
            }
            "SUPPORT_LINK" -> {
                launchSupportIntent(settingsSection.uri)
            }
            "DEVICES" -> {
                binding.root.findNavController().navigate(R.id.action_to_devices)
            }
            "FAVOURITE_CHANNELS" -> {
                binding.root.findNavController().navigate(R.id.action_to_favourites_channels)
            }
            "DOWNLOADS" -> {
            }
            "PLAYBACK_OPTIONS" -> {
                binding.root.findNavController().navigate(R.id.action_to_playback_options)
            }
            "WIFI" -> {
                // findViewById on the root returns the first view found with setting_switch, so if
                // several list rows carry that id, the first one found is the one read.
                preferences.savePreference(
                    "PLAYBACK_WIFI",
                    binding.root.findViewById<AppCompatToggleButton>(R.id.setting_switch).isChecked
                )
            }
            "NOTIFICATIONS" -> {
            }
            "SUBSCRIPTIONS" -> {
            }
            "RECORDINGS" -> {
                navigator.goToGeneralRecordings()
            }
            else -> {
            }
        }
    }

    private fun launchSupportIntent(uri: String?) {
        // A null uri opens nothing.
        if (uri != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            startActivity(intent)
        }
    }

    /**
     * Accept has three outcomes: the first login type with a non-empty SSOUrl in the stored
     * environment only calls doLogout; otherwise the second login type logs out the injected auth
     * service and then calls doLogout; with neither, the dialog just closes.
     */
    private fun showLogoutDialog() {
        val logoutDialog = LogoutDialog()
        val dialog = logoutDialog.createDialog(requireContext())
        // Cancel is shown only when hasProfileSaveButtonInToolbar is true.
        dialog.findViewById<View>(R.id.btCancel).isVisible =
            configurationProvider.profileConfiguration.hasProfileSaveButtonInToolbar
        dialog.findViewById<Button>(R.id.btAccept).setOnClickListener {
            if (clientConfigurationProvider.hasEvergentLogin() && !preferences.getEnvironment()?.value?.toEnvironmentItem()?.SSOUrl.isNullOrEmpty()) {
                viewModel.doLogout()
                dialog.dismiss()
                return@setOnClickListener
            }
            if (clientConfigurationProvider.hasHaloLogin()) {
                // A local Koin delegate, resolved only when authService is first used on the next
                // line.
                val authService: HaloAuthInterface by inject()
                authService.logout()
                viewModel.doLogout()
            }
            dialog.dismiss()
        }
        // The title height is set in pixels before the dialog is shown.
        dialog.findViewById<LinearLayout>(R.id.layoutTitle).layoutParams.height = 200
        dialog.show()
        // The accept button style is applied after show().
        styles.applyAlertButtonStyle(dialog.findViewById(R.id.btAccept))
    }

    private fun setToolbarLogo() {
        // Without a context, or with a null or empty image address, the logo is left unchanged.
        val imageUri = context?.let { appResource.getImage(it.getString(R.string.toolbar)) }
        if (!imageUri.isNullOrEmpty()) {
            imageUri.let { imageUrl ->
                binding.toolbarLogo.bindImageFromUrl(imageUrl)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadText()
        val isLogged = preferences.getPreference(PreferenceService.TOKEN)?.isNotEmpty() == true
        // The remote control is rebuilt only when REMOTE_CONTROL or SHOUlD_SHOW_REMOTE_CONTROL is
        // true, each defaulting to false.
        if (preferences.getPreference(
                PreferenceService.REMOTE_CONTROL,
                false
            ) || preferences.getPreference(PreferenceService.SHOUlD_SHOW_REMOTE_CONTROL, false)
        ) {
            RemoteControlUtils.setupDefaultRemoteControl(
                binding.settingsRemoteControl,
                findNavController(),
                ConfigurationProviderInstance.preferenceService
            )
        }

        binding.versionDisplay.text =
            resources.getString(R.string.version) + " 7.12.1"
        // Reapplies layout direction on every resume so a language change made on another screen
        // is reflected here.
        rtlUtils.refreshDirection(binding.root)
        shouldRefresh = false
    }

    override fun onStop() {
        super.onStop()
        shouldRefresh = true
    }

    override fun onDestroyView() {
        // Replaces the global callback with a no-op so that an account deletion after this view is
        // gone no longer calls this fragment's logout().
        ProfileHelper.accountDeleted = {}
        super.onDestroyView()
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_settings
    }

    private fun loadText() {
        binding.manageProfilesText.setText(R.string.manage_profiles)
    }

    override fun subscribe() {
        viewModel.navigation.observe(viewLifecycleOwner) {
            navigate()
        }
        // Every state except LOADING and LOG_OUT hides the loader afterwards, so a spinner shown
        // for LOADING stays up until a later state arrives.
        viewModel.state.observe(viewLifecycleOwner) { state: ViewState ->
            when (state) {
                is ViewState.IDLE -> {
                    val preference = preferences.getPreference(PreferenceService.TOKEN)
                    val isLogged = preference?.isNotEmpty() == true
                    viewModel.getSettings()
                    if (clientConfigurationProvider.hasLoginBypass()) {
                        viewModel.getProfiles()
                    }
                }
                is ViewState.ERROR -> {
                    // The error message is suppressed when the client has a no-WiFi screen.
                    if (!clientConfigurationProvider.hasNoWifiScreen())
                        (activity as ActivityBase<*>).showErrorMessage(R.string.process_error)
                }
                ViewState.LOADING -> {
                    this.showLoading()
                }
                ViewState.LOG_OUT -> {
                    logout()
                }
                else -> {}
            }
            if (state !is ViewState.LOADING && state !is ViewState.LOG_OUT) {
                this.hideLoading()
            }
        }
        // Example: for a non-admin whose ACCOUNT_CONFIG holds only MODIFY_PIN, the section list
        // becomes empty and the entry is removed; an admin keeps it unchanged.
        viewModel.settings.observe(viewLifecycleOwner) {
            val settings = it.toMutableList()
            if (!isAdminProfile) {
                settings.find { setting -> setting.name == "ACCOUNT_CONFIG" }?.let { setting ->
                    settings[settings.indexOf(setting)] = setting.copy(
                        sections = setting.sections.filter { section -> section.value != "MODIFY_PIN" }
                    )
                }
            }
            settings.removeIf { setting -> setting.name == "ACCOUNT_CONFIG" && setting.sections.isEmpty() }
            // The separate logout button is used only when the option is enabled and the list
            // actually contains LOGOUT; otherwise the list is shown as it is.
            if (configurationProvider.hasSettingsLogoutSeparateOption() && settings.any { setting -> setting.name == "LOGOUT" }) {
                setLogoutButtonSeparateFromList(settings)
            } else {
                viewAdapter.setItems(settings)
            }
        }
        viewModel.isAdminProfile.observe(viewLifecycleOwner) {
            // The non-null assertion throws if a null value is posted.
            isAdminProfile = it!!
            viewModel.getSettings()
        }
        viewModel.profiles.observe(viewLifecycleOwner) { profiles ->
            val newProfiles = profiles.toMutableList()
            // The add-more item is appended only while there are fewer than five profiles: four
            // profiles give five rail items, five give none. The check uses the original list, not
            // the extended one.
            if (clientConfigurationProvider.profileConfiguration.hasAddProfilesInSettingsAdapter && profiles.size < "5".toInt()) {
                newProfiles.add(profileUtilProvider.buildAddMoreProfilesItem(profiles))
            }
            viewAdapterProfiles.setItems(newProfiles)
            // With no profiles the rail and its button are hidden, even if an add-more item was
            // just set on the adapter.
            if (profiles.isEmpty()) {
                binding.profilesContainer.isVisible = false
                binding.btnManageProfiles.isVisible = false
            }
        }
        // Lets the shared ProfileHelper trigger this fragment's logout when the account is
        // deleted; reset in onDestroyView().
        ProfileHelper.accountDeleted = {
            logout()
        }
    }

    /**
     * Guest mode stays in the activity and selects home; otherwise the activity is finished and
     * the login screen opened. In both cases a success message is shown, a session-end analytics
     * event is saved, and the stored session id is cleared.
     */
    private fun logout() {
        (activity as MainActivity).navigationUtils.changeBottomIcon()
        if (preferences.getPreference(PreferenceService.GUEST_MODE) == "true") {
            setCheckedNavigation(R.id.home)
            (activity as MainActivity).navigationUtils.resetGoToHome()
        } else {
            (requireActivity() as MainActivity).finish()
            navigator.goToLogin(null, true)
        }
        (context as ActivityBase<*>).showMessage(R.string.logout_success)
        lifecycleScope.launch {
            mkAnalytics.saveSessionEndEvent(AnalyticEventSave(eventName = AnalyticEventType.SESSION_END.eventName))
        }
        preferences.savePreference(PreferenceService.APP_SESSION_ID, null)
    }

    /**
     * The button label is the LOGOUT title in the device language, falling back to the client's
     * default language, and LOGOUT is removed from the list so it appears only once.
     */
    private fun setLogoutButtonSeparateFromList(settings: List<Settings>) {
        binding.logOutButton.apply {
            text = settings.find { setting -> setting.name == "LOGOUT" }?.title?.getCurrentLanguage(
                Locale.getDefault().language, clientConfigurationProvider.getDefaultLanguage()
            )
            isVisible = true
            setOnClickListener {
                showLogoutDialog()
            }
        }
        viewAdapter.setItems(
            settings.filterNot { setting -> setting.name == "LOGOUT" }.toMutableList()
        )
    }
}
