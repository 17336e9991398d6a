/*
 * Shows the account settings screen and fills its list from settings that the view model supplies.
 * Each resume sets the state to IDLE, and the state observer answers by requesting settings. The
 * config observer then passes each settings object to configureRecycler. That method moves
 * DELETE_ACCOUNT out to its own button and picks an adapter based on the client configuration. The
 * categorized adapter waits for an admin permission check, while the flat adapter maps taps to
 * navigation or a PIN check. Accepting the delete dialog calls the view model, and a LOG_OUT state
 * closes the host activity.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.activities.SubSettingsActivity
import com.normevik.adapters.AccountConfigAdapter
import com.normevik.adapters.AccountConfigCategoryAdapter
import com.normevik.databinding.FragmentAccountBinding
import com.normevik.dialogs.SimpleMessageDialog
import com.normevik.utils.ParentalRatingCheck
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.profile.PermissionTypes
import com.galnevex.common.domain.profile.ProfileHelper
import com.galnevex.common.domain.profile.ProfilePermissionStatus
import com.galnevex.common.domain.settings.Settings
import com.galnevex.common.domain.settings.SettingsAccountCategory
import com.galnevex.core.event.observeEventAndUnsubscribe
import com.galnevex.core.viewmodels.AccountSettingsViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AccountSettingsFragment : FragmentBase<FragmentAccountBinding>() {
    /**
     * Assigned inside configureRecycler, so it is rebuilt each time a new settings value arrives.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    private val viewModel: AccountSettingsViewModel by viewModel()
    /**
     * The lambda runs when the field is first accessed, so the activity passed in is the one
     * attached at that moment.
     */
    private val preferences: PreferenceService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {parametersOf(activity)}
    private val mkAnalytics : IAnalytic by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showViewDefaultToolbar(R.string.ACCOUNT_CONFIG)

        // In categorized mode the list moves up by the settings_layout_top_margin dimension; for
        // example, a 48px top margin with a 16px dimension becomes 32px. The cast only works if
        // the container's parent is a FrameLayout.
        if(clientConfigurationProvider.hasCategorizedAccountSettings()) {
            binding.containerLinearLayout.layoutParams = (binding.containerLinearLayout.layoutParams as FrameLayout.LayoutParams).apply {
                setMargins(marginStart, topMargin - resources.getDimension(R.dimen.settings_layout_top_margin).toInt(), marginEnd, bottomMargin)
            }
            binding.titleLanguage.hide()
        }
    }

    override fun bindViewModel() {
        //no view-model binding needed in this fragment
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_account
    }

    private fun configureRecycler(settings: Settings) {
        // The presence check must happen before the filter on the next line, or the delete button
        // would never show.
        configureDeleteAccount(settings.sections.find { it.value == "DELETE_ACCOUNT" } != null)
        // This replaces the sections on the settings object itself, so every later mapping sees
        // the list without DELETE_ACCOUNT.
        settings.sections = settings.sections.filter { it.value != "DELETE_ACCOUNT" }

        viewManager = LinearLayoutManager(context)
        val viewAdapter = if(clientConfigurationProvider.hasCategorizedAccountSettings()){
            val _viewAdapter = AccountConfigCategoryAdapter(preferences ,{
                navigator.goToNewPassword()
            }, { saveChangeWifiPlaybackState() })
            // If no profile is logged in, the permission check never runs and this adapter is
            // attached with no items.
            ProfileDomain.ProfileLogged.instance?.let {
                // The categorized list is only filled once this permission result arrives; until
                // then the adapter shows nothing.
                permissionProfileViewModel.checkPermissionProfile(it, PermissionTypes.PROFILE_IS_ADMIN).observeEventAndUnsubscribe(viewLifecycleOwner, Observer {
                    if(it == ProfilePermissionStatus.ALLOWED){
                        _viewAdapter.setItems(SettingsAccountCategory.mapSettingsToSettingsAccountCategoryList(settings).toMutableList())
                    }else{
                        // Only admin profiles may modify the PIN
                        settings.sections = settings.sections.filter { it.value != "MODIFY_PIN" }
                        // The filter above changes settings.sections again, so the object now
                        // lacks both DELETE_ACCOUNT and MODIFY_PIN.
                        _viewAdapter.setItems(SettingsAccountCategory.mapSettingsToSettingsAccountCategoryList(settings).toMutableList())
                    }
                })
            }

            _viewAdapter

        }else {
            // Taps are matched on the section value; any value not listed here is ignored.
            val _viewAdapter = AccountConfigAdapter { config ->
                when (config.value) {
                    "CHANGE_PASSWORD" -> {
                        navigator.goToNewPassword()
                    }

                    "PARENTAL_RATING" -> {
                        binding.root.findNavController()
                            .navigate(R.id.action_from_account_to_parental_rating)
                    }

                    "AUDIO_LANGUAGE" -> {
                        binding.root.findNavController()
                            .navigate(R.id.action_to_audio_config)
                    }

                    "MODIFY_PIN" -> {
                        // The first callback navigates to the PIN editor once the check succeeds;
                        // the second callback is empty, so a failed check simply leaves the user
                        // on this screen.
                        val parentalRatingCheck = ParentalRatingCheck(
                            viewLifecycleOwner,
                            {
                                // The custom editor opens with no profile and the account title,
                                // and the default route goes to the modify-PIN fragment.
                                if (clientConfigurationProvider.hasCustomPinEditFragment()) {
                                    binding.root.findNavController().navigate(
                                        AccountSettingsFragmentDirections.actionNavaccountSettingsToProfilePinEdition(
                                            profileToEdit = null,
                                            profileTitle = resources.getString(R.string.account_configuration_title)
                                        )
                                    )
                                } else {
                                    binding.root.findNavController()
                                        .navigate(R.id.action_account_settings_to_modifyPinFragment)
                                }
                            },
                            {

                            })
                        // Navigation happens only from the success callback above, never directly
                        // from this call.
                        parentalRatingCheck.checkRating(0, true, requireView(), requireContext())
                    }
                }
            }
            // Unlike categorized mode, this list keeps MODIFY_PIN for every profile.
            _viewAdapter.setItems(settings.sections.toMutableList())

            _viewAdapter
        }

        binding.accountLayout.apply {
            // Each call replaces the layout manager and adapter, so a repeated settings emission
            // rebuilds the list from scratch.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    private fun configureDeleteAccount(isEnable: Boolean) {
        // The click listener is set even when the button is hidden, but a GONE view cannot receive
        // clicks.
        binding.deleteAccountLayout.visibility = if (isEnable) View.VISIBLE else View.GONE
        binding.deleteAccountLayout.setOnClickListener {
            val title = getString(R.string.delete_account_question)
            val message = getString(R.string.delete_account_info)
            val yesText = getString(R.string.delete_account_yes).uppercase()
            val noText = getString(R.string.cancel).uppercase()

            // Only the positive button acts, by calling deleteAccount; cancel closes the dialog
            // with no action, and the result comes back through the state observer in subscribe.
            SimpleMessageDialog.createInstance(
                title,
                message,
                SimpleMessageDialog.DialogButtons.ALL_BUTTONS_ENABLED,
                negativeButtonText = noText,
                positiveButtonText = yesText,
                onAcceptListener = {
                    viewModel.deleteAccount()
                },
                onCancelListener = {},
                shouldApplyStyles = true,
                SimpleMessageDialog.DialogButtonsStyle.TRANSPARENT_STYLE,
                positiveButtonStyle = SimpleMessageDialog.DialogButtonsStyle.ALERT_STYLE,
                R.color.white
            ).show(childFragmentManager, "SimpleMessageDialogTag")
        }
    }

    override fun subscribe() {
        // IDLE is the trigger to fetch settings, so a refresh works by pushing IDLE into this
        // state.
        viewModel.state.observe(viewLifecycleOwner, {
            when (it) {
                ViewState.IDLE -> viewModel.getSettings()
                ViewState.ERROR -> showErrorMessage(R.string.process_error)
                ViewState.LOADING -> showLoading()
                ViewState.LOG_OUT -> logout()
                else -> { }
            }

            // Every state except LOADING hides the loader, including IDLE and any state not listed
            // above.
            if (it !is ViewState.LOADING) {
                hideLoading()
            }

        })

        viewModel.config.observe(viewLifecycleOwner, {
            // Each emitted settings object rebuilds the whole list and sets the delete button's
            // visibility again.
            configureRecycler(it)
        })
    }

    override fun onResume() {
        // This runs on every resume, so the settings are fetched again whenever the screen comes
        // back into view.
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }

    private fun logout() {
        // The accountDeleted callback runs before the activity closes, and the cast fails unless
        // the host activity is a SubSettingsActivity.
        ProfileHelper.accountDeleted.invoke()
        (activity as SubSettingsActivity).finish()

    }

    companion object {
        fun newInstance(): AccountSettingsFragment =
            AccountSettingsFragment()
    }

    private fun saveChangeWifiPlaybackState() {
        // The coroutine is tied to the fragment's lifecycle, so the analytics save is cancelled if
        // the fragment is destroyed first.
        lifecycleScope.launch {
            mkAnalytics.saveSettingsEvent(AnalyticEventSave(eventName = AnalyticEventType.SETTINGS.eventName))
        }
    }
}
